/*
 * Loads one report by id: loadReportDetail takes the report id string, and the presenter replies
 * through the view with a ReportDetail in showReportDetail or an error message in showReportError.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.ReportDetail;

import com.pridano.edu.admin.presenter.BaseContract;

public interface ReportDetailContract {

    interface ReportDetailView extends BaseContract.BaseView {

        /**
         * 展示报告详情
         */
        void showReportDetail(ReportDetail reportDetail);

        /**
         * 展示报告错误
         */
        void showReportError(String message);
    }

    abstract class ReportDetailPresenter extends BaseContract.BasePresenter<ReportDetailView> {

        public ReportDetailPresenter(Context context, ReportDetailView view) {
            super(context, view);
        }

        /**
         * 报告详情
         */
        public abstract void loadReportDetail(String reportId);
    }
}
