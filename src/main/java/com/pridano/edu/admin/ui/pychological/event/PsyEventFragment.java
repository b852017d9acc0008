/*
 * Shows a list of psychological events in a pull-to-refresh RecyclerView, either for all students
 * or, when an archive type is passed in, for one student. The fragment owns the views and the
 * adapter and forwards user actions to PsyEventPresenter, which calls back through the
 * EventListView methods to replace or append rows or to switch to the empty, error or loading
 * state. A pull-to-refresh gesture and an eventListAction broadcast both restart from the first
 * page through presenter.onLoadMore. Scrolling and taps on the footer item ask presenter.onRefresh
 * for the next page. The presenter is created in onActivityCreated, after the views exist, and the
 * adapter, presenter and broadcast registration are released in onDestroyView.
 */
package com.pridano.edu.admin.ui.pychological.event;

import android.app.broadcast.LocalBroadcastHelper;
import android.stats.ContextContract;
import android.edu.admin.business.domain.psy.EventList;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.psychology.EventListContract;
import com.pridano.edu.admin.ui.pychological.event.add.PsyEventAddFragment;
import com.pridano.edu.admin.ui.pychological.event.detail.PsyEventDetailFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

/**
 * 心理事件列表，可按学生筛选。
 */

public class PsyEventFragment extends BaseFragment implements ContextContract.Listener,
    EventListContract.EventListView {

  /**
   * -1 selects the unfiltered mode: the app bar is shown, all events load with a null student id,
   * and the default empty layout is used. Any other value hides the app bar, adds dividers,
   * filters by studentID, switches to the archive empty layout and is passed to the adapter.
   */
  private int archiveType = -1;

  /**
   * Read from the arguments in onCreate; loadData uses it only when archiveType is not -1.
   */
  private String studentID;

  @BindView(R.id.multiple_refresh_layout) MultipleRefreshLayout multipleRefreshLayout;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.appbar_layout) AppBarLayout appBarLayout;

  private PsyEventAdapter adapter;
  private EventListContract.EventListPresenter presenter;

  /**
   * Created in onViewCreated and unregistered and nulled in onDestroyView, so it lives only as
   * long as the view.
   */
  private LocalBroadcastHelper eventBus;

  private final LocalBroadcastHelper.BroadcastCallback eventListener
      = new LocalBroadcastHelper.BroadcastCallback() {
    @Override
    public void onBroadcast(String sourceAction, String action, Bundle param) {
      // Other actions are ignored; eventListAction reloads the list from the first page.
      if (TextUtils.equals(action, EventActions.eventListAction)) {
        refresh(false);
      }
    }
  };

  /**
   * Runs on every scroll callback without tracking position itself. The presenter's loadingMore
   * flag and end-of-pages check stop duplicate next-page requests. A running pull refresh is
   * skipped so that a full reload and a next-page load don't overlap.
   */
  private ScrollListener scrollListener = new ScrollListener(0) {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()
          && presenter != null) {
        presenter.onRefresh(false);
      }
    }
  };

  private final PsyEventAdapter.EventListener adapterListener = new PsyEventAdapter.EventListener() {
    @Override
    public void onItemClick(View view, int position, Object value) {
      // Tapping the footer retries the next page, for instance after showListTip has marked the
      // footer as failed.
      if (value instanceof PsyEventAdapter.FooterLoadingItem && presenter != null) {
        presenter.onRefresh(false);
      }
    }

    @Override
    public void onEventSelected(String eventID) {
      PsyEventDetailFragment.start(PsyEventFragment.this, eventID);
    }
  };

  private final View.OnClickListener backClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      getActivity().finish();
    }
  };

  private final ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
    @Override
    public void onRefresh() {
      PsyEventFragment.this.refresh(false);
    }
  };

  @Override
  public String getPageName() {
    return getString(R.string.psy_event_title);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_psy_event;
  }

  /**
   * The "archive_type" and "student_id" keys must match the ones that onCreate reads back.
   */
  public static PsyEventFragment newInstance(int archiveType, String studentID) {
    PsyEventFragment fragment = new PsyEventFragment();
    Bundle args = new Bundle();
    args.putInt("archive_type", archiveType);
    args.putString("student_id", studentID);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      this.studentID = args.getString("student_id");
      // With no archive_type argument this defaults to -1, which is the unfiltered mode.
      this.archiveType = args.getInt("archive_type", -1);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolbar.setNavigationOnClickListener(backClickListener);

    if (archiveType != -1) {
      appBarLayout.setVisibility(View.GONE);
    }

    multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
    multipleRefreshLayout.setOnRefreshListener(refreshListener);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setItemPrefetchEnabled(false);
    recyclerView.setLayoutManager(layoutManager);

    // The divider is inset from the start by a dimension resource and is added only in archive
    // mode.
    if (archiveType != -1) {
      DividerItemDecoration divider = new DividerItemDecoration.DividerBuilder(getContext())
          .setDividerRes(R.drawable.icon_horizontal_line)
          .setInsetStart(getContext().getResources().getDimensionPixelSize(R.dimen.mine_board_bottom_dialog_margin_lr))
          .build();
      ShadeConfig config = new ShadeConfig.ShadeConfigBuilder(getContext()).setDivider(divider).build();
      recyclerView.addItemDecoration(config);
    }

    adapter = new PsyEventAdapter(getContext(), archiveType);
    adapter.setListener(adapterListener);
    recyclerView.setAdapter(adapter);

    recyclerView.addOnScrollListener(scrollListener);

    eventBus = new LocalBroadcastHelper(getContext());
    // The registration key built from this fragment must be the same one passed to unregister in
    // onDestroyView, or the callback stays registered.
    eventBus.register(EventActions.fragmentAction(this), eventListener, EventActions.eventListAction);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Created here rather than in onCreate because loadData immediately triggers showLoading and
    // the list callbacks, which need the bound views.
    this.presenter = new PsyEventPresenter(getContext(), this);
    loadData();
  }

  private void loadData() {
    if (presenter != null) {
      // A null student id makes the presenter use the all-events endpoint. Because the presenter
      // chooses the endpoint by whether the id is null, an archive-mode fragment without a student
      // id also loads all events.
      if (archiveType == -1) {
        presenter.loadEvents(false, null, true);
      } else {
        presenter.loadEvents(false, studentID, true);
      }
    }
  }

  /**
   * Both callers pass false. onLoadMore resets the presenter's offset to zero and reloads the
   * first page with loading shown, so this always restarts the list.
   */
  private void refresh(boolean refresh) {
    if (presenter != null) {
      presenter.onLoadMore(refresh);
    }
  }

  @OnClick(R.id.add) public void add() {
    // Opens the add screen with request code 1.
    FragmentLauncher.startFragmentForResult(this, PsyEventAddFragment.class, 1);
  }

  @Override public void showEvents(List<EventList> data, boolean end) {
    // An empty first page shows the empty state through hideProgress instead of handing the
    // adapter an empty list.
    if (!ListUtils.isNullOrEmpty(data)) {
      showContentView();
      if (adapter != null) {
        adapter.replaceEvents(data, end);
        adapter.notifyDataSetChanged();
      }
    } else {
      hideProgress();
    }
  }

  @Override
  public void showMoreEvents(List<EventList> data, boolean end) {
    if (adapter != null) {
      adapter.addEvents(data, end, false);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * The message is not shown. The adapter's footer is marked as failed so that a tap on it retries
   * through adapterListener.
   */
  @Override public void showListTip(String message) {
    if (adapter != null) {
      adapter.setLoadFailed(true);
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void showListError(String message) {
    if (multipleRefreshLayout != null) {
      multipleRefreshLayout.showError();
    }
  }

  @Override
  public void hideProgress() {
    if (multipleRefreshLayout != null) {
      // The archive empty layout is set again before every showEmpty call in archive mode.
      if (archiveType != -1) {
        multipleRefreshLayout.setEmptyLayoutId(R.layout.multiple_empty_view_archive);
      }
      multipleRefreshLayout.showEmpty();
    }
  }

  private void showContentView() {
    if (multipleRefreshLayout != null) {
      multipleRefreshLayout.showContent();
    }
  }

  @Override
  public void showLoading() {
    super.showLoading();
    // During a pull refresh the header already shows progress, so the full-page loader is skipped.
    // Otherwise pull-to-refresh is disabled while the loader is visible.
    if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
      multipleRefreshLayout.setEnabled(false);
      multipleRefreshLayout.showLoading(false);
    }
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    if (multipleRefreshLayout != null) {
      // Mirrors showLoading: it either ends the pull-refresh header or re-enables pulling and
      // removes the full-page loader.
      if (multipleRefreshLayout.isRefreshing()) {
        multipleRefreshLayout.finishRefresh();
      } else {
        multipleRefreshLayout.setEnabled(true);
        multipleRefreshLayout.hideLoading();
      }
    }
  }

  /**
   * Releases the adapter and presenter and drops the broadcast registration so that no callback
   * reaches a destroyed view.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (adapter != null) {
      adapter.destroy();
    }
    if (presenter != null) {
      presenter.destroy();
    }
    if (eventBus != null) {
      eventBus.unregister(EventActions.fragmentAction(this));
      eventBus = null;
    }
  }
}
