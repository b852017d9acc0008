/*
 * Shows the counseling home screen and routes its row actions to other screens. onViewCreated
 * wires the toolbar, pull-to-refresh and the list with its adapter, decoration and layout manager,
 * and registers for review notifications. onActivityCreated then makes the presenter and starts
 * the first load. Pull-to-refresh and the review broadcast both call loadData, and the presenter
 * answers through showCounseling, showCounselingError and the loading methods. onDestroyView tears
 * down the adapter, the presenter and the broadcast registration.
 */
package com.pridano.edu.admin.ui.pychological.main;

import android.edu.admin.business.domain.psy.Counseling;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.refer.CounselingContract;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.pychological.calendar.PsyCalendarFragment;
import com.pridano.edu.admin.ui.pychological.event.PsyEventFragment;
import com.pridano.edu.admin.ui.pychological.event.detail.PsyEventDetailFragment;
import com.pridano.edu.admin.ui.pychological.info.PsyInfoFragment;
import com.pridano.edu.admin.ui.pychological.reservation.ReservationReviewFragment;
import com.pridano.edu.admin.ui.pychological.review.ReviewFragment;
import com.pridano.edu.admin.ui.pychological.search.PsyRecentFragment;
import com.pridano.edu.admin.util.AppLinkRouter;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

/**
 * Registers this fragment under the route path so the router can open it by that path.
 */
@Route(path = "/push/PsyMain")
public class CounselingFragment extends BaseFragment implements CounselingContract.View2 {
  @BindView( R.id.toolbar                ) Toolbar              toolbar;
  @BindView( R.id.multiple_refresh_layout) MultipleRefreshLayout    multipleRefreshLayout;
  @BindView( R.id.recycler_view          ) RecyclerView     recyclerView;
  private android.app.broadcast.LocalBroadcastHelper eventBus;
  private CounselingContract.Presenter presenter;
  private CounselingAdapter adapter;

