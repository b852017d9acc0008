/*
 * Specifies the message list contract, whose view type is named View. Its callbacks identify a
 * notice by group name and id, with the list position added when opening a detail. The presenter
 * updates a notice at a position, or shows one from a type, url, notify flag and type name.
 */
package com.pridano.edu.admin.notice;

import android.content.Context;
import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 消息列表契约
 *
 */
public interface NoticeContract {

    interface View extends BaseContract.BaseView {
        void showNoticeDetail(int position, String groupName, String id);
        void showReadStatus(String groupName, String id);
        void showDeleteResult(String groupName, String id);
        void showUnreadCount(String groupName, String id);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void updateNotice(String id, int position);
        public abstract void showNotice(int type, String url, boolean notifyEnabled, CharSequence typeName);

    }

}
