/*
 * Runs a keyword search over students, with paging, pull-to-refresh and retry, driven by a
 * StudentSelectContract presenter. The text watcher keeps keyword current and toggles the clear
 * button. The IME done key calls onSelectAll, a pull calls onSelectOne, and scrolling or tapping a
 * failed footer calls onDeselect. Results return through showSelected (replace), showUnselected
 * (append), showSelectTip (mark the footer failed) and showSelectError (show the empty view). Each
 * adapter change is followed by notifyDataSetChanged so PsySearchAdapter rebuilds its rows. The
 * presenter exists only between onActivityCreated and onDestroyView.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.stats.ContextContract;
import android.edu.admin.business.domain.Student;
import android.os.Bundle;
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.psychology.StudentSelectContract;
import com.pridano.edu.admin.ui.pychological.archive.PsyArchiveFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class PsySearchFragment extends BaseFragment implements ContextContract.Listener ,
		StudentSelectContract.StudentSelectView {

	@BindView(R.id.search_edit_text)
	EditText searchEditText;
	@BindView(R.id.text_clear)
	View textClear;
	@BindView(R.id.multiple_refresh_layout)
	MultipleRefreshLayout multipleRefreshLayout;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.opt_cancel)
	TextView optCancel;

	private StudentSelectContract.StudentSelectPresenter presenter;
	private PsySearchAdapter adapter;

	/**
	 * Mirrors the search box text: the watcher sets it on every edit, clear() sets it to null, and
	 * every presenter call passes it.
	 */
	private String keyword;

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean inputHandle = false;
			switch (v.getId()) {
				case R.id.search_edit_text:
					// Only the done action on the search box runs a search, and returning true
					// consumes it. Any other action returns false so the default handling goes on.
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						search();
						inputHandle = true;
					}
					break;
			}
			return inputHandle;
		}
	};

	private ScrollListener scrollListener = new ScrollListener(0) {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Every onScrolled callback reaches onDeselect, the same call the failed footer
			// retries with. It is skipped only while the view is gone, a pull refresh is running,
			// or the presenter isn't created yet.
			if (multipleRefreshLayout == null) {
				return;
		    }

			if (multipleRefreshLayout.isRefreshing()) {
				return;
			}

			if (presenter == null) {
				return;
			}
			presenter.onDeselect(false, keyword);
		}
	};

	private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
		@Override
		public void onRefresh() {
			refresh();
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (textClear != null) {
				// An empty box, for example right after clear(), hides the clear button; any text
				// shows it.
				textClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
			}

			keyword = s.toString();
		}
	};

	private SearchListener itemListener = new NoOpSearchListener() {
		@Override
		public void onQueryChanged(String queryData) {
			Bundle data = new Bundle();
			data.putString("studentID", queryData);
			FragmentLauncher.startFragmentTemplate(PsySearchFragment.this, PsyArchiveFragment.class, data);
		}

		@Override
		public void onItemClick(View caller, int position, Object data) {
			super.onItemClick(caller, position, data);
			// In the shown adapter code, only a failed footer's click calls onItemClick, and only
			// that footer item triggers a retry here.
			if (data instanceof PsySearchAdapter.FooterLoadingItem && presenter != null) {
				presenter.onDeselect(false, keyword);
			}
		}
	};

	@Override
	public String getPageName() {
		return getString(R.string.opt_search);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_psy_search;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
		multipleRefreshLayout.setOnRefreshListener(refreshListener);
		// Turned on later by search(), or by hideLoading after a load that wasn't started by a
		// pull.
		multipleRefreshLayout.setEnabled(false);

		recyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
			/**
			 * 默认item宽度为match_parent, 高度为wrap_content
			 */
			@Override
			public RecyclerView.LayoutParams generateDefaultLayoutParams() {
				return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		};
		// With prefetch off, the RecyclerView doesn't create or bind upcoming rows ahead of
		// scrolling.
		linearLayoutManager.setItemPrefetchEnabled(false);
		linearLayoutManager.setSmoothScrollbarEnabled(true);
		recyclerView.setLayoutManager(linearLayoutManager);

		recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
				.setDivider(new DividerItemDecoration.DividerBuilder(getContext())
						.setDividerRes(R.drawable.icon_horizontal_line)
						.setIncludeLastDivider(true)
						.build())
				.build());

		adapter = new PsySearchAdapter(getContext());
		recyclerView.setAdapter(adapter);
		adapter.setItemListener(itemListener);
		
		recyclerView.addOnScrollListener(scrollListener);

		// Starts hidden because the box is empty and the watcher only runs on later edits.
		textClear.setVisibility(View.GONE);
		searchEditText.addTextChangedListener(textWatcher);
		searchEditText.setOnEditorActionListener(editorActionListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created after onViewCreated, which is why every listener above guards against presenter
		// being null.
		presenter = new StudentPagePresenter(getContext(), this);
	}

	private void search() {
		multipleRefreshLayout.setEnabled(true);
		if (presenter != null) {
			presenter.onSelectAll(false, keyword);
		}
	}

	private void refresh() {
		if (presenter != null) {
			presenter.onSelectOne(false, keyword);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adapter != null) {
			adapter.destroy();
		}
		if (presenter != null) {
			presenter.destroy();
		}
	}

	@Override
	public void showSelected(List<Student> students, boolean reachedEnd) {
		// A non-empty list replaces all rows and shows the content view. A null or empty list
		// shows the empty view and leaves the adapter untouched.
		if (!ListUtils.isNullOrEmpty(students)) {
			showContent();
			if (adapter != null) {
				adapter.setStudents(students, reachedEnd);
				adapter.notifyDataSetChanged();
			}
		} else {
			hideProgress();
		}
	}

	@Override
	public void showSelectError(String resultMessage) {
  		hideProgress();
	}

	@Override
	public void showUnselected(List<Student> students, boolean reachedEnd) {
		if (adapter != null) {
			// Appends the page and clears loadFailed, so the footer returns to its normal loading
			// text.
			adapter.addStudents(students, reachedEnd, false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showSelectTip(String resultMessage) {
		if (adapter != null) {
			// Only the footer changes: the rebuilt list gets a FooterLoadingItem in its failed
			// state, provided reachedEnd is false.
			adapter.setLoadFailed(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void hideProgress() {
		if (multipleRefreshLayout != null) {
			multipleRefreshLayout.showEmpty();
		}
	}

	private void showContent() {
		if (multipleRefreshLayout != null) {
			multipleRefreshLayout.showContent();
		}
	}

	@OnClick(R.id.opt_cancel)
	void cancel() {
		getActivity().finish();
	}

	@OnClick(R.id.text_clear)
	void clear() {
		if (searchEditText != null) {
			// setText runs the watcher, which hides the clear button and stores the empty text;
			// keyword is then set to null.
			searchEditText.setText(null);
			keyword = null;
		}
	}

	@Override
	public void showLoading() {
		super.showLoading();
		// Same split as in PsyRecentFragment: the layout's loading view is used only when no pull
		// is in progress, and pull is disabled meanwhile.
		if ( multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing() ) {
			multipleRefreshLayout.setEnabled(false);
			multipleRefreshLayout.showLoading(false);
		}
	}

	@Override
	public void hideLoading() {
		super.hideLoading();
		if (multipleRefreshLayout != null) {
			if (multipleRefreshLayout.isRefreshing()) {
				multipleRefreshLayout.finishRefresh();
			} else {
				multipleRefreshLayout.setEnabled(true);
				multipleRefreshLayout.hideLoading();
			}
		}
	}
}
