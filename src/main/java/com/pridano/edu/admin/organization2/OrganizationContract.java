/*
 * Links a member organization screen with its presenter. updateMember sets one member's checked
 * state by id, and saveOrganization takes the ids to add, the ids to delete and an update flag.
 * The view receives the member list, an EmpowermentOrganization entry and separate error strings
 * for failed additions and failed removals.
 */
package com.pridano.edu.admin.organization2;

import android.content.Context;
import android.edu.admin.business.domain.EmpowermentOrganization;
import android.edu.admin.business.domain.Member;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 成员接口
 */
public interface OrganizationContract {

    interface OrganizationView extends BaseContract.BaseView {

        /**
         * 展示成员
         */
        void showMembers(List<Member> entityList);

        void showOrganization(EmpowermentOrganization entry);

        /**
         * 展示添加组织错误
         */
        void showAddError(String message);

        /**
         * 展示移除错误
         */
        void showRemoveError(String message);

    }

    abstract class Presenter extends BaseContract.BasePresenter<OrganizationView> {

        public Presenter(Context context, OrganizationView view) {
            super(context, view);
        }

        /**
         * 更新成员状态
         */
        public abstract void updateMember(String memberId, boolean checked);

        /**
         * 保存
         */
        public abstract void saveOrganization(List<String> org, List<String> del, boolean update);
    }
}
