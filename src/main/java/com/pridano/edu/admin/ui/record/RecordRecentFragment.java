/*
 * Shows today's recent attendance records in a pull-to-refresh list. The list has header shortcuts
 * for entering and leaving school, a link to the calendar screen, and swipe-to-revoke rows.
 * onViewCreated builds the list and the adapter, and onActivityCreated creates the two presenters
 * and starts the first load. The day-record presenter reports back through the showDay callbacks,
 * and the note presenter through the showNote callbacks. A successful return from the transition
 * or calendar screen, a push about today, or a showNote callback each trigger a forced reload, and
 * onDestroyView releases the presenters and the adapter.
 */
package com.pridano.edu.admin.ui.record;

import android.app.Activity;
import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.Record;
import android.edu.admin.push.domain.PushMessage;
import android.edu.admin.push.domain.RecordParams;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.calendar.util.CalendarUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.attendance3.DayRecordContract;
import com.pridano.edu.admin.attendance3.NoteContract;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Calendar;
import java.util.List;

/**
 * 功能：最近记录
 */
@Route(path = "/push/RecordRecent")
public class RecordRecentFragment extends PushAwareFragment
        implements ContextContract.Listener, DayRecordContract.DayRecordView, NoteContract.NoteView {

    /**
     * Request codes that let onActivityResult tell a result from the transition screen apart from
     * a result from the calendar screen.
     */
    private static final int REQUEST_CODE_RECORDTRANSITION = 10086;
    private static final int REQUEST_CODE_RECORDHISTORY = 10087;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.record_history_mrl)
    MultipleRefreshLayout recordHistoryMrl;
    @BindView(R.id.record_history)
    RecyclerView recordHistoryRV;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    //页面名称
    private String pageTitle;

    private RecordRecentAdapter adapter;
    private DayRecordContract.DayRecordPresenter presenter;
    private NoteContract.NotePresenter calendarPresenter;

    /**
     * Toolbar navigation closes the whole hosting activity, not just this fragment.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadRecords(true);
        }
    };
    private RecordRecentAdapter.Listener adapterListener = new RecordRecentAdapter.Listener() {
        @Override
        public void onEnterSchoolClick() {
            openTransition(0);
        }

        @Override
        public void onLeaveSchoolClick() {
            openTransition(1);
        }

        // Opens the transition screen with record_type 0 from the enter-school shortcut or 1 from
        // the leave-school shortcut. Its result comes back under REQUEST_CODE_RECORDTRANSITION.
        private void openTransition(int recordType) {
            Bundle args = new Bundle();
            args.putInt("record_type", recordType);
            FragmentLauncher.startFragmentTemplateForResult(RecordRecentFragment.this,
                    RecordTransitionFragment.class, args, REQUEST_CODE_RECORDTRANSITION);
        }

        @Override
        public void onMoreClick() {
            FragmentLauncher.startFragmentForResult(RecordRecentFragment.this,
                    RecordCalendarFragment.class, REQUEST_CODE_RECORDHISTORY);
        }

        // Revoking asks the note presenter to delete the record by id under today's date; the list
        // itself does not change here. Nothing happens before onActivityCreated has created
        // calendarPresenter.
        @Override
        public void onRevoke(int position, Record record) {
            if (record != null && calendarPresenter != null) {
                calendarPresenter.deleteRecord(CalendarUtils.getStartOfToday(),
                        record.recordID);
            }
        }

    };

    /**
     * 页面名称
     */
    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_record_recent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_recent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state, when present, is read instead of the arguments. If the chosen bundle has no
        // route.title, readArguments falls back to the default title. With no bundle at all,
        // pageTitle stays null.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(pageTitle);
        toolbar.setNavigationOnClickListener(backClickListener);

        // The pull header and the refresh listener belong to recordHistoryMrl.
        // multipleRefreshLayout is used only by showLoading, hideLoading and the note presenter's
        // loading callbacks.
        recordHistoryMrl.setRefreshWizard(new PullRefreshHeader(getContext(),
                recordHistoryMrl));
        recordHistoryMrl.setOnRefreshListener(refreshListener);
        adapter = new RecordRecentAdapter(getContext());
        adapter.setListener(adapterListener);
        recordHistoryRV.setHasFixedSize(true);
        // Rows that have no layout params of their own get full width and content height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recordHistoryRV.setLayoutManager(layoutManager);

        // The timeline decoration is set without a key, and the same horizontal-line divider is
        // registered under keys 1, 2 and 3.
        ShadeConfig config = new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new TimelineDecoration(getContext()))
                .setDivider(1, new DividerItemDecoration.DividerBuilder(getContext())
                    .setDivider(getContext().getResources().getDrawable(R.drawable.icon_horizontal_line))
                    .build())
                .setDivider(2, new DividerItemDecoration.DividerBuilder(getContext())
                    .setDivider(getContext().getResources().getDrawable(R.drawable.icon_horizontal_line))
                    .build())
                .setDivider(3, new DividerItemDecoration.DividerBuilder(getContext())
                        .setDivider(getContext().getResources().getDrawable(R.drawable.icon_horizontal_line))
                        .build())
                .build();
        recordHistoryRV.addItemDecoration(config);

        recordHistoryRV.setAdapter(adapter);
        // This call is needed even before any data arrives. The adapter builds its rows only on
        // this notification, so without it the header, border and history bar would not appear
        // until the first load finished.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenters exist only from this point on. loadRecords and onRevoke check for null,
        // so they do nothing before here.
        presenter = new RecordHistoryPresenter(getContext(), this);
        calendarPresenter = new RecordRemarkPresenter(getContext(), this);
        loadRecords(false);
    }

    private void readArguments(Bundle bundle) {
        pageTitle = bundle.getString("route.title", getString(R.string.title_record_recent));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_RECORDTRANSITION:
                if (resultCode == Activity.RESULT_OK) {
                    loadRecords(true);
                }
                break;

            case REQUEST_CODE_RECORDHISTORY:
                if (resultCode == Activity.RESULT_OK) {
                    loadRecords(true);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * force is false only for the first load from onActivityCreated. Refresh, returned results,
     * pushes and showNote all pass true.
     */
    private void loadRecords(boolean force) {
        if (presenter != null) {
            presenter.loadDayRecords(CalendarUtils.getStartOfToday(), 2, 0L, 5L, force);
        }
    }

    @Override
    public void onPushMessage(PushMessage message) {
        if (message != null) {
            switch (message.action) {
                // For this action, reloads only when the pushed params concern today. Other days
                // are consumed without reaching super.
                case PushMessage.ACTION_PROTOCOL_RECORD:
                    RecordParams params = message.convertRecordParams();
                    if (params != null) {
                        // 处理该日期数据拉取
                        if (params.isDay(CalendarUtils.getStartOfToday())) {
                            loadRecords(true);
                        }
                    }
                    break;

                default:
                    super.onPushMessage(message);
                    break;
            }

        } else {
            super.onPushMessage(message);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.hideLoading();
        }
    }

    /**
     * Note-presenter progress uses the outer layout's loading state, which is separate from the
     * list's own refresh indicator.
     */
    @Override
    public void showNoteLoaded(Calendar day) {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void showNoteRemoved(Calendar day) {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.hideLoading();
        }
    }

    /**
     * Shows the blocking loader only for a load the user did not start by pulling, and only while
     * the list shows no records and no empty row yet. Pulling is disabled during that load so the
     * list cannot be pulled meanwhile.
     */
    @Override
    public void showDayLoaded(Calendar day) {
        if (adapter != null && recordHistoryMrl != null
                && !recordHistoryMrl.isRefreshing()
                && adapter.isEmpty()) {
            recordHistoryMrl.setEnabled(false);
            recordHistoryMrl.showLoading(false);
        }
    }

    /**
     * Undoes whichever kind of progress was active: a pull refresh is finished; otherwise pulling
     * is enabled again and the loader hidden.
     */
    @Override
    public void showDayRemoved(Calendar day) {
        if (recordHistoryMrl != null) {
            if (recordHistoryMrl.isRefreshing()) {
                recordHistoryMrl.finishRefresh();
            } else {
                recordHistoryMrl.setEnabled(true);
                recordHistoryMrl.hideLoading();
            }
        }
    }

    /**
     * Replaces the rows with the new list. An empty or null list turns on the empty row, and any
     * error row from an earlier failure is removed.
     */
    @Override
    public void showDayRecords(Calendar day, PageEntity.Page page, List<Record> records) {
        if (adapter != null && recordHistoryMrl != null) {
            recordHistoryMrl.showContent();
            adapter.setRecords(records);
            adapter.setShowEmpty(!adapter.hasRecords());
            adapter.setShowError(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first failure becomes an error row, and only when no empty row is shown. Later
     * failures, and failures after an empty result, appear as a toast. Example: two failed loads
     * on a fresh screen show the error row first and a toast second. Records already listed stay
     * above the error row.
     */
    @Override
    public void showDayError(Calendar day, String error) {
        if (adapter != null && recordHistoryMrl != null) {
            recordHistoryMrl.showContent();
            if (!adapter.isShowEmpty()) {
                if (!adapter.isShowError()) {
                    adapter.setShowError(true);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(error);
                }
            } else {
                showToast(error);
            }
        }
    }

    /**
     * Removes the record locally so it disappears at once, and shows the empty row if it was the
     * last one. It then forces a reload of the day's records.
     */
    @Override
    public void showNote(Calendar day, String recordID, String note) {
        if (adapter != null) {
            adapter.removeRecord(recordID);
            adapter.setShowEmpty(!adapter.hasRecords());
            adapter.notifyDataSetChanged();
        }
        loadRecords(true);
    }

    @Override
    public void showNoteSaved(Calendar day, String recordID, String message) {
        showToast(message);
    }

    /**
     * Both presenters and the adapter are released together with the view. After this, the adapter
     * no longer rebuilds its rows on notifyDataSetChanged().
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
        if (calendarPresenter != null) {
            calendarPresenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

}
