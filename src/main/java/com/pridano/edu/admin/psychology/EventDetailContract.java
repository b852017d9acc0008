/*
 * Fetches one event's details by id: loadEventDetail takes the event id string, and the presenter
 * answers through the view with either an EventDetail through showEventDetail or a message through
 * showDetailError.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.psy.EventDetail;

import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 详情接口
 */
public interface EventDetailContract {

    interface EventDetailView extends BaseContract.BaseView {

        /**
         * 展示加载错误
         */
        void showDetailError(String message);

        /**
         * 展示案例详情
         */
        void showEventDetail(EventDetail eventDetail);
    }

    abstract class EventDetailPresenter extends BaseContract.BasePresenter<EventDetailView> {

        public EventDetailPresenter(Context context, EventDetailView view) {
            super(context, view);
        }

        /**
         * 加载案例详情
         */
        public abstract void loadEventDetail(String eventId);
    }
}
