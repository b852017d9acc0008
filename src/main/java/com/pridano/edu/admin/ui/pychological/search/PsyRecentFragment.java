/*
 * Shows a pull-to-refresh list of students supplied by a StudentListContract presenter and routes
 * taps to other screens. onViewCreated wires the toolbar, refresh layout and adapter.
 * onActivityCreated then creates the StudentListLoader presenter and starts the first load, so the
 * presenter only exists after the views are ready. Results come back through showStudents, while
 * showLoading and hideLoading switch between the layout's own loading view and the pull header. A
 * student tap opens PsyArchiveFragment with that studentID, a search click opens
 * PsySearchFragment, and the toolbar's back arrow finishes the host activity.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.stats.ContextContract;
import android.edu.admin.business.domain.Student;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.psychology.StudentListContract;
import com.pridano.edu.admin.ui.pychological.archive.PsyArchiveFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class PsyRecentFragment extends BaseFragment implements ContextContract.Listener ,
		StudentListContract.StudentListView {

	/**
	 * Created in onActivityCreated and released in onDestroyView; it is null outside that span,
	 * which is why every use is guarded.
	 */
	private StudentListContract.StudentListPresenter presenter;
	
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.multiple_refresh_layout)
	MultipleRefreshLayout multipleRefreshLayout;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	private SearchAdapter adapter;
	
	private View.OnClickListener navigationListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().finish();
		}
	};

	/**
	 * Only these two callbacks are overridden; any other callback falls back to
	 * NoOpSearchListener.
	 */
	private SearchListener itemListener = new NoOpSearchListener() {
		@Override
		public void onQueryChanged(String queryData) {
			Bundle data = new Bundle();
			data.putString("studentID", queryData);
			FragmentLauncher.startFragmentTemplate(PsyRecentFragment.this, PsyArchiveFragment.class, data);
		}

		@Override
		public void onSearchClick(String queryData) {
			FragmentLauncher.startFragment(PsyRecentFragment.this, PsySearchFragment.class);
		}
	};

	/**
	 * A pull gesture repeats the same load that runs on start-up.
	 */
	private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
		@Override
		public void onRefresh() {
			reloadData();
		}
	};

	@Override
	public String getPageName() {
		return getString(R.string.psy_search_title);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		toolbar.setNavigationOnClickListener(navigationListener);

		multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
		multipleRefreshLayout.setOnRefreshListener(refreshListener);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
				.setDivider(new DividerItemDecoration.DividerBuilder(getContext())
				.setDividerRes(R.drawable.icon_horizontal_line)
				.build())
				.build());

		adapter = new SearchAdapter(getContext());
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.setListener(itemListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter = new StudentListLoader(getContext(), this);

		reloadData();
	}

	/**
	 * A refresh that arrives before onActivityCreated, while presenter is still null, is silently
	 * dropped.
	 */
	private void reloadData() {
		if (presenter != null) {
			presenter.loadStudents(false);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_psy_student_search;
	}

	@Override
	public void showStudents(List<Student> students) {
		// A null or empty result leaves the previous rows on screen instead of clearing them. The
		// adapter check covers callbacks that arrive without an adapter.
		if (!ListUtils.isNullOrEmpty(students) && adapter != null) {
			adapter.setStudents(students);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showStudentError(String error) {
		showToast(error);
	}

	@Override
	public void showLoading() {
		super.showLoading();
		// During a user pull the pull header already shows progress, so the layout's own loading
		// view is used only for loads not started by a pull. Pull is disabled meanwhile, so a
		// second load can't be started by dragging.
		if ( multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing() ) {
			multipleRefreshLayout.setEnabled(false);
			multipleRefreshLayout.showLoading(false);
		}
	}

	@Override
	public void hideLoading() {
		super.hideLoading();
		if (multipleRefreshLayout != null) {
			// Mirrors showLoading: a load started by a pull ends by closing the header; otherwise
			// pull is re-enabled and the loading view is removed.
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
		if (presenter != null) {
			presenter.destroy();
		}
		if (adapter != null) {
			adapter.destroy();
		}
	}
}
