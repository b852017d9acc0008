/*
 * Shows the details of one psychological event, picked by an activity id, in a pull-to-refresh
 * list. The id comes from the arguments built by start or from saved state. A presenter created in
 * onActivityCreated loads the event and reports back through showLoading, hideLoading,
 * showEventDetail and showDetailError, which switch the refresh layout between its loading,
 * content, empty and error states. Taps in the adapter open a map page, a photo viewer or the
 * phone dialer. The adapter and the presenter are both destroyed with the view.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.psy.EventDetail;
import android.gallery.PhotoViewFragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.psychology.EventDetailContract;
import com.pridano.edu.admin.ui.lbs.LBSConsultFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the fragment with ARouter under this path, so it can be opened by route as well as
 * through start.
 */
@Route(path = "/push/PsyActivityDetail")
public class PsyEventDetailFragment extends BaseFragment implements ContextContract.Listener, EventDetailContract.EventDetailView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in onViewCreated and destroyed in onDestroyView; it is null before the view exists.
     */
    private PsyEventDetailAdapter adapter;
    /**
     * Created only in onActivityCreated, so loadDetail skips any request made before that.
     */
    private EventDetailContract.EventDetailPresenter presenter;
    /**
     * Stored under the key "activityID", which onCreate reads and onSaveInstanceState and start
     * write; all three must use the same key.
     */
    private String activityId;
    private PsyEventDetailAdapter.ItemActionListener adapterListener = new PsyEventDetailAdapter.ItemActionListener() {
        @Override
        public void onAddressClick(String address, double latitude, double longitude) {
            // Longitude is passed before latitude here, the reverse of the order in this
            // callback's parameters.
            LBSConsultFragment.launch(PsyEventDetailFragment.this,address,longitude,latitude);
        }

        @Override
        public void onImageClick(int position, List<String> images) {
            Bundle bundle = new Bundle();
            // The cast needs the adapter to pass an ArrayList; any other List type throws
            // ClassCastException.
            bundle.putStringArrayList("key_photos", (ArrayList<String>) images);
            bundle.putInt("key_photo_position", position);
            FragmentLauncher.startFragmentTemplate(PsyEventDetailFragment.this, PhotoViewFragment.class, bundle);
        }

        @Override
        public void onDial(String phone) {
            // A null or empty number is ignored and no dialer opens.
            if(!TextUtils.isEmpty(phone)) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    };
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // A pull repeats the same request as the first load; because the layout is then
            // refreshing, showLoading leaves out the full-page loading view.
            loadDetail();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments: after a restore the id comes from
        // onSaveInstanceState, otherwise from the bundle built by start. If neither holds it,
        // activityId stays null and is still passed to the presenter.
        Bundle bundle = savedInstanceState;
        if(bundle == null) {
            bundle = getArguments();
        }

        if (bundle != null){
            activityId = bundle.getString("activityID");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psy_event_detail;
    }

    @Override
    public String getPageName() {
        return getString(R.string.psy_event_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(backClickListener);

        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        // Adds a horizontal-line divider between rows, indented at the start by the
        // mine_board_bottom_dialog_margin_lr dimension.
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext()).
                setDivider(3, 3,
                        new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).setInsetStart(
                                getContext().getResources().getDimensionPixelSize(R.dimen.mine_board_bottom_dialog_margin_lr)).build()).build());
        adapter = new PsyEventDetailAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Taps reach adapterListener only after this line has run.
        adapter.setListener(adapterListener);


    }


    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Finishes the whole hosting activity rather than only leaving this fragment.
            getActivity().finish();
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter receives this fragment as its view; the loadDetail call right after it
        // sends the first request.
        presenter = new PsyEventDetailPresenterImpl(getContext(), this);
        loadDetail();
    }

    private void loadDetail() {
        if (presenter != null){
            presenter.loadEventDetail(activityId);
        }
    }

    @Override
    public void showEventDetail(EventDetail event) {

        // A null event counts as empty, not as an error. If the adapter is already gone, the event
        // is dropped and the layout state stays as it was.
        if (event != null) {
            if (adapter != null) {
                showContent();

                adapter.setEvent(event);
                adapter.notifyDataSetChanged();
            }

        } else {
            showEmpty();
        }

    }


    @Override
    public void showDetailError(String message) {
        // The null check matters because unbind clears the view fields while a callback can still
        // arrive. Only the layout's own error state is shown.
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    public void showEmpty() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            // While a pull is animating, its header already shows progress, so the full loading
            // view is skipped. Otherwise pulling is disabled while the loading view is visible.
            if (!multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // Mirrors showLoading: a running pull is finished, otherwise pulling is enabled again
            // and the loading view is hidden. The two methods must stay paired, or the layout
            // stays disabled.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fields are not set to null, so later calls still reach the destroyed objects;
        // loadEventDetail checks isDestroyed for that case.
        if (adapter != null) {
            adapter.destroy();
        }

        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written under the same key onCreate reads first, so a recreated fragment reloads the
        // same event.
        outState.putString("activityID",activityId);

    }

    /**
     * Puts the id into the arguments that onCreate falls back to when there is no saved state.
     */
    public static void start(Fragment fragment, String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("activityID",activityId);
        FragmentLauncher.startFragmentTemplate(fragment, PsyEventDetailFragment.class, bundle);
    }
}
