/*
 * Connects an invite screen to a presenter whose loadInvites fetches invite configurations;
 * results reach the view as a list of InviteConfigure through showInvites, and other outcomes
 * arrive as text through showMessage.
 */
package com.pridano.edu.admin.invite;

import android.content.Context;
import android.edu.admin.business.domain.InviteConfigure;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

public interface InviteContract {

    interface InviteView extends BaseContract.BaseView {

        /**
         * 展示邀请
         */
        void showInvites(List<InviteConfigure> entityList);
        void showMessage(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<InviteView> {

        public Presenter(Context context, InviteView view) {
            super(context, view);
        }

        /**
         * 加载邀请
         */
        public abstract void loadInvites();
    }
}
