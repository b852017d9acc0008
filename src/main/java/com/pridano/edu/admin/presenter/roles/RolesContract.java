/*
 * Contract for managing roles. fetchRoles loads the list for showRoles, and saveRole saves a role
 * by name. The view has separate error callbacks for fetching, saving and deleting, plus its own
 * roles loading indicator.
 */
package com.pridano.edu.admin.presenter.roles;

import android.content.Context;
import android.edu.admin.business.domain.Roles;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface RolesContract {

    interface RolesView extends BaseView {
        void showRoles(List<Roles> roles);

        void showSaveError(String errorMessage);

        void showDeleteError(String errorMessage);

        void showFetchError(String errorMessage);

        void showRolesLoading();

        void hideRolesLoading();
    }

    abstract class RolesPresenter extends BasePresenter<RolesView> {

        public RolesPresenter(Context context, RolesView view) {
            super(context, view);
        }

        /**
         * Uses showRolesLoading instead of the BaseView spinner. It is not final, so a subclass
         * may override it, and it does nothing after destroy.
         */
        protected void startLoadingRoles() {
            if (view != null) {
                view.showRolesLoading();
            }
        }

        protected void stopLoadingRoles() {
            if (view != null) {
                view.hideRolesLoading();
            }
        }

        public abstract void fetchRoles(boolean loadNew);

        public abstract void saveRole(String roleName);
    }
}
