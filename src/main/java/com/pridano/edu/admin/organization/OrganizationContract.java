/*
 * Joins the organization screen to a presenter that updates an organization by id with a refresh
 * flag, and reports back to the view either the Organization or an error message.
 */
package com.pridano.edu.admin.organization;

import android.content.Context;
import android.im.repository.domain.Organization;
import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 班级管理契约
 *
 */
public interface OrganizationContract {

    interface View2 extends BaseContract.BaseView {
        void showOrganization(Organization data);
        void showOrganizationError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void updateOrganization(String organizationId, boolean refresh);

    }

}
