/*
 * Pairs an abstract presenter with a view interface for organization-level authorization. A
 * concrete presenter switches authorization for a role id through setOrganizationEnabled. View2
 * shows an EmpowermentOrganization and a title string.
 */
package com.pridano.edu.admin.empowerment;

import android.content.Context;
import android.edu.admin.business.domain.EmpowermentOrganization;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

public interface OrganizationEmpowermentContract {

    abstract class Presenter extends BasePresenter<View2> {
        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        /**
         * 机构授权
         *
         * @param characterId
         * @param enabled
         */
        @SuppressWarnings("unused")
        public abstract void setOrganizationEnabled(String characterId, boolean enabled);
    }

    /**
     * This extends BaseView directly rather than EmpowermentBaseView, so a variable typed as
     * EmpowermentBaseView cannot hold it.
     */
    interface View2 extends BaseView{
        /**
         * 展示授权的机构流程
         *
         * @param organizationEmpowermentFlow
         */
        void showOrganization(EmpowermentOrganization organizationEmpowermentFlow);

        /**
         * 授权节点
         *
         * @param name
         */
        void showEmpowermentTitle(String name);
    }
}
