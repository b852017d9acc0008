/*
 * Loads the invite configurations for InviteFragment through the shared API repository. It reports
 * loading, results, empty responses and errors back to the view. Requests are tagged with the
 * presenter's requestId, which onDestroy uses to clear them.
 */
package com.pridano.edu.admin.ui.invite;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.InviteConfigure;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.invite.InviteContract;

import java.util.Date;

public class InvitePresenter extends InviteContract.Presenter {

	InvitePresenter(Context context, InviteContract.InviteView view) {
		super(context, view);
	}

	@Override
	public void loadInvites() {
		// A destroyed presenter starts no request.
		if (!isDestroyed()) {
			showLoading();
			ApiRepository.getInstance(context).getInviteConfigures(requestId, new RequestCallbacks.ResultCallback<ListEntity<InviteConfigure>>() {
				@Override
				public void onSuccess(Date startDate, Date endDate, ListEntity<InviteConfigure> result) {
					// Each of the three callbacks calls hideLoading first, so the loader is ended
					// on every outcome.
					hideLoading();
					// A null or non-OK result goes to showMessage with text from getMessage.
					if (result != null && result.isOK()) {
						if (view != null) {
							view.showInvites(result.result);
						}
					} else {
						if (view != null) {
							view.showMessage(getMessage(result));
						}
					}
				}

				@Override
				public void onEmpty(Date startDate, Date endDate) {
					hideLoading();
					// An empty response goes to showEmptyState, not to showInvites.
					showEmptyState();
				}

				@Override
				public void onError(Throwable caught) {
					hideLoading();
					if (view != null) {
						view.showMessage(errorMessageOf(caught));
					}
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		// Clears the requests under this presenter's requestId from the repository.
		ApiRepository.getInstance(context).clear(requestId);
	}

}
