/*
 * Pairs a view that shows a BaseContact list or an error with an abstract presenter that loads
 * contacts by offset, refresh flag and range string.
 */
package android.im.mvp;

import android.content.Context;
import android.im.repository.domain.BaseContact;

import java.util.List;

public interface ContactListContract {
    interface ContactListView extends PresenterContract.BaseView {

        void showContacts(List<BaseContact> contactList);

        void showError(String message);
    }


    abstract class ContactListPresenter extends PresenterContract.BasePresenter<ContactListView> {

        public ContactListPresenter(Context context, ContactListView view) {
            super(context, view);
        }

        public abstract void loadContacts(int offset, boolean refresh, String range);
    }

}
