/*
 * Drives a paged list of matters for a classroom: loadMatters takes a general type, the classroom
 * id and whether to append, and results return to showMatters with the page metadata and the
 * entity list. Item clicks go through onDeleteClick and onArchiveClick, which only forward the
 * matter id to the view's deleteMatter or archiveMatter, and showTip carries text messages.
 */
package com.pridano.edu.admin.matter;

import android.content.Context;
import android.edu.admin.business.domain.Matter;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

public interface MatterContract {

    interface MatterView extends BaseContract.BaseView {

        /**
         * 展示提示
         */
        void showTip(String message);

        /**
         * 展示通知列表
         */
        void showMatters(PageEntity.Page page, List<Matter> entityList);

        /**
         * 删除通知
         */
        void deleteMatter(long matter);

        /**
         * 归档通知
         */
        void archiveMatter(long matter);
    }

    abstract class MatterPresenter extends BaseContract.BasePresenter<MatterView> {

        public MatterPresenter(Context context, MatterView view) {
            super(context, view);
        }

        /**
         * 加载通知
         *
         * @param classroom 班级标识
         * @param append   是否附加
         */
        public abstract void loadMatters(int typeGeneral, long classroom, boolean append);

        /**
         * 删除通知
         */
        protected final void onDeleteClick(long matter) {
            // Nothing happens when no view is held, so a click handled after the view is gone does
            // not throw; onArchiveClick below follows the same rule.
            if (view != null) {
                view.deleteMatter(matter);
            }
        }

        /**
         * 归档通知
         */
        protected final void onArchiveClick(long matter) {
            if (view != null) {
                view.archiveMatter(matter);
            }
        }
    }
}
