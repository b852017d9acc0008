/*
 * Loads a paged news list for a NewsView. Both entry points call loadNews, which asks
 * ApiRepository for the page at offset start. A page in the answer is kept in lastPage and moves
 * start to its next offset, so the next call continues from there. onLoadMoreNews sets start back
 * to zero and shows the loading indicator, while onRefreshNews asks for the next page only when
 * lastPage says more remain. A zero start marks a result as the first page.
 */
package com.pridano.edu.admin.ui.pychological.info;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.psy.News;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.psychology.NewsContract;

import java.util.Date;
import java.util.List;

public class PsyInfoPresenter extends NewsContract.NewsPresenter {
  /**
   * Page info of the last answer that carried one; it stays null until then, which keeps
   * onRefreshNews from loading.
   */
  private PageEntity.Page lastPage;
  /**
   * Offset sent with the next request; zero marks the first page.
   */
  private long start = 0;
  /** Set when a next-page request starts; any answer or error clears it. */
  private boolean loadingMore;

  PsyInfoPresenter(Context context, NewsContract.NewsView view) {
    super(context, view);
  }

  @Override public void loadNews(final boolean isRefresh, final boolean showLoading) {
    if (!isDestroyed()) {
      showLoadingIf(showLoading);
      ApiRepository.getInstance(context).getNews(requestId, start, isRefresh,
          new RequestCallbacks.ResultCallback<PageEntity<News>>() {
            @Override public void onSuccess(Date startTime, Date endTime, PageEntity<News> e) {
              hideLoadingIf(showLoading);
              loadingMore = false;
              // A null or non-OK answer goes to the view as an error message, and lastPage and
              // start stay as they were.
              if (e == null || !e.isOK()) {
                if (view != null) {
                  view.showNewsError(getMessage(e));
                }
              } else {
                handleResult(e);
              }
            }
            @Override public void onEmpty(Date startTime, Date endTime) {
              hideLoadingIf(showLoading);
              loadingMore = false;
              if (view != null) {
                view.showEmpty();
              }
            }
            @Override public void onError(Throwable t) {
              hideLoadingIf(showLoading);
              loadingMore = false;
              if (view == null) {
                return;
              }
              // Reads start before any update, so the same failure shows as an error for the first
              // page and only as a tip for later pages.
              if (isFirstPage()) {
                view.showNewsError(errorMessageOf(t));
              } else {
                view.showNewsTip(errorMessageOf(t));
              }
            }
          });
    }
  }

  @Override public void onLoadMoreNews(boolean refresh) {
    resetStart();
    loadNews(refresh, true);
  }

  @Override public void onRefreshNews(boolean refresh) {
    // Requests the next page only after a page has arrived and it was not the last one, and not
    // while one is still loading. No loading indicator is shown.
    if (!loadingMore && lastPage != null && !lastPage.isEnd()) {
      loadingMore = true;
      loadNews(false, false);
    }
  }

  private void handleResult(PageEntity<News> e) {
    if (view != null) {
      PageEntity.Page page = e.page;
      // With no page info the progress is hidden and neither lastPage nor start moves.
      if (page == null) {
        view.hideProgress();
      } else {
        lastPage = page;

        List<News> items = e.result;
        boolean isEmpty = isEmptyList(items);
        if (isFirstPage()) {
          if (!isEmpty) {
            view.showNews(items, page.isEnd());
          } else {
            view.hideProgress();
          }
        } else {
          view.showMoreNews(items, page.isEnd());
        }
        // For example, if nextStart gives 20, the next onRefreshNews call requests from 20 and its
        // result goes to showMoreNews.
        start = page.nextStart();
      }
    }
  }

  private boolean isEmptyList(List<News> items) {
    return items == null || items.isEmpty();
  }

  private void resetStart() {
    start = 0;
  }

  private boolean isFirstPage() {
    return start == 0;
  }

  @Override public void onDestroy() {
    ApiRepository.getInstance(context).clear(requestId);
  }
}
