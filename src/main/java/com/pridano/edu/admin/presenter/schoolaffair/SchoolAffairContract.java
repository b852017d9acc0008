/*
 * Contract for the school affairs list. fetchAffairs takes a refresh flag, and the view shows the
 * SchoolAffair list or an error text. It has an affairs loading indicator of its own next to the
 * inherited one.
 */
package com.pridano.edu.admin.presenter.schoolaffair;

import android.content.Context;
import android.edu.admin.business.domain.SchoolAffair;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface SchoolAffairContract {

    interface SchoolAffairView extends BaseView {

        void showAffairs(List<SchoolAffair> affairs);

        void showAffairError(String errorMessage);

        void showAffairLoading();

        void hideAffairLoading();
    }

    /**
     * 校内事务
     */
    abstract class SchoolAffairPresenter extends BasePresenter<SchoolAffairView> {

        public SchoolAffairPresenter(Context context, SchoolAffairView view) {
            super(context, view);
        }

        /**
         * Public, unlike the loading helpers of the other contracts, so code outside the presenter
         * can also toggle the affairs indicator. Both helpers skip the call after destroy.
         */
        public void startAffairLoading() {
            if (view != null) {
                view.showAffairLoading();
            }
        }

        public void stopAffairLoading() {
            if (view != null) {
                view.hideAffairLoading();
            }
        }

        public abstract void fetchAffairs(boolean refresh);
    }
}
