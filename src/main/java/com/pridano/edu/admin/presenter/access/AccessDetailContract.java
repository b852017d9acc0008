/*
 * Contract for one access detail screen. fetchAccessDetail takes a record id and a force flag, and
 * the view gets either the AccessDetail or an error text, along with the loading and empty states
 * inherited from BaseView.
 */
package com.pridano.edu.admin.presenter.access;

import android.content.Context;
import android.edu.admin.business.domain.AccessDetail;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

public interface AccessDetailContract {

    interface AccessDetailView extends BaseView {

        void showAccessDetail(AccessDetail info);

        void showDetailError(String errorMessage);
    }

    abstract class AccessDetailPresenter extends BasePresenter<AccessDetailView> {

        public AccessDetailPresenter(Context context, AccessDetailView view) {
            super(context, view);
        }

        public abstract void fetchAccessDetail(String id, boolean force);
    }
}
