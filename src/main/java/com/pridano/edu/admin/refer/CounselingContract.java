/*
 * Binds the counseling receipt screen to a presenter whose single declared method,
 * setCounselingEnabled, takes a boolean; the view receives either a Counseling or an error
 * message.
 */
package com.pridano.edu.admin.refer;

import android.content.Context;
import android.edu.admin.business.domain.psy.Counseling;
import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 面询回执契约
 *
 */
public interface CounselingContract {

    interface View2 extends BaseContract.BaseView {
        void showCounseling(Counseling data);
        void showCounselingError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void setCounselingEnabled(boolean isRefresh);
    }

}
