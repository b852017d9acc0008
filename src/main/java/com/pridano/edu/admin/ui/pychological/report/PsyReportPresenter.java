/*
 * Loads one report's detail through ApiRepository and forwards the outcome to the contract's view
 * as a detail, an empty state or an error message. Each request is tagged with requestId, which
 * onDestroy hands to ApiRepository.clear. loadReportDetail does nothing once the presenter reports
 * itself destroyed.
 */
package com.pridano.edu.admin.ui.pychological.report;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.ReportDetail;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.psychology.ReportDetailContract;

import java.util.Date;

public class PsyReportPresenter extends ReportDetailContract.ReportDetailPresenter{
    PsyReportPresenter(Context context, ReportDetailContract.ReportDetailView view){
        super(context,view);
    }
    @Override
    public void onDestroy(){
        ApiRepository.getInstance(context).clear(requestId);
    }
    @Override
    public void loadReportDetail(String reportId){
        if(!isDestroyed()){
            showLoading();
            // Every callback below hides the loading indicator first, so the showLoading above is
            // undone whichever outcome arrives.
            ApiRepository.getInstance(context).getReportDetail(requestId,reportId,new RequestCallbacks.ResultCallback<ResultEntity<ReportDetail>>(){
                @Override
                public void onEmpty(Date start, Date end){
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date start, Date end,ResultEntity<ReportDetail>data){
                    hideLoading();
                    // A null entity, or one whose isOK is false, counts as a rejected result, so
                    // getMessage is also reached with null data.
                    if(data!=null&&data.isOK()){
                        // The view is checked for null before each call because callbacks arrive
                        // after the request finishes.
                        if(view!=null){
                            view.showReportDetail(data.result);
                        }
                    }else{
                        if(view!=null){
                            view.showReportError(getMessage(data));
                        }
                    }
                }

                @Override
                public void onError(Throwable t){
                    hideLoading();
                    if(view!=null){
                        // Transport failures reach the same showReportError path as rejected
                        // results, with the text taken from the throwable.
                        view.showReportError(errorMessageOf(t));
                    }
                }
            });
        }

    }
}
