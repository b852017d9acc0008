/*
 * Loads the psychological event list page by page from ApiRepository and drives an EventListView
 * with the results. It keeps the paging offset start, the last page descriptor, the student filter
 * and a loadingMore flag. A start of zero means the next answer replaces the list, and any other
 * value means it is appended. onLoadMore resets start and reloads the first page with loading
 * shown, while onRefresh fetches the next page silently, and only when the last page wasn't the
 * end and no next-page request is pending.
 */
package com.pridano.edu.admin.ui.pychological.event;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.psy.EventList;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.psychology.EventListContract;

import java.util.Date;
import java.util.List;

public class PsyEventPresenter extends EventListContract.EventListPresenter {

  private String studentID;
  /**
   * Offset sent with each request. It advances only after a successful page, so a failed first
   * request still counts as the first page.
   */
  private long start = 0L;
  /**
   * Null until the first successful page, which keeps onRefresh from requesting anything before
   * then.
   */
  private PageEntity.Page page;
  /** Set when a next-page request starts; any answer or error clears it. */
  private boolean loadingMore;

  PsyEventPresenter(Context context, EventListContract.EventListView view) {
    super(context, view);
  }

  @Override
  public void loadEvents(boolean refresh, String studentID, boolean showLoading) {
    if (isDestroyed()) {
      return;
    }
    // The filter is stored so that later next-page and reload calls reuse it. A null id selects
    // the all-events endpoint.
    this.studentID = studentID;
    showLoadingIf(showLoading);
    if (studentID != null) {
      loadByStudent(refresh, studentID, showLoading);
    } else {
      loadAll(refresh, showLoading);
    }
  }

  private void loadByStudent(boolean refresh, String studentID, boolean showLoading) {
    ApiRepository.getInstance(context).getEventsOfType(requestId, start, refresh, studentID,
        new RequestCallbacks.ResultCallback<PageEntity<EventList>>() {
          @Override
          public void onSuccess(Date dataSendTime, Date dataReceivedTime, PageEntity<EventList> data) {
            handleSuccess(showLoading, data);
          }

          @Override
          public void onEmpty(Date dataSendTime, Date dataReceivedTime) {
            handleEmpty(showLoading);
          }

          @Override
          public void onError(Throwable error) {
            handleError(showLoading, error);
          }
        });
  }

  private void loadAll(boolean refresh, boolean showLoading) {
    ApiRepository.getInstance(context).getEvents(requestId, start, refresh, studentID,
        new RequestCallbacks.ResultCallback<PageEntity<EventList>>() {
          @Override
          public void onSuccess(Date dataSendTime, Date dataReceivedTime, PageEntity<EventList> data) {
            handleSuccess(showLoading, data);
          }

          @Override
          public void onEmpty(Date dataSendTime, Date dataReceivedTime) {
            handleEmpty(showLoading);
          }

          @Override
          public void onError(Throwable error) {
            handleError(showLoading, error);
          }
        });
  }

  private void handleSuccess(boolean showLoading, PageEntity<EventList> pageEntity) {
    hideLoadingIf(showLoading);
    loadingMore = false;

    if (pageEntity != null && pageEntity.isOK()) {
      applyPage(pageEntity);
    } else {
      if (view != null) {
        view.showListError(getMessage(pageEntity));
      }
    }
  }

  private void handleEmpty(boolean showLoading) {
    hideLoadingIf(showLoading);
    loadingMore = false;

    if (view != null) {
      view.showEmpty();
    }
  }

  private void handleError(boolean showLoading, Throwable error) {
    hideLoadingIf(showLoading);
    loadingMore = false;
    if (view == null) {
      return;
    }

    // A failure on the first page replaces the list with the error state. A failure on a later
    // page only reports through showListTip, which leaves the rows already loaded in place.
    if (isFirstPage()) {
      view.showListError(errorMessageOf(error));
    } else {
      view.showListTip(errorMessageOf(error));
    }
  }

  @Override
  public void onLoadMore(boolean refresh) {
    resetStart();
    loadEvents(refresh, studentID, true);
  }

  @Override
  public void onRefresh(boolean refresh) {
    // loadMore，而不是Refresh，所以当到最后不再请求；下一页加载中时也不再请求
    if (!loadingMore && page != null && !page.isEnd()) {
      loadingMore = true;
      loadEvents(false, studentID, false);
    }
  }

  /**
   * Whether to replace or append is decided from start before start is moved on, so the same
   * answer can't be both first page and later page. For example, if page.nextStart() returns 20
   * after the first page, the next onRefresh sends 20, and that answer goes to showMoreEvents.
   */
  private void applyPage(PageEntity<EventList> pageEntity) {
    if (view != null) {
      PageEntity.Page page = pageEntity.page;
      // Without a page descriptor the view shows its empty state, and neither start nor page
      // changes.
      if (page == null) {
        view.hideProgress();
        return;
      }

      this.page = page;
      List<EventList> courses = pageEntity.result;
      boolean listEmpty = isEmptyList(courses);

      if (isFirstPage()) {
        if (!listEmpty) {
          view.showEvents(courses, page.isEnd());
        } else {
          view.hideProgress();
        }
      } else {
        // Later pages are appended even when the list is empty, so the adapter still receives the
        // end flag.
        view.showMoreEvents(courses, page.isEnd());
      }
      start = page.nextStart();
    }
  }

  private boolean isEmptyList(List<EventList> courses) {
    return courses == null || courses.isEmpty();
  }

  private void resetStart() {
    this.start = 0L;
  }

  private boolean isFirstPage() {
    return start == 0L;
  }

  /**
   * Cancels or clears any outstanding requests tagged with this presenter's requestId so that
   * their callbacks don't reach the view.
   */
  @Override
  public void onDestroy() {
    ApiRepository.getInstance(context).clear(requestId);
  }
}
