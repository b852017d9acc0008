/*
 * Backs a pageable event list that can be filtered by title. loadEvents takes an append flag, a
 * title filter and a force flag, while onRefresh and onLoadMore are the refresh and pull-up hooks
 * and take only a force flag. Results reach showEvents or showMoreEvents with the append flag,
 * errors go to showListError, messages go to showListTip, and hideProgress ends the indicator.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.psy.EventList;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

public interface EventListContract {

    interface EventListView extends BaseContract.BaseView {

        /**
         * 展示案例列表
         */
        void showEvents(List<EventList> entityList, boolean append);

        /**
         * 展示列表错误
         */
        void showListError(String message);

        /**
         * 展示更多案例
         */
        void showMoreEvents(List<EventList> entityList, boolean append);

        /**
         * 展示提示
         */
        void showListTip(String message);

        /**
         * 隐藏进度
         */
        void hideProgress();

    }

    abstract class EventListPresenter extends BaseContract.BasePresenter<EventListView> {

        public EventListPresenter(Context context, EventListView view) {
            super(context, view);
        }

        /**
         * 刷新
         */
        public abstract void onRefresh(boolean force);

        /**
         * 获得案例列表
         */
        public abstract void loadEvents(boolean append, String title, boolean force);

        /**
         * 上拉案例列表
         */
        public abstract void onLoadMore(boolean force);
    }
}
