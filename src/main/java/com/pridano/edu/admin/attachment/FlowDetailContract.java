/*
 * Pairs a view that renders a form flow's detail, its comments and a separate error callback for
 * each operation with an abstract presenter that updates, approves, rejects and submits a flow by
 * id. The presenter is built from the Android Context and the view it reports to, and passes both
 * to the base presenter.
 */
package com.pridano.edu.admin.attachment;

import android.content.Context;
import android.edu.admin.business.domain.FlowComment;
import android.edu.admin.business.domain.FormFlowDetail;
import android.edu.admin.business.domain.Image;
import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 流程详情契约
 *
 */
public interface FlowDetailContract {

    interface View2 extends BaseContract.BaseView {
        void showFlowDetail(FormFlowDetail data);
        void showComments(List<FlowComment> array);
        void showLoadError(String message);
        void showCommentError(String message);
        void showApproveError(String message);
        void showRejectError(String message);
        void showStatusError(String message);
        void showSubmitError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void updateFlowStatus(String flowId, boolean viewEnabled);
        public abstract void approveFlow(String flowId);
        public abstract void rejectFlow(String flowId);
        /**
         * Along with the comment and business type, it receives the ids of source attachments to
         * delete and the images already attached.
         */
        public abstract void submitFlow(String flowId, String comment, String busType, List<String> delSourceAttIds, List<Image> existedImgList);

    }

}
