/*
 * Presenter that fetches contact data for a detail view. loadData shows the loading indicator and
 * sends a request chosen by type. Both requests share one callback, which hides the indicator and
 * then passes either the contact or an error message to the view. Requests are tagged with
 * requestId, which onDestroy passes to the repository's clear.
 */
package android.im.contact.presenter;

import android.content.Context;
import android.im.mvp.ContactContract;
import android.im.repository.chat.ChatRepository;
import android.im.repository.domain.Contact;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import java.util.Date;

public class ContactDetailPresenter extends ContactContract.ContactPresenter {

    /**
     * Every path hides the loading indicator first. A null or not-OK entity is shown as an error,
     * and an empty result shows nothing.
     */
    private RequestCallbacks.ResultCallback<ResultEntity<Contact>> contactCallback = new RequestCallbacks.ResultCallback<ResultEntity<Contact>>() {
        @Override
        public void onSuccess(Date fromDate, Date toDate, ResultEntity<Contact> contactResultEntity) {
            requestHideLoading();
            if(contactResultEntity == null || !contactResultEntity.isOK()){
                if(view != null){
                    view.showErrorMessage(errorMessageFor(contactResultEntity));
                }
                return;
            }
            if(view != null){
                view.showContact(contactResultEntity.result);
            }
        }

        @Override
        public void onEmpty(Date fromDate, Date toDate) {
            requestHideLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            requestHideLoading();
            if(view != null){
                view.showErrorMessage(throwableMessageFor(throwable));
            }
        }
    };

    public ContactDetailPresenter(Context context, ContactContract.ContactView view) {
        super(context, view);
    }

    @Override
    protected void onDestroy() {
        ChatRepository.getInstance(context).clear(requestId);
    }

    @Override
    public void loadData(boolean front,int type ) {
        if(isDestroyed()){
            return;
        }
        requestShowLoading();
        switch (type){
            case 0:
                ChatRepository.getInstance(context).getContactsByStatus(requestId,front,contactCallback);
                break;
            case 1:
                ChatRepository.getInstance(context).getContacts(requestId,front,contactCallback);
                break;
        }
    }
}
