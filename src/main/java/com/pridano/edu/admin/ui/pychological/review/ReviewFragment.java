/*
 * Shows one psychological referral's detail and lets the reviewer approve or reject it. The refer
 * ID comes from saved state or arguments and is kept in reservationID. ReviewPresenter is created
 * in onActivityCreated, and each refresh asks it for both the detail and the progress of that ID;
 * their callbacks land in showReferDetail and showReferProgress and feed the same ReviewAdapter.
 * Approving submits at once, while rejecting first asks for a reason in a bottom sheet. A
 * successful submit comes back through showCancelError, which toasts the server message and
 * reloads the page.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.stats.ContextContract;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.psy.PsychoRefer;
import android.edu.admin.business.domain.psy.ReferDetail;
import android.edu.admin.business.domain.psy.ReferProgress;
import android.gallery.PhotoViewFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.ui.scroll.DefaultScrollChecker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.refer.ReferDetailContract;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.lazy.LazyDialog;
import com.pridano.edu.admin.ui.pychological.report.PsyReportFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * 转介详情
 */
@Route(path = "/push/PsyReferDetail")
public class ReviewFragment extends BaseFragment implements ContextContract.Listener, ReferDetailContract.View {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.content_refresh_layout)
    MultipleRefreshLayout contentRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.bottom_layout)
    View bottomLayout;

    @BindView(R.id.report_layout)
    View reportLayout;

    /**
     * Set from each loaded detail; only used to put the student's name into the reject dialog,
     * which falls back to an empty string before any detail has arrived.
     */
    private Student student;
    private ReferDetailContract.Presenter presenter;

    private ReviewAdapter adapter;

    /**
     * Refer ID passed to every presenter call; read from the "referID" key in onViewCreated and
     * written back under the same key in onSaveInstanceState.
     */
    private String reservationID;

    /**
     * Opens the photo viewer on the tapped image, passing the whole URL list and the tapped index
     * under key_photos and key_photo_position.
     */
    private final ReviewAdapter.ReviewListener photoClickListener = new ReviewAdapter.ReviewListener() {
        @Override
        public void onImagesClick(int position, List<String> urls) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("key_photos", (ArrayList<String>) urls);
            bundle.putInt("key_photo_position", position);
            FragmentLauncher.startFragmentTemplate(ReviewFragment.this, PhotoViewFragment.class, bundle);
        }
    };


    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().finish();
        }
    };

    /**
     * Taken from the last loaded detail and handed to PsyReportFragment by onReport; the report
     * entry is only made visible when this is non-empty.
     */
    private String reportID;

    /**
     * Launches this page with the refer ID under "referID", the key onViewCreated reads back.
     */
    public static void start(Fragment msr, String referID) {
        Bundle bundle = new Bundle();
        bundle.putString("referID", referID);
        FragmentLauncher.startFragmentTemplate(msr, ReviewFragment.class, bundle);
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.psy_review_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_review_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins over arguments: on first creation savedInstanceState is null, so the
        // launch arguments are used; if both are null, reservationID stays null and is passed on
        // as such.
        if (null == savedInstanceState) {
            savedInstanceState = getArguments();
        }
        if (null != savedInstanceState) {
            reservationID = savedInstanceState.getString("referID");
        }

        title.setText(R.string.psy_review_title);

        toolbar.setNavigationOnClickListener(navigationClickListener);

        // 初始化控件及其类属性
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        // The filter answers with whether the list can still scroll toward its top (direction -1),
        // tying pull-to-refresh to the list's scroll position.
        multipleRefreshLayout.setRefreshFilter(new DefaultScrollChecker() {
            @Override
            public boolean canScrollVertically(ViewGroup container, View view) {
                return recyclerView.canScrollVertically(-1);
            }
        });

        adapter = new ReviewAdapter(getContext());
        adapter.setImageListener(photoClickListener);

        recyclerView.setHasFixedSize(true);
        // Every item gets full width and wrapped height by default, unless its own layout params
        // say otherwise.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Draws an inset divider under each title row; see TitleDividerDecoration.
        recyclerView.addItemDecoration(new TitleDividerDecoration(getContext(), R.drawable.icon_horizontal_line, R.dimen.psy_review_detail_left_margin));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter exists only from here on, so refreshData is a no-op before this point
        // because of its null check.
        presenter = new ReviewPresenter(getContext(), this);
        refreshData();
    }

    /**
     * cancelRefer here loads the refer detail (with a loading indicator) and confirmRefer loads
     * its progress; both requests run independently and each updates the adapter on its own. Every
     * refresh also sends the notifyReviewAction local broadcast with no extras.
     */
    private void refreshData() {
        if (presenter != null) {
            presenter.cancelRefer(false, reservationID);
            presenter.confirmRefer(false, reservationID);
            android.app.broadcast.LocalBroadcastHelper.send(getContext(), EventActions.notifyReviewAction, null);
        }
    }

    /**
     * 下拉刷新回调
     */
    private final ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    /**
     * Opens the report page with the current reportID; the button is only shown when the refer
     * status is 3 and reportID is non-empty.
     */
    @OnClick(R.id.report)
    public void onReport() {
        Bundle bundle = new Bundle();
        bundle.putString("reportID", reportID);
        FragmentLauncher.startFragmentTemplate(this, PsyReportFragment.class, bundle);
    }

    @OnClick(R.id.btn_negative)
    public void disagree() {
        showDisagreeDialog();
    }

    @OnClick(R.id.btn_positive)
    public void agree() {
        // Approval needs no reason, so an empty string is sent.
        submitReview(true, "");
    }

    /**
     * Builds the reject dialog: the message names the student, the reason is capped at 100
     * characters, confirm refuses empty input with a toast, and a counter shows the typed length.
     */
    private void showDisagreeDialog() {
        View dialogView = View.inflate(getContext(), R.layout.dialog_leave_not_approval, null);
        TextView message = (TextView) dialogView.findViewById(R.id.message);
        message.setText(getString(R.string.psy_review_disagree, student != null ? student.name : ""));

        final EditText input = (EditText) dialogView.findViewById(R.id.input);
        InputFilter[] filters = {new InputFilter.LengthFilter(100)};
        input.setFilters(filters);

        final TextView markTips = (TextView) dialogView.findViewById(R.id.mark_tips);
        final TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        final TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);

        final android.support.design.widget.BottomSheetDialog dialog = new LazyDialog(getContext());
        dialog.setContentView(dialogView);
        dialog.show();

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence s = input.getText();
                // Only fully empty input is refused; a reason of spaces alone passes and is
                // submitted.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(getContext(), getContext().getString(R.string.todo_empty_reason), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    submitReview(false, s.toString());
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (markTips != null) {
                    // Formats the live counter, for example typing "abc" shows "3/100".
                    markTips.setText(String.format(Locale.getDefault(), "%1$d/%2$d", ((!TextUtils.isEmpty(s)) ? s.length() : 0), 100));
                }
            }
        });

        // Setting the text after the watcher is attached fires afterTextChanged once, so the
        // counter starts at "0/100" rather than its layout default.
        input.setText("");
    }

    private void submitReview(boolean agree, String reason) {
        if (presenter != null) {
            presenter.submitRefer(agree, reservationID, reason);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();

        // The inline spinner is shown only when it is not already up and no pull-to-refresh is
        // running, so a pull shows only the pull header.
        if (contentRefreshLayout != null && !contentRefreshLayout.isLoading() && !multipleRefreshLayout.isRefreshing()) {
            contentRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        // Clears whichever indicator is active, the inline spinner, the pull header, or both.
        if (contentRefreshLayout != null && contentRefreshLayout.isLoading()) {
            contentRefreshLayout.hideLoading();
        }
        if (multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showReferDetail(ReferDetail info) {
        // A null detail switches the whole page to its error state.
        if (null == info) {
            showError();
        } else {
            student = info.student;
            showContent();

            reportID = info.reportID;

            PsychoRefer referInfo = info.psychoRefer;
            if (referInfo != null) {
                // Status 0 shows the approve/reject bar; status 3 with a non-empty reportID shows
                // the report entry; any other status hides both. If psychoRefer is null, both
                // views keep their previous visibility.
                boolean isVisitor = referInfo.status == 0;
                if (bottomLayout != null) {
                    bottomLayout.setVisibility(isVisitor ? View.VISIBLE : View.GONE);
                }
                isVisitor = referInfo.status == 3;
                if (reportLayout != null) {
                    reportLayout.setVisibility(isVisitor && !TextUtils.isEmpty(reportID) ? View.VISIBLE : View.GONE);
                }
            }

            if (adapter != null) {
                adapter.setDetail(info);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDetailError(String error) {
        showToast(error);
        showError();
    }

    @Override
    public void showReferProgress(ReferProgress info) {
        // A null progress is ignored and the list keeps what it had.
        if (info != null && adapter != null) {
            adapter.setProgress(info);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSubmitError(String error) {
    }

    /**
     * Called by the presenter after a successful submit with the server message, so the reload
     * picks up the new status and hides the approve/reject bar if it changed.
     */
    @Override
    public void showCancelError(String error) {
        showToast(error);
        refreshData();
    }

    /**
     * Submit failures only toast; the page is not reloaded.
     */
    @Override
    public void showConfirmError(String error) {
        showToast(error);
    }

    private void showError() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the same "referID" key onViewCreated reads; a String is Serializable, so
        // getString returns it.
        outState.putSerializable("referID", reservationID);
    }


    /**
     * Releases the presenter and the adapter after the base class has finished tearing down the
     * view.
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
}
