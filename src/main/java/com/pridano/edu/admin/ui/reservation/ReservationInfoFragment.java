/*
 * Shows the details of one reservation whose id comes from the fragment arguments. onViewCreated
 * sets up the toolbar, pull-to-refresh and the adapter; onActivityCreated then creates the
 * presenter and requests the data, and pulling down requests the same id again. The presenter
 * reports back through showReservationInfo, showInfoError, showConfirmed and showCancelled, which
 * move the refresh layout between content, empty and loading states and hand the reservation to
 * the adapter. Tapping the contact row opens a confirmation dialog that starts the phone dialer.
 * onDestroyView releases both the adapter and the presenter.
 */
package com.pridano.edu.admin.ui.reservation;

import android.stats.ContextContract;
import android.content.DialogInterface;
import android.content.Intent;
import android.edu.admin.business.domain.ReservationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.reservation.ReservationInfoContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

/**
 * 预约信息
 */
public class ReservationInfoFragment extends BaseFragment implements ContextContract.Listener,
        ReservationInfoContract.ReservationInfoView {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ReservationInfoAdapter adapter;
    /**
     * Read once in onCreate; stays null if no arguments were passed, and is still sent to the
     * presenter in that case.
     */
    private String reservationID;                                   // 预约id

    private ReservationInfoContract.ReservationInfoPresenter presenter;

    /**
     * Pulling down reloads the same reservation id.
     */
    private final ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadReservation(reservationID);
        }
    };

    private final ReservationInfoAdapter.ContactListener contactListener = new ReservationInfoAdapter.ContactListener() {
        @Override
        public void onContact(final String phone) {
            // The phone number is formatted into the message. Confirming opens the dialer with the
            // number filled in rather than placing a call; cancel only dismisses, and a tap
            // outside the dialog also cancels it.
            new AlertDialog.Builder(getActivity()).setTitle(getContext().getString(R.string.reservation_info_phone))
                    .setMessage(getContext().getString(R.string.reservation_info_phone_txt, phone))
                    .setNegativeButton(getContext().getString(R.string.opt_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getContext().getString(R.string.opt_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With a null or empty number, confirming just closes the dialog without
                    // starting anything.
                    if (null != phone && !TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
            ).show().setCanceledOnTouchOutside(true);
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_reservation_info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reservation_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (null != args) {
            reservationID = args.getString("KEY_RESERVATION_ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ToolBar
        toolbar.setNavigationOnClickListener(navigationClickListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // The adapter gets this fragment as host, and PasswordHolder takes its context from it
        // when building number views.
        adapter = new ReservationInfoAdapter(getContext(), this);
        adapter.setContactListener(contactListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ReservationInfoPresenter(getContext(), this);
        // loadReservation does nothing until the presenter exists, so this is the first request
        // that goes out.
        loadReservation(reservationID);
    }

    /**
     * focus is always false here; the flag is passed through to the repository.
     */
    private void loadReservation(String reservationID) {
        if (null != presenter) {
            presenter.fetchReservationInfo(reservationID, false);
        }
    }

    @Override
    public void onDestroyView() {
        // Each view creation builds a new adapter, and the presenter is created again in
        // onActivityCreated, so both are released here.
        super.onDestroyView();
        if (null != adapter) {
            adapter.destroy();
        }

        if (null != presenter) {
            presenter.destroy();
        }
    }

    /**
     * Switches the layout to its empty state; used when no reservation came back or the request
     * failed.
     */
    private void stopRefreshing() {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.showEmpty();
        }
    }

    /**
     * Shows the content state before the adapter is filled.
     */
    private void startRefreshing() {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void showReservationInfo(ReservationInfo info) {
        // A response that carries no reservation is shown as the empty state rather than as an
        // empty list.
        if (null == info) {
            stopRefreshing();
        } else {
            startRefreshing();

            if (null != adapter) {
                // setReservation alone changes nothing on screen; notifyDataSetChanged makes the
                // adapter's own observer rebuild its rows.
                adapter.setReservation(info);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showInfoError(String message) {
        stopRefreshing();
        showToast(message);
    }

    @Override
    public void showConfirmed() {
        // During a pull-to-refresh the loading overlay is skipped; otherwise pulling is disabled
        // while the overlay shows.
        if (null != multipleRefreshLayout && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void showCancelled() {
        if (null != multipleRefreshLayout) {
            // Ends whichever indicator showConfirmed left: the pull animation, or the overlay,
            // after which pulling is enabled again.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    /**
     * As a field initializer it is set when the fragment is constructed, before onViewCreated uses
     * it, even though it is declared last.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };
}
