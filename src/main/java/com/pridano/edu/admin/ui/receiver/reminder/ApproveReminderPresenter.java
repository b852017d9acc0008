/*
 * Loads approval flows page by page for a FormFlowView and routes each response to it. cursor
 * holds the start of the next request, page holds the last page info returned, and loadingMore
 * blocks overlapping next-page requests. showEmptyState sends every request, setRefreshing
 * restarts from 0, loadFlows fetches the next page, and handlePage advances the cursor.
 */
package com.pridano.edu.admin.ui.receiver.reminder;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.FormFlow;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.approval.FormFlowContract;

import java.util.Date;
import java.util.List;

public class ApproveReminderPresenter extends FormFlowContract.FormFlowPresenter {

  /**
   * 0 marks the first page. isFirstPage uses it to choose between replacing and appending results,
   * and between showError and showToast on failure.
   */
  private long cursor = 0;
  private PageEntity.Page page;

  /** Set when a next-page request starts; any answer or error clears it. */
  private boolean loadingMore;

  ApproveReminderPresenter(Context context, FormFlowContract.FormFlowView view) {
    super(context, view);
  }

  /**
   * @param showLoading 是否显示loading
   */
  @Override
  public void showEmptyState(boolean refresh, boolean showLoading) {

    // Once destroyed, no new request is sent.
    if (isDestroyed()) {
      return;
    }

    showLoadingIf(showLoading);
    ApiRepository.getInstance(context).getFormFlows(requestId, cursor, refresh, new RequestCallbacks.ResultCallback<PageEntity<FormFlow>>() {
      @Override
      public void onSuccess(Date start, Date end, PageEntity<FormFlow> entity) {
        hideLoadingIf(showLoading);
        // Cleared on every outcome so the next loadFlows call is accepted, including a retry after
        // an error.
        loadingMore = false;
        if ((entity != null) && entity.isOK()) {
          handlePage(entity);
        } else if (view != null) {
          view.showError(getMessage(entity));
        }
      }

      @Override
      public void onEmpty(Date start, Date end) {
        hideLoadingIf(showLoading);
        loadingMore = false;
        if (view != null) {
          view.showEmpty();
        }
      }

      @Override
      public void onError(Throwable throwable) {
        hideLoadingIf(showLoading);
        loadingMore = false;
        if (view == null) {
          return;
        }
        // A failed first page replaces the list with the error view; a failed later page keeps the
        // shown rows and reports only through showToast.
        if (isFirstPage()) {
          view.showError(errorMessageOf(throwable));
        } else {
          view.showToast(errorMessageOf(throwable));
        }
      }
    });
  }

  @Override
  public void setRefreshing(boolean refresh) {
    // Resetting to 0 first makes isFirstPage true, so the reply replaces the list.
    resetCursor();
    this.showEmptyState(refresh, true);
  }

  @Override
  public void loadFlows(boolean showSheath) {
    // page is null until a successful response, so paging cannot start before the first page. It
    // also stops once the last page is reached, and while a next page is still loading.
    if (!loadingMore && page != null && !page.isEnd()) {
      loadingMore = true;
      this.showEmptyState(false, false);
    }
  }

  private void handlePage(PageEntity<FormFlow> entity) {

    if (view != null) {
      PageEntity.Page otherPage = entity.page;
      if (otherPage != null) {
        this.page = otherPage;
        List<FormFlow> flows = entity.result;
        boolean empty = isEmptyResult(flows);
        // Checked before the cursor advances. With cursor 0 the reply goes to showFlows; if
        // nextStart() then returns 20, the next loadFlows requests from 20 and its reply goes to
        // showMoreFlows.
        if (isFirstPage()) {
          if (!empty) {
            view.showFlows(flows, otherPage.isEnd());
          } else {
           view.showEmptyView();
          }
        } else {
          view.showMoreFlows(flows, otherPage.isEnd());
        }
        this.cursor = page.nextStart();
      } else {
        // Without page info, both cursor and page keep their previous values.
        view.showEmptyView();
      }
    }

  }

  private boolean isEmptyResult(List<FormFlow> formFlows) {
    return formFlows == null || formFlows.isEmpty();
  }

  private void resetCursor() {
    this.cursor = 0;
  }

  private boolean isFirstPage() {
    return cursor == 0;
  }

  @Override
  public void onDestroy() {
    ApiRepository.getInstance(context).clear(requestId);
  }
}
