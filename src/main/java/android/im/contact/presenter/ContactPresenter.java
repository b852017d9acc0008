/*
 * Presenter with no requests of its own. Its only work is passing requestId to the repository's
 * clear in onDestroy.
 */
package android.im.contact.presenter;

import android.content.Context;
import android.im.mvp.EmptyContract;
import android.im.repository.chat.ChatRepository;

public class ContactPresenter extends EmptyContract.EmptyPresenter {

    public ContactPresenter(Context context, EmptyContract.EmptyView view) {
        super(context, view);
    }

    @Override
    protected void onDestroy() {
        ChatRepository.getInstance(context).clear(requestId);
    }
}
