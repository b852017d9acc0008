/*
 * Loads students page by page through ApiRepository and keeps the next start offset and the last
 * page in fields. onSelectAll and onSelectOne reset the offset to 0 and fetch a first page, and
 * onDeselect fetches the page after it. handlePage shows a first page with showSelected and any
 * later page with showUnselected, then advances the offset. Every callback clears loadingMore, and
 * onDestroy clears requests made under requestId.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.api.ApiRepository;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.psychology.StudentSelectContract;

import java.util.Date;
import java.util.List;

public class StudentPagePresenter extends StudentSelectContract.StudentSelectPresenter {
    /**
     * Offset sent with the next request. A value of 0 marks the first page, and each answer that
     * carries a page replaces it with that page's nextStart.
     */
    private long start = 0;
    /**
     * Last page received. It stays null until one arrives, and onDeselect reads isEnd from it to
     * decide whether more exist.
     */
    private PageEntity.Page page;
    /** Set when a next-page request starts; any answer or error clears it. */
    private boolean loadingMore;

    StudentPagePresenter(Context context, StudentSelectContract.StudentSelectView view) {
        super(context, view);
    }

    @Override
    public void onSelectAll(boolean firstPage, String keyword) {
        // The firstPage argument is passed on as the repository's allSelected flag, while the
        // final true marks a first-page request so loading is shown.
        resetStart();
        requestStudents(firstPage, keyword, true);
    }

    @Override
    public void onSelectOne(boolean firstPage, String keyword) {
        resetStart();
        // Same first-page request, but always with allSelected false.
        requestStudents(false, keyword, true);
    }

    @Override
    public void onDeselect(boolean firstPage, String keyword) {
        // Continues from the stored start only while the last page reported more data and no next
        // page is still loading; before any page has loaded, nothing is requested.
        if (!loadingMore && page != null && !page.isEnd()) {
            loadingMore = true;
            requestStudents(false, keyword, false);
        }
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }

    private boolean isFirstPage() {
        return start == 0;
    }

    private boolean isEmptyResult(List<Student> items) {
        return items == null || items.isEmpty();
    }

    private void resetStart() {
        start = 0;
    }

    /**
     * 加载数据
     *
     * @param firstPage true表示刷新模式，false表示加载模式
     */
    private void requestStudents(boolean allSelected, String keyword, final boolean firstPage) {
        // The last parameter only decides whether loading is shown and hidden. Whether an answer
        // counts as a first page depends on start at the moment the answer arrives.
        if (!isDestroyed()) {
            showLoadingIf(firstPage);
            ApiRepository.getInstance(context).getStudentPage(requestId, allSelected, start, keyword, new RequestCallbacks.ResultCallback<PageEntity<Student>>() {

                @Override
                public void onSuccess(Date startTime, Date endTime, PageEntity<Student> entity) {
                    hideLoadingIf(firstPage);
                    loadingMore = false;
                    if (entity == null || !entity.isOK()) {
                        if (view != null) {
                            view.showSelectError(getMessage(entity));
                        }
                    } else {
                        handlePage(entity);
                    }
                }

                @Override
                public void onEmpty(Date startTime, Date endTime) {
                    hideLoadingIf(firstPage);
                    loadingMore = false;
                    if (view != null) {
                        view.showEmpty();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    hideLoadingIf(firstPage);
                    loadingMore = false;
                    if (view == null) {
                        return;
                    }
                    // A failure while start is still 0 shows an error; at any later offset it
                    // shows only a tip.
                    if (isFirstPage()) {
                        view.showSelectError(errorMessageOf(error));
                    } else {
                        view.showSelectTip(errorMessageOf(error));
                    }
                }
            });
        }
    }

    private void handlePage(PageEntity<Student> entity) {
        if (view != null) {
            PageEntity.Page p = entity.page;
            // Without page data the offset and the stored page stay unchanged, and only the
            // progress is hidden.
            if (p == null) {
                view.hideProgress();
            } else {
                page = p;
                List<Student> items = entity.result;
                boolean isEmptyItems = isEmptyResult(items);
                // Example: if a first answer has rows and its nextStart is 20, showSelected shows
                // the rows and start becomes 20. The next onDeselect then sends 20, and its rows
                // go to showUnselected.
                if (isFirstPage()) {
                    if (!isEmptyItems) {
                        view.showSelected(items, p.isEnd());
                    } else {
                        // An empty first page only hides progress; nothing is passed to
                        // showSelected.
                        view.hideProgress();
                    }
                } else {
                    view.showUnselected(items, p.isEnd());
                }

                // 设置下一页参数
                start = p.nextStart();
            }
        }
    }
}
