/*
 * Loads a student's archive reports page by page and routes each result to the view. pageStart is
 * the offset sent with every request; zero marks the first page, and each successful page advances
 * it to page.nextStart(). onArchiveStateChanged restarts from offset zero, while onArchiveEdit
 * fetches the next page only when no fetch is pending and the last page was not the end.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.psy.ArchiveReport;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.psychology.ArchiveReportContract;

import java.util.Date;
import java.util.List;

public class PsyArchivePresenter extends ArchiveReportContract.ArchiveReportPresenter {

  private String studentID;
  private PageEntity.Page page;
  private long pageStart = 0L;
  /**
   * Set when a next-page request starts; any answer or error clears it.
   */
  private boolean loadingMore;

  PsyArchivePresenter(Context context, ArchiveReportContract.ArchiveReportView view) {
    super(context, view);
  }

  @Override
  public void loadArchives(boolean lovely, String studentID, final boolean showLoading) {
    if (!isDestroyed()) {
      this.studentID = studentID;

      // The same showLoading flag is given to the hide calls, so only a load that showed the
      // indicator hides it; next-page loads pass false.
      showLoadingIf(showLoading);
      ApiRepository.getInstance(context)
          .getArchiveReports(requestId, lovely, studentID, pageStart, new RequestCallbacks.ResultCallback<PageEntity<ArchiveReport>>() {
            @Override
            public void onSuccess(Date start, Date end, PageEntity<ArchiveReport> response) {
              hideLoadingIf(showLoading);
              loadingMore = false;

              // 成功
              if (response != null && response.isOK())
                handlePage(response);
              else if (view != null)
                view.showArchiveError(getMessage(response));
            }

            @Override
            public void onError(Throwable throwable) {
              hideLoadingIf(showLoading);
              loadingMore = false;
              if (view == null) {
                return;
              }
              // pageStart only moves on success, so a failed first request still counts as the
              // first page here and gets the full error, while a failed later page only gets a
              // tip.
              if (isFirstPage()) {
                // 首页请求错误
                view.showArchiveError(errorMessageOf(throwable));
              } else {
                // 后续请求错误
                view.showArchiveTip(errorMessageOf(throwable));
              }
            }

            @Override
            public void onEmpty(Date start, Date end) {
              hideLoadingIf(showLoading);
              loadingMore = false;
              if (view != null)
                view.showEmpty();
            }
          });
    }
  }

  @Override
  public void onArchiveStateChanged(boolean lovely) {
    // 从首页重新加载
    resetPaging();
    loadArchives(false, studentID, true);
  }

  @Override
  public void onArchiveEdit(boolean deleted) {
    // 未加载完且下一页不在加载中时加载下一页
    if (!loadingMore && page != null && !page.isEnd()) {
      loadingMore = true;
      loadArchives(false, studentID, false);
    }
  }

  private void handlePage(PageEntity<ArchiveReport> response) {
    if (view != null) {
      // Without paging data the progress is hidden and pageStart stays put, so a retry asks for
      // the same offset.
      if (response.page == null) {
        view.hideProgress();
      } else {
        page = response.page;

        List<ArchiveReport> archiveReports = response.result;
        boolean empty = isEmptyResult(archiveReports);
        // 首页
        if (isFirstPage()) {
          if (!empty)
            view.showArchives(archiveReports, page.isEnd());
          else
            view.hideProgress();
        } else {
          view.showMoreArchives(archiveReports, page.isEnd());
        }

        pageStart = page.nextStart();
      }
    }
  }

  private boolean isEmptyResult(List<ArchiveReport> result) {
    return result == null || result.isEmpty();
  }

  private void resetPaging() {
    pageStart = 0L;
  }

  private boolean isFirstPage() {
    return pageStart == 0L;
  }

  @Override
  public void onDestroy() {
    ApiRepository.getInstance(context).clear(requestId);
  }

}
