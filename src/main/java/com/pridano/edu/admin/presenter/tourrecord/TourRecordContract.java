/*
 * Contract for a tour record form. fetchTourRecords loads the TourRecordConfig for showTourConfig,
 * uploadImage sends one image Uri and hands back the uploaded Image, and saveTourRecord submits a
 * TourRecord. Each step has its own error callback, and uploads have their own progress indicator.
 */
package com.pridano.edu.admin.presenter.tourrecord;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.TourRecord;
import android.edu.admin.business.domain.TourRecordConfig;
import android.net.Uri;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

public interface TourRecordContract {

    interface TourRecordView extends BaseView {
        void showTourConfig(TourRecordConfig config);

        void showRecordError(String errorMessage);

        void showSaveError(String errorMessage);

        void showUploadError(String errorMessage);

        void showFetchError(String errorMessage);

        void showUploadedImage(Image image);

        /**
         * showUploading and hideUploading have no helpers in the presenter. Implementations must
         * call them on view directly and check it for null, since destroy clears it.
         */
        void showUploading();

        void hideUploading();
    }

    abstract class TourRecordPresenter extends BasePresenter<TourRecordView> {

        public TourRecordPresenter(Context context, TourRecordView view) {
            super(context, view);
        }

        public abstract void fetchTourRecords(boolean confirm);

        public abstract void uploadImage(Uri image);

        public abstract void saveTourRecord(TourRecord record);
    }
}
