/*
 * Loads message pages and submits tokens for NotifyPagerFragment through ApiRepository. markRead
 * fetches through getMessages and markUnread through getSentMessages. Both call notifyUnread
 * before the request and notifyRead on every outcome, then pass the page to showMessages or an
 * error text to showMessageDetail. Each request is tagged with requestId, onDestroy clears the
 * requests under that id, and all three request methods return early once the presenter is
 * destroyed. The view is checked for null before each callback.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.message.Message;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.approval.MessageContract;

import java.util.Date;

class NotifyPresenter extends MessageContract.MessagePresenter {
    NotifyPresenter(Context context, MessageContract.MessageView view) {
        super(context, view);
    }

    @Override
    public void markRead(final int notifyType, final long start, boolean silent) {
        if (isDestroyed()) {
            return ;
        }
       
        // The notifyType and start passed back with every result let the view ignore results meant
        // for another page type.
        notifyUnread(notifyType, start);
        ApiRepository.getInstance(context).getMessages(requestId, start, silent, new RequestCallbacks.ResultCallback<PageEntity<Message>>() {
            @Override
            public void onEmpty(Date pStart, Date pEnd) {
                onEmptyPage(notifyType, start);
            }

            @Override
            public void onSuccess(Date pStart, Date pEnd, PageEntity<Message> paginator) {
                onPageLoaded(notifyType, start, paginator);
            }

            @Override
            public void onError(Throwable t) {
                onLoadError(notifyType, start, t);
            }
        });
    }

    @Override
    public void markUnread(final int notifyType, final long start, boolean silent) {
        if (isDestroyed()) {
            return ;
        }

        notifyUnread(notifyType, start);
        // Same flow as markRead, but against getSentMessages.
        ApiRepository.getInstance(context).getSentMessages(requestId, start, silent, new RequestCallbacks.ResultCallback<PageEntity<Message>>() {
            @Override
            public void onEmpty(Date pStart, Date pEnd) {
                onEmptyPage(notifyType, start);
            }

            @Override
            public void onSuccess(Date pStart, Date pEnd, PageEntity<Message> paginator) {
                onPageLoaded(notifyType, start, paginator);
            }

            @Override
            public void onError(Throwable t) {
                onLoadError(notifyType, start, t);
            }
        });
    }

    @Override
    public void loadMessages(final String token) {
        if (isDestroyed()) {
            return ;
        }

        // Each outcome below hides the loading indicator before it reports.
        showLoading();

        ApiRepository.getInstance(context).submitByToken(requestId, token, new RequestCallbacks.ResultCallback<Entity>() {
            @Override
            public void onEmpty(Date pStart, Date pEnd) {
                hideLoading();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date start, Date end, Entity result) {
                hideLoading();
                // An OK result asks the view to reload through showMessageError; a null or non-OK
                // result is shown as a toast with the message taken from the result.
                if (result != null && result.isOK()) {
                    if (view != null) {
                        view.showMessageError(token);
                    }
                } else {
                    if (view != null) {
                        view.showMessageToast(getMessage(result));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
                if (view != null) {
                    view.showMessageToast(errorMessageOf(t));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }

    private void onEmptyPage(int notifyType, long start) {
        notifyRead(notifyType, start);
        // An empty response goes to the shared empty state, not to showMessages.
        showEmptyState();
    }

    private void onLoadError(int notifyType, long start, Throwable t) {
        notifyRead(notifyType, start);
        if (view != null) {
            String msg = errorMessageOf(t);
            view.showMessageDetail(notifyType, start, msg);
        }
    }

    private void onPageLoaded(int notifyType, long start, PageEntity<Message> result) {
        notifyRead(notifyType, start);
        // A null or non-OK page response is reported through showMessageDetail with its message,
        // and the view then chooses between a toast and the error view.
        if (result != null && result.isOK()) {
            if (view != null) {
                view.showMessages(notifyType, start, result.page, result.result);
            }
        } else {
            if (view != null) {
                String msg = getMessage(result);
                view.showMessageDetail(notifyType, start, msg);
            }
        }
    }
}
