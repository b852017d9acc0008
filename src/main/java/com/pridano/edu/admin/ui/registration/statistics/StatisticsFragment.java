/*
 * Screen listing a class's student bindings in a pull-to-refresh list. onCreate reads the grade
 * and class ids from the arguments, onViewCreated wires the toolbar, refresh header and adapter,
 * and onActivityCreated creates the presenter and starts the first load. The presenter calls back
 * with showLoading, hideLoading, showBindings or showBindingError, and each outcome switches the
 * refresh layout between its loading, content and empty states. onDestroyView releases the adapter
 * and the presenter.
 */
package com.pridano.edu.admin.ui.registration.statistics;

import android.stats.ContextContract;
import android.edu.admin.business.domain.StudentBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.studentbinding.StudentBindingContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class StatisticsFragment extends BaseFragment implements
        ContextContract.Listener,
        StudentBindingContract.StudentBindingView {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.content_loading)
    MultipleRefreshLayout contentLoading;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    private StatisticsAdapter adapter;
    private StudentBindingContract.StudentBindingPresenter presenter;

    private String gradeID;
    private String clazzID;
    /**
     * The toolbar's back arrow finishes the host activity.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };
    /**
     * A pull-to-refresh repeats the same request that runs on first load.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments(getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.toolbar.setNavigationOnClickListener(this.backClickListener);
        // The header must be set before the refresh listener can show a pull indicator.
        this.multipleRefreshLayout.setRefreshWizard(
                new PullRefreshHeader(getContext(),
                        multipleRefreshLayout));
        this.multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // The fragment is passed as host so each row's bindItem receives it.
        this.adapter = new StatisticsAdapter(getContext(), this);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setHasFixedSize(true);
        ShadeConfig shadeConfig =
                new ShadeConfig.ShadeConfigBuilder(getContext())
                        .setDivider(
                                new DividerItemDecoration.DividerBuilder(getContext())
                                        .setDividerRes(R.drawable.icon_horizontal_line)
                                        .build()
                        ).build();
        this.recyclerView.addItemDecoration(shadeConfig);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on; a refresh before this point does nothing,
        // because loadData checks for null.
        this.presenter = new StatisticsPresenter(getContext(), this);
        loadData();
    }

    private void loadData() {
        if (this.presenter != null) {
            // The ids stay null when the arguments lack either key; the refresh flag is always
            // true from this screen.
            presenter.bindStudent(gradeID, clazzID, true);
        }
    }

    private void parseArguments(Bundle args) {
        // Both keys must be present, or neither id is set.
        if (args != null
                && args.containsKey("grade_id")
                && args.containsKey("clazz_id")) {
            this.gradeID = args.getString("grade_id");
            this.clazzID = args.getString("clazz_id");
        }
    }

    private void showEmptyState() {
        // The null check covers calls after StatisticsFragment_ViewBinding.unbind has cleared the
        // field.
        if (multipleRefreshLayout != null) {
            this.multipleRefreshLayout.setEnabled(true);
            this.multipleRefreshLayout.showEmpty();
        }
    }

    /**
     * Shows the same empty view as showEmptyState; the two differ only in name.
     */
    private void showErrorState() {
        if (multipleRefreshLayout != null) {
            this.multipleRefreshLayout.setEnabled(true);
            this.multipleRefreshLayout.showEmpty();
        }
    }

    private void stopLoading() {
        if (multipleRefreshLayout != null) {
            this.multipleRefreshLayout.setEnabled(true);
            this.multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The blocking loader is skipped while a load or pull-refresh is already showing, so a
        // pull keeps its own header; disabling the layout stops a second pull during the load.
        if (multipleRefreshLayout != null
                && !this.multipleRefreshLayout.isLoading()
                && !this.multipleRefreshLayout.isRefreshing()) {
            this.multipleRefreshLayout.setEnabled(false);
            this.multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            this.multipleRefreshLayout.setEnabled(true);
            // Ends whichever indicator is active, since a load may have been started by a pull or
            // by showLoading.
            if (this.multipleRefreshLayout.isRefreshing()) {
                this.multipleRefreshLayout.finishRefresh();
            }
            if (this.multipleRefreshLayout.isLoading()) {
                this.multipleRefreshLayout.hideLoading();
            }
        }
    }

    @Override
    public void showBindings(List<StudentBinding> bindings) {
        // The content is shown first, and the null or empty cases then switch it to the empty
        // view.
        stopLoading();
        if (bindings == null) {
            showErrorState();
        } else if (bindings.isEmpty()) {
            showEmptyState();
        } else if (this.adapter != null) {
            // Adapter rows change only through notifyDataSetChanged, which makes the adapter's
            // observer rebuild its display list from the new bindings.
            this.adapter.clearItems();
            this.adapter.setBindings(bindings);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBindingError(String message) {
        // A failed request shows the message as a toast and leaves the empty view in place.
        showToast(message);
        showEmptyState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the adapter's observer and empties its lists; the presenter is destroyed
        // separately.
        if (adapter != null) {
            this.adapter.destroy();
        }
        if (presenter != null) {
            this.presenter.destroy();
        }
    }

    @Override
    public String getPageName() {
        return this.getString(R.string.registration_statistics);
    }

}
