/*
 * Pairs a view that shows one Contact or an error message with an abstract presenter whose
 * loadData takes a refresh flag and an offset.
 */
package android.im.mvp;

import android.content.Context;
import android.im.repository.domain.Contact;

public interface ContactContract {

    interface ContactView extends PresenterContract.BaseView {

        void showContact(Contact contact);

        void showErrorMessage(String message);
    }


    abstract class ContactPresenter extends PresenterContract.BasePresenter<ContactView> {

        public ContactPresenter(Context context, ContactView view) {
            super(context, view);
        }

        public abstract void loadData(boolean refresh, int offset);
    }

}
