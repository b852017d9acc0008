/*
 * Contract for a list of AccessSituation entries loaded by page number. fetchAccessSituations
 * takes the page and a refresh flag, and the view shows either the list or an error text, with the
 * inherited loading and empty states around it.
 */
package com.pridano.edu.admin.presenter.access;

import android.content.Context;
import android.edu.admin.business.domain.AccessSituation;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface AccessSituationContract {

    interface AccessSituationView extends BaseView {

        void showAccessSituations(List<AccessSituation> situations);

        void showSituationError(String errorMessage);
    }

    abstract class AccessSituationPresenter extends BasePresenter<AccessSituationView> {

        public AccessSituationPresenter(Context context, AccessSituationView view) {
            super(context, view);
        }

        public abstract void fetchAccessSituations(int pageNo, boolean refresh);
    }
}
