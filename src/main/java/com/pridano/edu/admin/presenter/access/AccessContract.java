/*
 * Contract for a paged list of AccessRecord entries. The presenter fetches records using a step
 * and a record id. The view receives each page with its PageEntity.Page metadata, an error text,
 * or a request to move to the previous or next page.
 */
package com.pridano.edu.admin.presenter.access;

import android.content.Context;
import android.edu.admin.business.domain.AccessRecord;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface AccessContract {

    interface AccessView extends BaseView {

        void showAccessRecords(PageEntity.Page page, List<AccessRecord> records);

        void showAccessError(String errorMessage);

        void showPreviousPage(long id);

        void showNextPage(long id);
    }

    abstract class Presenter extends BasePresenter<AccessView> {

        public Presenter(Context context, AccessView view) {
            super(context, view);
        }

        /**
         * Only passes the id on to showPreviousPage, and loadNextPage does the same for
         * showNextPage. Both are dropped silently after destroy.
         */
        protected final void loadPreviousPage(long id) {
            if (view != null) {
                view.showPreviousPage(id);
            }
        }

        protected final void loadNextPage(long id) {
            if (view != null) {
                view.showNextPage(id);
            }
        }

        public abstract void fetchAccessRecords(int step, long id, boolean refresh);
    }
}
