/*
 * Shows a paged, pull-to-refresh list of approval reminders and hands all loading to
 * ApproveReminderPresenter, which reports back through the FormFlowView methods here.
 * onViewCreated builds the views, and onActivityCreated then creates the presenter and requests
 * the first page, so callbacks find the layout and adapter ready. Scrolling and the footer retry
 * ask for the next page, and pull-to-refresh restarts from the first page. A flow opened with
 * request code 100 is removed from the list when it returns RESULT_OK. If a non-empty list was
 * shown, one message-history event is sent when the view is destroyed.
 */
package com.pridano.edu.admin.ui.receiver.reminder;

import android.app.Activity;
import android.content.Intent;
import android.stats.ContextContract;
import android.edu.admin.business.domain.FormFlow;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.approval.FormFlowContract;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.flow.FlowFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

/**
 * 审批提醒列表页面
 */
@Route(path = "/push/WorkFlow")
public class ApproveReminderFragment extends BaseFragment implements ContextContract.Listener, FormFlowContract.FormFlowView {

  @BindView(R.id.multiple_refresh_layout) MultipleRefreshLayout multipleRefreshLayout;

  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  @BindView(R.id.title) TextView title;

  private ApproveReminderAdapter adapter;
  /**
   * Item actions from the adapter; onItemClick records the row that onActivityResult later
   * removes.
   */
  private ApproveReminderAdapter.ReminderListener itemCallback = new ApproveReminderAdapter.ReminderListener() {
    @Override
    public void onApproved(Object item) {
    }

    @Override
    public void onRejected(Object item, CharSequence note) {
    }

    @Override
    public void onItemClick(int position) {
      ApproveReminderFragment.this.position = position;
    }

    @Override
    public void onRetry(View v, int position, Object item) {
      // Only the loading footer's retry reloads. After a failed next page, showToast flags the
      // adapter, and this retry asks the presenter again; the presenter accepts it because onError
      // cleared its loadingMore flag.
      if (item instanceof ApproveReminderAdapter.LoadingFooterItem && presenter != null) {
        presenter.loadFlows(false);
      }
    }

    @Override
    public void onEmpty() {
      showEmptyView();
    }

    @Override
    public void onFlowClick(String workflowId, String flowId) {
      Bundle args = new Bundle();
      args.putString("flowID", flowId);
      args.putString("todoID", workflowId);
      FragmentLauncher.startWhiteFragmentForResult(ApproveReminderFragment.this, FlowFragment.class, args, 100);
    }

  };
  private ScrollSupport.RefreshListener refreshCallback = new ScrollSupport.RefreshListener() {
    @Override public void onRefresh() {
      // Restarts from cursor 0, so the reply replaces the list through showFlows instead of being
      // appended.
      refreshFromStart(false);
    }
  };
  private ScrollListener scrollListener = new ScrollListener(0) {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Runs on every scroll event. The presenter itself drops calls made before the first page,
      // after the last page and while a page is loading, so this only has to skip calls during a
      // pull-to-refresh.
      if ((multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) && (presenter != null)) {
        presenter.loadFlows(false);
      }
    }
  };
  private View.OnClickListener navigationListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The toolbar back arrow closes the whole hosting activity, not just this fragment.
      getActivity().finish();
    }
  };
  private FormFlowContract.FormFlowPresenter presenter;
  /**
   * Adapter row last reported by onItemClick; stays -1 until a row is clicked.
   */
  private int position = -1;
  /**
   * Set by each non-empty showFlows and cleared by flushReport, so one event is sent per shown
   * list.
   */
  private boolean reportPending;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_approve;
  }

  @Override
  public String getPageName() {
    return getString(R.string.notify_info_alias_approved_title);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolbar.setNavigationOnClickListener(navigationListener);
    multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
    multipleRefreshLayout.setOnRefreshListener(refreshCallback);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setItemPrefetchEnabled(false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
        .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
            .setDividerRes(R.drawable.icon_horizontal_line)
            .build())
        .build());
    adapter = new ApproveReminderAdapter(getContext());
    adapter.setListener(itemCallback);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(scrollListener);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The presenter takes this fragment as its view, and loadData then requests the first page at
    // once.
    presenter = new ApproveReminderPresenter(getContext(), this);
    loadData();
  }

  public void loadData() {
    if (presenter != null) {
      // The presenter's showEmptyState sends the request; with the cursor still 0 it fetches the
      // first page and shows the loading state.
      presenter.showEmptyState(false, true);
    }
  }

  private void refreshFromStart(boolean resetCursor) {
    if (presenter != null) {
      presenter.setRefreshing(resetCursor);
    }
  }

  public void flushReport() {
    if (reportPending) {
      reportPending = false;
      EventActions.sendMessageHistory(getContext());
    }
  }

  @Override
  public void showEmptyView() {
    if (multipleRefreshLayout != null) {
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
    // During a pull-to-refresh the header already shows progress, so the full-screen loading view
    // is skipped and the layout stays enabled.
    if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
      multipleRefreshLayout.setEnabled(false);
      multipleRefreshLayout.showLoading(false);
    }
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    if (multipleRefreshLayout != null) {
      // Ends whichever indicator showLoading used: the pull header, or the disabled full-screen
      // loading state.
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
    // Flushed before teardown so a shown list still produces its event; the adapter and presenter
    // are released afterwards.
    flushReport();
    super.onDestroyView();
    if (adapter != null) {
      adapter.destroy();
    }
    if (presenter != null) {
      presenter.destroy();
    }
  }

  @Override
  public void showFlows(List<FormFlow> flows, boolean end) {
    // A null or empty first page shows the empty view and leaves reportPending unchanged.
    if (!ListUtils.isNullOrEmpty(flows)) {
      reportPending = true;
      showContentView();
      if (adapter != null) {
        adapter.replaceFlows(flows, end);
        adapter.notifyDataSetChanged();
      }
    } else {
      showEmptyView();
    }
  }

  @Override
  public void showError(String message) {
    if (multipleRefreshLayout != null) {
      multipleRefreshLayout.showError();
    }
  }

  @Override
  public void showMoreFlows(List<FormFlow> flows, boolean end) {
    if (adapter != null) {
      // Later pages are appended, never replaced; the presenter calls this only when its cursor is
      // past 0.
      adapter.appendFlows(flows, end, false);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showToast(String message) {
    if (adapter != null) {
      // Errors on later pages arrive here. The rows already shown stay in place, and the adapter
      // is flagged so its loading footer can offer the retry handled in onRetry.
      adapter.setLoadError(true);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 100:
        if (resultCode == Activity.RESULT_OK && adapter != null) {
          // Removes the row only when FlowFragment returned RESULT_OK; a cancelled return leaves
          // the list as it is.
          adapter.removeItem(position);
        }
        break;
      default:
        break;
    }
  }

}
