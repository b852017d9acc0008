/*
 * Records a leave for one student. The Student comes from saved state or from the fragment
 * arguments and is handed to a LeaveAdapter shown in a RecyclerView. Submission goes through a
 * LeaveSickPresenter, which reports back through the StudentRecordView callbacks implemented here.
 * The adapter's StateListener turns the toolbar's complete item on and off, and a tap on that item
 * asks the adapter to submit itself to the presenter. On success the student is returned to the
 * calling activity with RESULT_OK, and failures open a retry or acknowledge dialog. The adapter is
 * built in onViewCreated, but the student and presenter only arrive in onActivityCreated, so that
 * lifecycle order must hold.
 */
package com.pridano.edu.admin.ui.leave;

import android.app.Activity;
import android.stats.ContextContract;
import android.content.DialogInterface;
import android.content.Intent;
import android.logging.Logger;
import android.edu.admin.business.domain.Sick;
import android.edu.admin.business.domain.Student;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DialogTitle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.studentrecord.StudentRecordContract;
import com.pridano.edu.admin.util.UiUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts both as the page's UI and as the view side of the student-record presenter contract. All
 * view fields are filled by the ButterKnife binding, so they are null before binding and after
 * unbind. That is why the view callbacks check them before use.
 */
public class LeaveFragment extends BaseFragment implements ContextContract.Listener, StudentRecordContract.StudentRecordView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    /**
     * The only record the page works on. It is read in onActivityCreated, written back in
     * onSaveInstanceState, and returned in the result intent on success.
     */
    private Student student;
    @BindView(R.id.leave_mrl)
    MultipleRefreshLayout leaveMrl;
    @BindView(R.id.leave_rv)
    RecyclerView leaveRV;
    /**
     * Created in onViewCreated. It owns the form state and reports through hasChanges and its
     * StateListener whether leaving needs confirmation and whether submit is allowed.
     */
    private LeaveAdapter adapter;
    /**
     * Null until onActivityCreated. It starts non-editable, and only a pull refresh switches it to
     * editable.
     */
    private StudentRecordContract.StudentRecordPresenter presenter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_leave);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu must be inflated before setCompleteEnabled can look up opt_complete. The item
        // starts disabled until the adapter reports a valid state.
        toolbar.inflateMenu(R.menu.menu_leave);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        toolbar.setNavigationOnClickListener(navClickListener);
        setCompleteEnabled(false);

        // Pulling does not reload any data here. The refresh listener only makes the presenter
        // editable, and hideListLoading later ends the refresh.
        leaveMrl.setRefreshWizard(new PullRefreshHeader(getContext(), leaveMrl));
        leaveMrl.setOnRefreshListener(refreshListener);

        adapter = new LeaveAdapter(getContext(), this);
        adapter.setListener(adapterListener);
        leaveRV.setHasFixedSize(true);
        // Every row is forced to full width and wrap-content height, whatever params the item view
        // brings.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        leaveRV.setLayoutManager(layoutManager);
        leaveRV.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).build())
                .build());
        leaveRV.setAdapter(adapter);
        // The student is still null at this point. onActivityCreated sets it and notifies again.
        adapter.notifyDataSetChanged();
    }

    /**
     * Resubmits whatever the adapter currently holds, so the retry button sends the same data
     * again. The presenter is passed as it is, and it is only assigned once onActivityCreated has
     * run.
     */
    private void submitLeave() {
        if (null != adapter) {
            adapter.submitTo(presenter);
        }
    }

    /**
     * The toolbar check covers calls that arrive after unbind has nulled the view fields.
     */
    private void setCompleteEnabled(boolean enabled) {
        if (toolbar != null) {
            toolbar.getMenu().findItem(R.id.opt_complete).setEnabled(enabled);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state wins over the arguments so a recreated fragment keeps its student. Both
        // bundles use the key "student", the same key written in onSaveInstanceState.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            student = (Student) bundle.getSerializable("student");
        }
        // With no student the host activity is finished, because the page has nothing to record.
        if (student == null) {
            Logger.error("ERROR! Student is null!");
            getActivity().finish();
        }

        adapter.setStudent(student);
        adapter.notifyDataSetChanged();

        // The presenter starts read-only. The pull-refresh listener is the only place that later
        // calls setEditable(true).
        presenter = new LeaveSickPresenter(getContext(), this);
        presenter.setEditable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is always consumed: it either opens the confirmation dialog or finishes the
        // activity directly.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (null != adapter && adapter.hasChanges()) {
                confirmExit();
            } else {
                getActivity().finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * The confirm button leaves without submitting, and cancel just closes the dialog. Touches
     * outside are ignored, so only the buttons or the back key dismiss it.
     */
    private void confirmExit() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tips_title)
                .setMessage(R.string.leave_exit_message_if_has_editdata)
                .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show().setCanceledOnTouchOutside(false);
    }

    /**
     * Page-wide loading overlay on multipleRefreshLayout, kept separate from the list-level
     * indicator on leaveMrl.
     */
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

    @Override
    public void showListLoading() {
        // While a pull refresh is running, its header already shows progress, so no overlay is
        // added. Otherwise pulling is disabled while the overlay is up.
        if (leaveMrl != null && !leaveMrl.isRefreshing()) {
            leaveMrl.setEnabled(false);
            leaveMrl.showLoading(false);
        }
    }

    /**
     * Mirrors showListLoading. An active pull refresh is finished; otherwise pulling is re-enabled
     * and the overlay removed.
     */
    @Override
    public void hideListLoading() {
        if (leaveMrl != null) {
            if (leaveMrl.isRefreshing()) {
                leaveMrl.finishRefresh();
            } else {
                leaveMrl.setEnabled(true);
                leaveMrl.hideLoading();
            }
        }
    }

    /**
     * Pulling stays disabled once content is shown. A null list becomes an empty list so the
     * adapter always gets a non-null value.
     */
    @Override
    public void showSickList(List<Sick> data) {
        if (leaveMrl != null) {
            leaveMrl.setEnabled(false);
            leaveMrl.showContent();
        }

        if (null == data) {
            data = Collections.emptyList();
        }

        if (adapter != null) {
            adapter.setSicks(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The first warning only switches the page into its error state and does not show msg. Any
     * warning that arrives while the page is already in error is shown as a toast. For example,
     * two failures in a row give the error view first and then a toast with the second message.
     */
    @Override
    public void showWarning(String msg) {
        if (multipleRefreshLayout != null) {
            if (!multipleRefreshLayout.isError()) {
                multipleRefreshLayout.showError();
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * The message is formatted with the student's name, or an empty string if there is none. The
     * dialog cannot be cancelled, so the only way out is the button, which returns the student
     * under "result_student" with RESULT_OK and closes the activity.
     */
    @Override
    public void showSuccess(String message) {
        AlertDialog msgAlert = new AlertDialog
                .Builder(getContext(), R.style.ThemeOverlay_Design_Admin_Dialog_Alert_Clip)
                .setIcon(R.drawable.icon_box_register_ok)
                .setTitle(R.string.leave_add_success_title)
                .setMessage(getContext().getResources().getString(R.string.leave_add_success_message_format, student != null ? student.name : ""))
                .setPositiveButton(R.string.opt_i_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("result_student", student);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                })
                .setCancelable(false).show();

        msgAlert.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.btn_box_one_selector);
        msgAlert.setCanceledOnTouchOutside(false);
    }

    /**
     * When retryable is true, a fixed failure text is shown and msg is ignored; retry calls
     * submitLeave again with the same adapter data. Otherwise msg is shown with a single
     * acknowledge button. The title and button views only exist after show(), so they are looked
     * up and styled afterwards.
     */
    @Override
    public void updateItem(String msg, boolean retryable) {
        AlertDialog dialog;
        if (retryable) {
            dialog = new AlertDialog
                    .Builder(getContext(), R.style.ThemeOverlay_Design_Admin_Dialog_Alert_Clip)
                    .setIcon(R.drawable.icon_box_canle)
                    .setTitle(R.string.leave_add_failure_title)
                    .setMessage(R.string.record_add_failure_message)
                    .setPositiveButton(R.string.opt_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitLeave();
                        }
                    })
                    .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();

            DialogTitle title = (DialogTitle) dialog.findViewById(R.id.alertTitle);
            title.setTextColor(getContext().getResources().getColor(R.color.palette_quaternary_color));
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog = new AlertDialog
                    .Builder(getContext(), R.style.ThemeOverlay_Design_Admin_Dialog_Alert_Clip)
                    .setIcon(R.drawable.icon_box_canle)
                    .setTitle(R.string.leave_add_failure_title)
                    .setMessage(msg)
                    .setPositiveButton(R.string.opt_i_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();

            DialogTitle title = (DialogTitle) dialog.findViewById(R.id.alertTitle);
            title.setTextColor(getContext().getResources().getColor(R.color.palette_quaternary_color));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.btn_box_one_selector);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Writes under the same key that onActivityCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != student) {
            outState.putSerializable("student", student);
        }
    }

    /**
     * Presenter and adapter are released together with the view, since both hold references back
     * into this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    /**
     * Only opt_complete is handled. It returns true even when UiUtils.allowAction, keyed on the
     * item's hash code with a one-second window, blocks the submit, so the click is still
     * consumed.
     */
    private Toolbar.OnMenuItemClickListener menuItemListener =
            new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean handled;
                    switch (item.getItemId()) {
                        case R.id.opt_complete:
                            handled = true;
                            if (UiUtils.allowAction(item.hashCode(),
                                    TimeUnit.SECONDS.toMillis(1))) {
                                submitLeave();
                            }
                            break;

                        default:
                            handled = false;
                            break;
                    }

                    return handled;
                }
            };
    /**
     * Same rule as the back key: confirm only when the adapter reports changes.
     */
    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != adapter && adapter.hasChanges()) {
                confirmExit();
            } else {
                getActivity().finish();
            }
        }
    };
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            if (presenter != null) {
                presenter.setEditable(true);
            }
        }
    };
    /**
     * The adapter's validity is the only thing that enables or disables the complete item.
     */
    private LeaveAdapter.StateListener adapterListener = new LeaveAdapter.StateListener() {

        @Override
        public void onStateChanged(boolean valid) {
            setCompleteEnabled(valid);
        }
    };
}
