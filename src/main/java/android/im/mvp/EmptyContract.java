/*
 * Minimal view and presenter pair that adds no members beyond the base loading view and presenter.
 */
package android.im.mvp;

import android.content.Context;

public interface EmptyContract {

    interface EmptyView extends PresenterContract.BaseView {
    }


    abstract class EmptyPresenter extends PresenterContract.BasePresenter<EmptyView> {

        public EmptyPresenter(Context context, EmptyView view) {
            super(context, view);
        }
    }

}
