/*
 * Describes the reservation management screen. The view shows the referral config and pages of
 * reservations with their PageEntity page info, and each has its own error callback. The presenter
 * sets a refreshing flag and loads reservations.
 */
package com.pridano.edu.admin.refer;

import android.content.Context;
import android.edu.admin.business.domain.psy.ReferConfig;
import android.edu.admin.business.domain.psy.ReservationList;
import android.network.resty.domain.PageEntity;
import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 预约管理契约
 *
 */
public interface ReservationContract {

    interface View extends BaseContract.BaseView {
        void showReferConfig(ReferConfig data);
        void showReservations(PageEntity.Page page, List<ReservationList> data);
        void showConfigError(String message);
        void showListError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void setRefreshing(boolean refreshing);

        /**
         * The query combines two flags, a paging offset, start and end dates, a begin value, a
         * search keyword, a numeric status and an order string.
         */
        public abstract void loadReservations(boolean enabled, boolean limitEnabled, long offset, String startDate,
                                              String endDate, String begin, String keyword, int status, String order);

    }

}
