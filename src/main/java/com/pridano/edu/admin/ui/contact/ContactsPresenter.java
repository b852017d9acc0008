/*
 * Loads contacts and contact families through ApiRepository and routes each outcome to the view.
 * Both loaders follow the same path: skip if destroyed, show loading, then request under this
 * presenter's requestId. On every outcome they hide loading before showing a list, an empty state
 * or a message. onDestroy releases the repository requests registered under that requestId.
 */
package com.pridano.edu.admin.ui.contact;

import android.logging.Logger;
import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Contact;
import android.edu.admin.business.domain.ContactFamily;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.contacts.ContactListContract;

import java.util.Date;

class ContactsPresenter extends ContactListContract.Presenter {

    ContactsPresenter(Context context, ContactListContract.View2 view) {
        super(context, view);
    }



    /**
     * 获取联系人列表
     */
    @Override
    public void setContactsEnabled(boolean refresh) {
        // Fetches the plain contact list; refresh is passed to getContacts unchanged.
        if(!isDestroyed()) {
            showLoading();

            ApiRepository.getInstance(context).getContacts(requestId, refresh, new RequestCallbacks.ResultCallback<ListEntity<Contact>>() {
                @Override
                public void onEmpty(Date date, Date date2) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date date, Date date2, ListEntity<Contact> resultEntity) {
                    hideLoading();
                    // A null reply or one that is not OK is shown as an error, with the text built
                    // from the entity by getMessage.
                    if(resultEntity != null && resultEntity.isOK()) {
                        if(view != null) {
                            view.showContacts(resultEntity.result);
                        }
                    } else {
                        if(view != null) {
                            view.showContactError(getMessage(resultEntity));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Logged before the view check, so the failure is recorded even when no view
                    // is attached.
                    Logger.error(throwable);
                    hideLoading();
                    if(view != null) {
                        view.showContactError(errorMessageOf(throwable));
                    }
                }
            });
        }
    }

    @Override
    public void loadContacts(String clazzId, int type, boolean refresh) {
        // Fetches families for one class; clazzId and type go straight to getContactFamilies.
        // Failures here go to showContactMessage, not showContactError.
        if(!isDestroyed()) {
            showLoading();

            ApiRepository.getInstance(context).getContactFamilies(requestId, clazzId, type, refresh, new RequestCallbacks.ResultCallback<ListEntity<ContactFamily>>() {
                @Override
                public void onEmpty(Date date, Date date2) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date date, Date date2, ListEntity<ContactFamily> resultEntity) {
                    hideLoading();
                    // Same OK check as the contact list, but the failure text goes to the message
                    // slot.
                    if(resultEntity != null && resultEntity.isOK()) {
                        if(view != null) {
                            view.showContactFamilies(resultEntity.result);
                        }
                    } else {
                        if(view != null) {
                            view.showContactMessage(getMessage(resultEntity));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.error(throwable);
                    hideLoading();
                    if(view != null) {
                        view.showContactMessage(errorMessageOf(throwable));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases every repository request tagged with this presenter's requestId.
        ApiRepository.getInstance(context).clear(requestId);
    }

}
