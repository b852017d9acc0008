/*
 * Presenter that fetches a list of contacts, filtered by a key string, for a list view.
 * loadContacts shows the loading indicator and picks the repository call by type. The shared
 * callback hides the indicator, then shows the contacts or an error message. An empty result only
 * hides the indicator. Requests are tagged with requestId, which onDestroy passes to the
 * repository's clear.
 */
package android.im.contact.presenter;

import android.content.Context;
import android.im.mvp.ContactListContract;
import android.im.repository.chat.ChatRepository;
import android.im.repository.domain.BaseContact;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;
import android.util.Log;

import java.util.Date;

public class ContactListPresenter extends ContactListContract.ContactListPresenter {

    /**
     * Shared by both request types, so every result reaches the view through this single path.
     */
    private RequestCallbacks.ResultCallback<ListEntity<BaseContact>> contactCallback = new RequestCallbacks.ResultCallback<ListEntity<BaseContact>>() {
        @Override
        public void onSuccess(Date fromDate, Date toDate, ListEntity<BaseContact> returnEntity) {
            requestHideLoading();
            if(returnEntity == null || !returnEntity.isOK()){
                if(view != null){
                    view.showError(errorMessageFor(returnEntity));
                }
                return;
            }
            if(view != null){
                view.showContacts(returnEntity.result);
            }
        }

        @Override
        public void onEmpty(Date fromDate, Date toDate) {
            requestHideLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            // The throwable is logged under tag "http" before its message is shown to the view.
            Log.e("http","onFailure: "+throwable);
            requestHideLoading();
            if(view != null){
                view.showError(throwableMessageFor(throwable));
            }
        }
    };
    public ContactListPresenter(Context context, ContactListContract.ContactListView view) {
        super(context, view);
    }

    @Override
    protected void onDestroy() {
        ChatRepository.getInstance(context).clear(requestId);
    }

    @Override
    public void loadContacts(int type,boolean first, String key) {
        if(isDestroyed()){
            return;
        }
        requestShowLoading();
        switch (type){
            case 0:
                ChatRepository.getInstance(context).getBaseContactsFiltered(requestId,first,key,
                        contactCallback);
                break;
            case 1:
                ChatRepository.getInstance(context).getBaseContacts(requestId,first,key,
                        contactCallback);
                break;

        }
    }
}
