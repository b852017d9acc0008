/*
 * Contract for a paged list of user bindings. loadUserBinds fetches a page starting from a record
 * id, and searchUserBinds filters by keyword. The view gets the page metadata with its UserBind
 * records, a bind result made of a character id and card number, or separate errors for loading
 * and for unbinding.
 */
package com.pridano.edu.admin.presenter.access;

import android.content.Context;
import android.edu.admin.business.domain.UserBind;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface UserBindContract {

    interface UserBindView extends BaseView {

        void showUserBinds(PageEntity.Page page, List<UserBind> records);

        void showBindResult(String characterId, String cardNo);

        void showUserBindError(String errorMessage);

        void showUnbindError(String errorMessage);

        void showPreviousPage(long id);

        void showNextPage(long id);
    }

    abstract class UserBindPresenter extends BasePresenter<UserBindView> {

        public UserBindPresenter(Context context, UserBindView view) {
            super(context, view);
        }

        /**
         * Both paging helpers only pass the id on to the view and start no load themselves. After
         * destroy they do nothing.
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

        public abstract void searchUserBinds(String keyword);

        public abstract void loadUserBinds(boolean refresh, long id);
    }
}
