/*
 * Loads personal information into a view: loadMine takes a force flag for refreshing, and concrete
 * presenters can bracket the work with onLoadStart and onLoadEnd, which show and hide the loading
 * indicator. The view then receives a Mine object through showMine or an error message through
 * showMineError.
 */
package com.pridano.edu.admin.profile;

import android.content.Context;
import android.edu.admin.business.domain.Mine;

import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 个人信息接口
 */
public interface MineContract {

    interface MineView extends BaseContract.BaseView {

        /**
         * 展示个人信息
         *
         * @param mine 个人信息
         */
        void showMine(Mine mine);

        /**
         * 展示加载错误
         *
         * @param message 错误消息
         */
        void showMineError(String message);

        void showMineLoading();
        void hideMineLoading();
    }

    abstract class Presenter extends BaseContract.BasePresenter<MineView> {

        public Presenter(Context context, MineView view) {
            super(context, view);
        }

        /**
         * 加载个人信息
         *
         * @param force 是否刷新
         */
        public abstract void loadMine(boolean force);

        /**
         * Both loading helpers check the view first, so calling them while no view is held does
         * nothing.
         */
        protected final void onLoadStart() {
            if (view != null) {
                view.showMineLoading();
            }
        }

        protected final void onLoadEnd() {
            if (view != null) {
                view.hideMineLoading();
            }
        }

    }
}
