/*
 * Lets the user search the students of one grade and class by keyword and open a leave form for a
 * chosen student. Typed text is debounced on a main-thread Handler, then a
 * LeaveStudentsSearchPresenter fetches pages through saveNote and calls back into the
 * StudentNoteView methods here, which apply a result only while its keyword still matches the
 * adapter's current keyword. Paging is driven by scrolling and guarded by the loading flag, and
 * pull-to-refresh reloads the first page. After the launched LeaveFragment returns RESULT_OK,
 * leaving this screen passes RESULT_OK on to the hosting activity.
 */
package com.pridano.edu.admin.ui.leave;

import android.app.Activity;
import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.Student;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.studentrecord.StudentNoteContract;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LeaveStudentsSearchFragment extends BaseFragment implements ContextContract.Listener, StudentNoteContract.StudentNoteView {
    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_leave_students_search);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_students_search;
    }

    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.text_clear)
    View textClear;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set only from saved state or arguments in onActivityCreated and passed unchanged to every
     * saveNote call.
     */
    private String gradeID, clazzID;
    /**
     * Last page accepted in showNotePage; while it is null, getNextStart returns 0 and scrolling
     * requests no further pages.
     */
    private PageEntity.Page page;
    /**
     * True while a next-page request is in flight; set by compareAndSet in onScrolled and reset by
     * each result, error and new search, so only one page request runs at a time.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Turned false once in onDestroyView, after which text changes no longer schedule searches.
     */
    private AtomicBoolean active = new AtomicBoolean(true);
    /**
     * Created in onActivityCreated; until then afterTextChanged schedules nothing because of its
     * null check.
     */
    private Handler handler;

    private StudentNoteContract.StudentNotePresenter presenter;
    private LeaveStudentsAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh stays disabled until a keyword is set or results arrive.
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        multipleRefreshLayout.setEnabled(false);

        adapter = new LeaveStudentsAdapter(getContext(), this, true);
        adapter.setItemListener(itemListener);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // this makes width to MATCH_PARENT
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setItemPrefetchEnabled(false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).build())
                .build());
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The clear button starts hidden because the field starts empty; the watcher toggles it
        // from then on.
        textClear.setVisibility(View.GONE);
        searchEditText.addTextChangedListener(searchWatcher);
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != textClear) {
                textClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            // Debounce: every edit cancels the pending search and posts a new one 300 ms later, so
            // typing "a" then "b" within 300 ms runs a single search, for "ab".
            if (active.get()) {
                if (null != handler) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new SearchTextRunnable(s), 300L);
                }
            }
        }
    };

    private class SearchTextRunnable implements Runnable {
        private CharSequence text;

        public SearchTextRunnable(CharSequence text) {
            this.text = text;
        }

        @Override
        public void run() {
            // A new search abandons any next-page load, so loading is reset and the layout's
            // refresh and load-more states are finished.
            loading.set(false);

            if (null != multipleRefreshLayout) {
                multipleRefreshLayout.setEnabled(!TextUtils.isEmpty(text));
                multipleRefreshLayout.finishLoadMore();
                multipleRefreshLayout.finishRefresh();
            }

            if (adapter != null) {
                // The keyword is stored in the adapter first; getSearchKeyword reads it back and
                // the view callbacks compare against it to drop results for older keywords.
                adapter.setKeyword(text);
                adapter.clear();
                adapter.notifyDataSetChanged();
            }

            // An empty keyword only clears the list: no request is made and pull-to-refresh stays
            // disabled.
            if (!TextUtils.isEmpty(text)) {
                if (null != presenter) {
                    // First page (start 0) with cache false.
                    presenter.saveNote(gradeID, clazzID, text, 0L, false);
                }
            }
        }
    }

    /**
     * Start value of the page after the last one shown, or 0 when none has been shown yet.
     */
    private long getNextStart() {
        return page != null ? page.nextStart() : 0L;
    }

    private CharSequence getSearchKeyword() {
        return adapter != null ? adapter.getKeyword() : null;
    }

    /**
     * Pull-to-refresh reloads the first page of the current keyword with cache true.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            if (null != presenter) {
                presenter.saveNote(gradeID, clazzID, getSearchKeyword(), 0L, true);
            }
        }
    };

    /**
     * Set when the leave form returns RESULT_OK; cancel and the back key then finish with
     * RESULT_OK so the caller learns a leave was submitted.
     */
    private boolean leaveSubmitted;
    @OnClick(R.id.opt_cancel)
    void cancel() {
        if (leaveSubmitted) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    @OnClick(R.id.text_clear)
    void textClear() {
        if (null != searchEditText) {
            searchEditText.setText(null);
        }
    }

    private LeaveStudentsAdapter.ItemActionListener itemListener = new LeaveStudentsAdapter.ItemActionListener() {
        @Override
        public void onSearchBarClick(View v) {

        }

        @Override
        public void onStudentClick(Student item) {
            // Students without a name or studentID are ignored. The Student goes under the
            // "student" key, and 10086 is the request code matched in onActivityResult.
            if (null != item && !TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.studentID)) {
                Bundle args = new Bundle();
                args.putSerializable("student", item);
                FragmentLauncher.startFragmentTemplateForResult(LeaveStudentsSearchFragment.this, LeaveFragment.class, args, 10086);
            }
        }
    };

    private ScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Requests the next page on any scroll while no load-more is running, a page is known
            // and that page is not the last.
            if (null != multipleRefreshLayout && !multipleRefreshLayout.isLoadingMore() && null != page && !page.isEnd()) {
                // compareAndSet lets only the first of many scroll events send a request; the flag
                // stays set until a result, an error or a new search clears it.
                if (loading.compareAndSet(false, true)) {
                    // Pull-to-refresh is disabled while a next page loads.
                    multipleRefreshLayout.setEnabled(false);
                    if (null != presenter) {
                        presenter.saveNote(gradeID, clazzID, getSearchKeyword(), getNextStart(), true);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Image loading is paused while the list is dragged or settling and resumed once it is
            // idle.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    GlideApp.with(LeaveStudentsSearchFragment.this).resumeRequests();
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    GlideApp.with(LeaveStudentsSearchFragment.this).pauseRequests();
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:
                    GlideApp.with(LeaveStudentsSearchFragment.this).pauseRequests();
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state, written by onSaveInstanceState, takes precedence; without it the fragment
        // arguments supply grade_id and clazz_id.
        if (null == savedInstanceState) {
            savedInstanceState = getArguments();
        }
        if (null != savedInstanceState) {
            gradeID = savedInstanceState.getString("grade_id");
            clazzID = savedInstanceState.getString("clazz_id");
        }
        // The presenter and handler exist only from here on; callbacks that run earlier find them
        // null and do nothing.
        presenter = new LeaveStudentsSearchPresenter(getContext(), this);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;
        switch (keyCode) {
            // Back behaves like cancel, including passing RESULT_OK on after a submitted leave.
            case KeyEvent.KEYCODE_BACK:
                if (leaveSubmitted) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
                isConsumed = true;
                break;

            default:
                isConsumed = super.onKeyDown(keyCode, event);
                break;
        }
        return isConsumed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only the leave form's request code is handled here; a result other than RESULT_OK
            // leaves leaveSubmitted as it was, so an earlier submission still counts.
            case 10086:
                if (Activity.RESULT_OK == resultCode) {
                    leaveSubmitted = true;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void showNoteContent(String gradeID, String clazzID, CharSequence searchKeyword, long start) {
        // Acts only for the first page of the current keyword, and leaves the layout alone while a
        // load-more is running.
        if (TextUtils.equals(searchKeyword, getSearchKeyword()) && start == 0L) {
            if (null != multipleRefreshLayout && !multipleRefreshLayout.isLoadingMore()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void showGradeContent(String gradeID, String clazzID, CharSequence searchKeyword, long start) {
        // For the first page of the current keyword, ends a running load-more, or else re-enables
        // refresh and shows the content state.
        if (TextUtils.equals(searchKeyword, getSearchKeyword()) && start == 0L) {
            if (null != multipleRefreshLayout) {
                if (multipleRefreshLayout.isLoadingMore()) {
                    multipleRefreshLayout.finishLoadMore();
                } else {
                    multipleRefreshLayout.setEnabled(true);
                    multipleRefreshLayout.showContent();
                }
            }
        }
    }

    @Override
    public void showNotePage(String gradeID, String clazzID, CharSequence searchKeyword, long start, PageEntity.Page page, List<Student> data) {
        // Results for a keyword other than the current one are ignored, which drops responses that
        // arrive after the user has typed on.
        if (TextUtils.equals(searchKeyword, getSearchKeyword())) {
            loading.set(false);
            if (null != multipleRefreshLayout && adapter != null) {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.finishRefresh();

                // Pages rejected by the adapter's isNextPage are dropped without changing page or
                // the list.
                if (adapter.isNextPage(page)) {
                    this.page = page;
                    if (null == page || page.isEmpty()) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        multipleRefreshLayout.showEmpty();
                    } else {
                        // A start of 0 replaces the list and its page; any other start appends the
                        // data after the rows already shown.
                        if (page.start == 0L) {
                            adapter.setPage(page);
                            adapter.setStudents(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.appendStudents(page, data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showNoteMessage(String gradeID, String clazzID, CharSequence searchKeyword, long start, String message) {
        if (TextUtils.equals(searchKeyword, getSearchKeyword())) {
            loading.set(false);
            if (null != multipleRefreshLayout && adapter != null) {
                multipleRefreshLayout.setEnabled(true);
                // A first-page failure with no students shows the error state, unless the layout
                // already shows empty or error, in which case a toast is used; every other failure
                // is a toast, so rows already shown stay visible.
                if (start == 0L) {
                    if (!adapter.hasStudents()) {
                        if (multipleRefreshLayout.isEmpty() || multipleRefreshLayout.isError()) {
                            showToast(message);
                        } else {
                            multipleRefreshLayout.showError();
                        }
                    } else {
                        showToast(message);
                    }
                } else {
                    showToast(message);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty ids are not saved, so on restore they come back as null.
        if (!TextUtils.isEmpty(gradeID)) {
            outState.putString("grade_id", gradeID);
        }
        if (!TextUtils.isEmpty(clazzID)) {
            outState.putString("clazz_id", clazzID);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // compareAndSet makes this teardown run only once and, by clearing active, stops
        // afterTextChanged from posting new searches; pending ones are removed here.
        if (active.compareAndSet(true, false)) {
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        if (null != presenter) {
            presenter.destroy();
        }
        if (null != adapter) {
            adapter.destroy();
        }
    }
}
