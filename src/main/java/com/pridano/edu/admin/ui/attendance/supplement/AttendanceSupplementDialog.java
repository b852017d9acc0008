package com.pridano.edu.admin.ui.attendance.supplement;

import android.content.Context;
import android.edu.admin.business.domain.AttendanceConfig;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance2.AttendanceConfigContract;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.util.ListUtils;

import java.util.List;

public class AttendanceSupplementDialog extends AppCompatDialog implements AttendanceConfigContract.View {

    /**
     * Holds the dialog title text built in setAttendanceInfo, not the raw alias passed in.
     */
    private String alias;
    private String name;
    private String attendanceID;
    /**
     * Name of the chosen config; only signTypeListener sets it.
     */
    private String signType;
    /**
     * 0 selects the in_school text; any other value selects leave_school.
     */
    private int type;

    private Context context;
    private AttendanceConfigContract.Presenter presenter;
    private AttendanceSupplementAdapter adapter;

    @BindView(R.id.txt_close)
    TextView close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_positive)
    Button btnPositive;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;


    public AttendanceSupplementDialog(Context context) {
        // Public construction always uses the fullscreen bottom dialog theme.
        this(context, R.style.Theme_Design_Admin_Bottom_Dialog_Fullscreen);
    }

    private AttendanceSupplementDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attendance_supplement_handle);

        // Views must be bound before the listeners and the RecyclerView are set up below.
        ButterKnife.bind(this);
        presenter = new AttendanceSupplementPresenter(context, this);
        // type is read here, so a setAttendanceInfo call made after onCreate never reaches the
        // presenter.
        presenter.setConfigEnabled(true, type);
        adapter = new AttendanceSupplementAdapter(context);
        adapter.setListener(signTypeListener);
        // Name and alias are copied into the adapter once; later setAttendanceInfo calls don't
        // update the rows.
        adapter.setNameAndAlias(name, alias);
        // Outside taps don't close the dialog; only the close text does.
        setCanceledOnTouchOutside(false);

        close.setOnClickListener(dismissListener);

        // Enabled once a sign type has been chosen
        btnPositive.setEnabled(false);
        btnPositive.setOnClickListener(submitListener);

        initRecyclerView();
    }

    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        // Rows created without layout params get full width and wrap-content height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);

        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The default divider spans the full width; the inner divider and the four extra dividers
        // are inset at the start by tour_item_margin.
        ShadeConfig shadeConfig = new ShadeConfig.ShadeConfigBuilder(context)
                .setDivider(new DividerItemDecoration.DividerBuilder(context)
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .build())
                .setInnerDivider(new DividerItemDecoration.DividerBuilder(context)
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin))
                        .build())
                .setDivider(101, 103, new DividerItemDecoration.DividerBuilder(context)
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin))
                        .build())
                .setDivider(101, 102, new DividerItemDecoration.DividerBuilder(context)
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin))
                        .build())
                .setDivider(102, 101, new DividerItemDecoration.DividerBuilder(context)
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin))
                        .build())
                .setDivider(103, 102, new DividerItemDecoration.DividerBuilder(context)
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin))
                        .build())
                .build();
        recyclerView.addItemDecoration(shadeConfig);
        recyclerView.setAdapter(adapter);
    }

    public void setAttendanceInfo(String attendanceID, String name, String alias, int type) {
        this.attendanceID = attendanceID;
        this.name = name;
        this.type = type;
        String temp = context.getString(type == 0 ? R.string.in_school : R.string.leave_school);
        // alias and the in- or out-of-school text become the two format arguments of
        // attendance_dialog_title, and the result replaces alias.
        this.alias = context.getString(R.string.attendance_dialog_title, alias, temp);
    }


    private final AttendanceSupplementAdapter.OnItemCheckListener signTypeListener = new AttendanceSupplementAdapter.OnItemCheckListener() {
        @Override
        public void onItemChecked(String name) {
            signType = name;
            // The button is enabled on the first pick only; later picks just change signType.
            if (!btnPositive.isEnabled()) {
                btnPositive.setEnabled(true);
            }
        }
    };

    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private final View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (presenter != null) {
                // Submit is reachable only after a pick has enabled the button, so signType is set
                // by then.
                presenter.saveConfig(attendanceID, signType);
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        // Window animations are switched off while the window lacks focus and are restored to the
        // bottom dialog animation style when focus returns.
        if (!hasFocus) {
            if (window != null) {
                window.setWindowAnimations(0);
            }
        } else {
            if (window != null) {
                window.setWindowAnimations(R.style.Widget_Design_Admin_Bottom_Dialog_Fullscreen_Animation);
            }
        }
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty result leaves the dialog as it is.
     */
    @Override
    public void showEmpty() {
    }

    @Override
    public void showConfigName(String message) {
        android.app.broadcast.LocalBroadcastHelper.send(getContext(), EventActions.todoListAction, null);

        showToast(message);

        dismiss();
    }

    @Override
    public void showConfigTime(String message) {
        // Shows the message but keeps the dialog open.
        showToast(message);
    }

    @Override
    public void showConfigList(List<AttendanceConfig> configs) {
        // Null or empty lists, and calls made before onCreate has created the adapter, are ignored
        // and leave the previous rows.
        if (ListUtils.isNotEmpty(configs) && adapter != null) {
            adapter.setConfigs(configs);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Errors leave the dialog unchanged.
     */
    @Override
    public void showConfigError(String message) {
    }

    @Override
    public void showLoading() {
        // Skips the call while a refresh is already running, so a running refresh isn't started
        // again.
        if (multipleRefreshLayout == null || multipleRefreshLayout.isRefreshing()) return;

        multipleRefreshLayout.autoRefresh(false);
    }

    @Override
    public void hideLoading() {
        if (multipleRefreshLayout == null) return;

        multipleRefreshLayout.finishRefresh();
    }
}
