/*
 * Shows one homework's detail in a pull-to-refresh list and keeps that list in step with a
 * presenter. The homework comes from the launch arguments or, after recreation, from saved state,
 * both under the key "homework". The presenter is created in onActivityCreated and asked for the
 * homework status with false; a pull asks again with true. It answers through showLoading,
 * hideLoading, showHomeworkDetail and showDetailError. Image taps open a photo viewer, and image
 * loading pauses while the list moves.
 */
package com.pridano.edu.admin.ui.homework;

import android.stats.ContextContract;
import android.edu.admin.business.domain.Homework;
import android.edu.admin.business.domain.HomeworkDetail;
import android.edu.admin.business.domain.Image;
import android.gallery.PhotoViewFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.decoration.SpacingItemDecoration;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.homework.HomeworkDetailContract;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailFragment extends BaseFragment
        implements ContextContract.Listener, HomeworkDetailContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Only this object is saved in onSaveInstanceState; homeworkID is rebuilt from it each time
     * the activity is created.
     */
    private Homework homework;
    /**
     * Used only for the first request; a pull-to-refresh reads homework.homeworkID directly.
     */
    private String homeworkID;

    private HomeworkDetailContract.Presenter presenter;
    private HomeworkDetailAdapter adapter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_homework_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back closes the whole hosting activity, not just this fragment.
        toolbar.setNavigationOnClickListener(backClickListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new HomeworkDetailAdapter(getContext(), this);
        adapter.setListener(itemListener);

        recyclerView.setHasFixedSize(true);
        // Items inflated without their own layout params get full width and their natural height,
        // instead of the default wrap-content width.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        // Prefetch is off, so rows are laid out only when they scroll into view.
        manager.setItemPrefetchEnabled(false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);

        // The first decoration draws the horizontal-line drawable between items and also below the
        // last one. The second adds vertical spacing, taken from homework_border_decor_vertical
        // and scaled by 1.0, to the items that the arguments 1 and 2 select.
        ShadeConfig shadeConfig = new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration
                        .DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setIncludeLastDivider(true)
                        .build())
                .setDivider(1, 2, new SpacingItemDecoration
                        .SpacingBuilder(getContext())
                        .setVerticalRes(R.dimen.homework_border_decor_vertical, 1.0f)
                        .build()
                )
                .build();
        recyclerView.addItemDecoration(shadeConfig);

        recyclerView.addOnScrollListener(scrollListener);
        // The adapter is set last, after the layout manager and decorations, so the first layout
        // pass uses them.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over the arguments. Both carry the homework under the same key, because
        // start() and onSaveInstanceState both write "homework".
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        homework = (Homework) bundle.getSerializable("homework");
        if (homework != null) {
            this.homeworkID = homework.homeworkID;
        }
        // Created here, after onViewCreated, so adapter and layout exist before the first result
        // arrives.
        presenter = new HomeworkDetailPresenter(getContext(), this);
        // false marks the initial load; the refresh listener passes true for a pull.
        presenter.updateHomeworkStatus(homeworkID, false);
    }

    /**
     * The full loading view appears only when no pull is running, so the pull header and the
     * loading view never show together. A running load-more is ended.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            if (!multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.showLoading(false);
            }
            if (multipleRefreshLayout.isLoadingMore()) {
                multipleRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Closes whichever indicator is active; the layout stays enabled, so pull-to-refresh keeps
     * working after a load.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
            if (multipleRefreshLayout.isLoadingMore()) {
                multipleRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * A null detail shows the empty view. Otherwise the content view appears and the adapter
     * rebinds every row from the new detail.
     */
    @Override
    public void showHomeworkDetail(HomeworkDetail homeworkDetail) {
        if (homeworkDetail != null) {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.hideLoading();
                multipleRefreshLayout.showContent();
            }
            if (adapter != null) {
                adapter.setHomeworkDetail(homeworkDetail);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.hideLoading();
                multipleRefreshLayout.showEmpty();
            }
        }
    }

    /**
     * The toast is always shown. The error view replaces the screen only when it is not already
     * empty or in error, so an empty screen stays empty.
     */
    @Override
    public void showDetailError(String message) {
        showToast(message);
        if (multipleRefreshLayout != null
                && !multipleRefreshLayout.isEmpty()
                && !multipleRefreshLayout.isError()) {
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated when the fragment is recreated.
        outState.putSerializable("homework", homework);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released and nulled with the view. The refresh listener checks for
        // null, so a late pull does nothing.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Passes the homework under "homework", the key onActivityCreated reads. managerRef is the
     * fragment that launches the page.
     */
    public static void start(android.support.v4.app.Fragment managerRef,
                             Homework homework) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("homework", homework);
        FragmentLauncher
                .startFragmentTemplate(managerRef, HomeworkDetailFragment.class, bundle);
    }

    /******************************************************************************
     * ItemListener.
     ******************************************************************************/
    private final HomeworkDetailAdapter.HomeworkDetailListener itemListener
            = new HomeworkDetailAdapter.HomeworkDetailListener() {
        @Override
        public void onEditClick(Homework homework) {
        }

        // Image objects become a list of URLs in the same order, so position points to the tapped
        // photo in both lists. For example, a tap on the second of three images sends three URLs
        // and position 1. A null or empty list opens nothing.
        @Override
        public void onImageClick(int position, List<Image> photos) {
            if (photos != null && !photos.isEmpty()) {
                List<String> photoUrls = new ArrayList<>();
                for (int i = 0, size = photos.size(); i < size; i++) {
                    photoUrls.add(photos.get(i).imageUrl);
                }
                Bundle bundle = new Bundle();
                // The cast holds because photoUrls was created as an ArrayList just above.
                bundle.putStringArrayList("key_photos", (ArrayList<String>) photoUrls);
                bundle.putInt("key_photo_position", position);
                FragmentLauncher.startFragmentTemplate(HomeworkDetailFragment.this
                        , PhotoViewFragment.class
                        , bundle);
            }
        }
    };

    /******************************************************************************
     * View.OnClickListener.
     *****************************************************************************/
    private final View.OnClickListener backClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /******************************************************************************
     * ScrollSupport.RefreshListener.
     ******************************************************************************/
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // Skipped once the presenter is destroyed or when no homework was passed; true marks
            // this as a pull-to-refresh.
            if (presenter != null && homework != null) {
                presenter.updateHomeworkStatus(homework.homeworkID, true);
            }
        }
    };

    /******************************************************************************
     * OnScrollListener
     ******************************************************************************/
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging and settling pause the Glide requests tied to this fragment, and idle
            // resumes them. A fling therefore goes dragging, settling, then idle, and images load
            // only once it stops.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    com.pridano.edu.admin.image.GlideApp.with(HomeworkDetailFragment.this).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    com.pridano.edu.admin.image.GlideApp.with(HomeworkDetailFragment.this).pauseRequests();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    com.pridano.edu.admin.image.GlideApp.with(HomeworkDetailFragment.this).pauseRequests();
                    break;
            }
        }
    };
}