  /**
   * True until the first full-screen loading state is shown; after that, loads show the
   * pull-refresh progress instead.
   */
  private boolean firstLoad = true;
  private final android.app.broadcast.LocalBroadcastHelper.BroadcastCallback eventListener =
      new android.app.broadcast.LocalBroadcastHelper.BroadcastCallback() {
        @Override public void onBroadcast(String action, String eventAction, Bundle data) {
          // Only the review notification reloads; other event actions on this channel are ignored.
          if (TextUtils.equals(eventAction, EventActions.notifyReviewAction)) {
            loadData();
          }
        }
      };
  /**
   * Each callback opens another screen with this fragment as the launcher, except openUrl, which
   * hands the link to AppLinkRouter.
   */
  private final CounselingAdapter.CounselingListener adapterListener =
      new CounselingAdapter.CounselingListener() {
        @Override public void openInfo() {
          FragmentLauncher.startFragment(CounselingFragment.this, PsyInfoFragment.class);
        }
        @Override public void openCalendar() {
          FragmentLauncher.startFragment(CounselingFragment.this, PsyCalendarFragment.class);
        }
        @Override public void openEvents() {
          FragmentLauncher.startFragment(CounselingFragment.this, PsyEventFragment.class);
        }
        @Override public void openRecent() {
          FragmentLauncher.startFragment(CounselingFragment.this, PsyRecentFragment.class);
        }
        @Override public void openReservations() {
          FragmentLauncher.startFragment(CounselingFragment.this, ReservationReviewFragment.class);
        }
        @Override public void openReview(String referId) {
          ReviewFragment.start(CounselingFragment.this, referId);
        }
        @Override public void openEventDetail(String eventId) {
          PsyEventDetailFragment.start(CounselingFragment.this, eventId);
        }
        @Override public void openUrl(String url) {
          AppLinkRouter.openUrl(getContext(), url);
        }
      };
  private final ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
    @Override public void onRefresh() {
      loadData();
    }
  };

  private final View.OnClickListener backClickListener = new View.OnClickListener() {
    // Ends the whole host activity, not just this fragment.
    @Override public void onClick(View v) {
      // Close current activity.
      getActivity().finish();
    }
  };

  @Override protected int getLayoutId() {
    return R.layout.fragment_psychological;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    toolbar.setNavigationOnClickListener(backClickListener);
    multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
    multipleRefreshLayout.setOnRefreshListener(refreshListener);

    // Setup recycler view.
    adapter = new CounselingAdapter(getContext());
    // Set before setAdapter so that holders created during the first layout already receive the
    // listener.
    adapter.setListener(adapterListener);
    recyclerView.setAdapter(adapter);
    // The decoration draws dividers between adjacent review rows, inset by the counseling left
    // margin dimension.
    recyclerView.addItemDecoration(new ReviewDividerDecoration(getContext(), R.drawable.icon_horizontal_line, R.dimen.psy_counseling_left_margin));
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    // Register event bus.
    eventBus = new android.app.broadcast.LocalBroadcastHelper(getContext());
    // Listens under a key derived from this fragment; onDestroyView unregisters with the same key.
    eventBus.register(EventActions.fragmentAction(this), eventListener,
        EventActions.notifyReviewAction);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Setup default presenter.
    presenter = new CounselingPresenter(getContext(), this);
    loadData();
  }

  /**
   * Load data from network.
   */
  private void loadData() {
    // presenter is null until onActivityCreated, so an earlier pull or broadcast does nothing
    // here; the enabled flag sent is always true.
    if (presenter != null) {
      // Start load data.
      presenter.setCounselingEnabled(true);
    }
  }

  private void showEmptyLayout() {
    if (multipleRefreshLayout != null) {
      multipleRefreshLayout.showEmpty();
    }
  }

  // ---------------------------------------------------------------------------------------------
  // CounselingContract.View2 implements.
  // ---------------------------------------------------------------------------------------------

  @Override public void showCounseling(Counseling counseling) {
    // A null result from a successful answer shows the empty layout, not an error.
    if (counseling == null) {
      showEmptyLayout();
    } else {
      if (multipleRefreshLayout != null) {
        multipleRefreshLayout.showContent();
      }
      if (adapter != null) {
        adapter.setCounseling(counseling);
        // notifyDataSetChanged fires the adapter's own observer, which rebuilds its rows from the
        // counseling just set, so these two calls must stay in this order.
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override public void showCounselingError(String message) {
    // An error shows a toast and also replaces any list on screen with the empty layout.
    showToast(message);
    showEmptyLayout();
  }

  // ---------------------------------------------------------------------------------------------
  // BaseFragment implements.
  // ---------------------------------------------------------------------------------------------

  @Override public void showLoading() {
    super.showLoading();

    // Trace: on the first load the layout is not loading, so the full loading view is shown and
    // firstLoad becomes false. A later pull finds the layout already refreshing and changes
    // nothing, while a broadcast reload starts the refresh progress itself.
    if (multipleRefreshLayout != null && !multipleRefreshLayout.isLoading() && firstLoad) {
      firstLoad = false;

      // On first time loading, show loading progress.
      multipleRefreshLayout.showLoading(false);
    } else if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
      // On pull to refresh loading, show refresh progress.
      multipleRefreshLayout.autoRefresh(false);
    }
  }

  @Override public void hideLoading() {
    super.hideLoading();

    // Both indicators are checked separately, so whichever kind of progress showLoading started
    // gets stopped.
    if (multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()) {
      multipleRefreshLayout.finishRefresh();
    }

    if (multipleRefreshLayout != null && multipleRefreshLayout.isLoading()) {
      multipleRefreshLayout.hideLoading();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // Releases the adapter's observer and the presenter. The broadcast registration is dropped and
    // the helper nulled, so a second call skips it.
    if (adapter != null) {
      adapter.destroy();
    }
    if (presenter != null) {
      presenter.destroy();
    }

    // Unregister eventbus receiver.
    if (eventBus != null) {
      eventBus.unregister(EventActions.fragmentAction(this));
      eventBus = null;
    }
  }
}
