/*
 * Shows the homework list of one class, taken from a serialized Clazz in the arguments or saved
 * state, in a RecyclerView fed by HomeworkAdapter. onActivityCreated builds a
 * HomeworkListPresenter and asks it for the class's list through loadStat. Pull-to-refresh and a
 * successful edit result ask again with refresh set. The View2 callbacks showLoading, hideLoading,
 * showStat and showStatError switch the refresh layout between loading, content, empty and error
 * states and hand data to the adapter. Adapter callbacks open the photo viewer, the detail screen
 * or the edit screen. Glide image requests pause while the list is dragged or settling.
 */
package com.pridano.edu.admin.ui.homework;

import android.app.Activity;
import android.content.Intent;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Homework;
import android.gallery.PhotoViewFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.ShadeConfig;
import android.ui.decoration.SpacingItemDecoration;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.homework.HomeworkStatContract;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPagerFragment extends BaseFragment implements HomeworkStatContract.View2 {

    /**
     * Ties the edit screen's result back to this fragment in onActivityResult.
     */
    private static final int REQ_CODE_UPDATE_HOMEWORK = 12315;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // Does nothing before onActivityCreated sets presenter and clazz, or after
            // onDestroyView clears the presenter.
            if (presenter != null && clazz != null) {
                presenter.loadStat(clazz.clazzID, true);
            }
        }
    };

    private HomeworkAdapter adapter;
    private HomeworkAdapter.HomeworkListener adapterListener = new HomeworkAdapter.HomeworkListener() {
        @Override
        public void onImageClick(int position, List<String> images) {
            Bundle b = new Bundle();
            // The cast requires the adapter to pass an ArrayList, because Bundle only stores
            // ArrayList string lists.
            b.putStringArrayList("key_photos", (ArrayList<String>) images);
            b.putInt("key_photo_position", position);
            FragmentLauncher.startFragmentTemplate(HomeworkPagerFragment.this, PhotoViewFragment.class, b);
        }

        @Override
        public void onItemClick(Homework homework) {
            HomeworkDetailFragment.start(HomeworkPagerFragment.this, homework);
        }

        @Override
        public void onEditClick(Homework homework) {
            LayoutHomeworkFragment.start(HomeworkPagerFragment.this, homework, REQ_CODE_UPDATE_HOMEWORK);
        }
    };

    /**
     * Glide requests pause while the list is dragged or settling and resume once it is idle, so
     * image loads wait until scrolling stops.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    GlideApp.with(HomeworkPagerFragment.this).resumeRequests();
                    break;
                }
                case RecyclerView.SCROLL_STATE_DRAGGING: {
                    GlideApp.with(HomeworkPagerFragment.this).pauseRequests();
                    break;
                }
                case RecyclerView.SCROLL_STATE_SETTLING: {
                    GlideApp.with(HomeworkPagerFragment.this).pauseRequests();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private Clazz clazz;
    private HomeworkStatContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new HomeworkAdapter(getContext(), this);
        adapter.setListener(adapterListener);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Adds vertical spacing between rows and the same spacing above the first row and below
        // the last.
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new SpacingItemDecoration.SpacingBuilder(getContext())
                        .setVerticalRes(R.dimen.homework_border_decor_vertical, 1.0F)
                        .setTopRes(R.dimen.homework_border_decor_vertical, 1.0F)
                        .setBottomRes(R.dimen.homework_border_decor_vertical, 1.0F)
                        .build())
                .build());

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state takes precedence over arguments. Either one must contain a non-null clazz,
        // because clazzID is read directly on the next lines.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        clazz = (Clazz) bundle.getSerializable("clazz");

        presenter = new HomeworkListPresenter(getContext(), this);
        presenter.loadStat(clazz.clazzID, false);
    }

    @Override
    public void showLoading() {
        super.showLoading();

        if (multipleRefreshLayout != null) {
            // The full loading view appears only when no load or pull-refresh indicator is already
            // showing. The layout is disabled so a pull cannot start during the request.
            if (!multipleRefreshLayout.isLoading() && !multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Re-enables pulling and closes whichever indicator, loading view or refresh header, is
        // active.
        super.hideLoading();

        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            if (multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.hideLoading();
            }
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void showStat(List<Homework> homeworks) {
        // Null and empty lists both lead to the empty view.
        if (homeworks != null && !homeworks.isEmpty()) {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.showContent();
                multipleRefreshLayout.showContent();
            }

            if (adapter != null) {
                adapter.setDatas(homeworks);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.showContent();
                multipleRefreshLayout.showEmpty();
            }
        }
    }

    @Override
    public void showStatError(String message) {
        if (multipleRefreshLayout != null) {
            // Switches to the error view unless the layout already shows empty or error, in which
            // case the message appears as a toast.
            if (!multipleRefreshLayout.isEmpty() && !multipleRefreshLayout.isError()) {
                multipleRefreshLayout.showError();
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CODE_UPDATE_HOMEWORK: {

                // Only RESULT_OK from the edit screen reloads the list. Other request codes go to
                // the superclass.
                if (resultCode == Activity.RESULT_OK) {
                    scrollToTopAndRefresh();
                }

                break;
            }

            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    public void scrollToTopAndRefresh() {
        if (multipleRefreshLayout != null && recyclerView != null) {
            // Skipped while a refresh or load is in progress. Otherwise the list scrolls to the
            // top and the layout is re-enabled, since showLoading may have disabled it, before
            // autoRefresh starts the pull animation.
            if (!multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoading()) {
                recyclerView.scrollToPosition(0);
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.autoRefresh(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always written, even when null, so onActivityCreated finds the key after recreation.
        outState.putSerializable("clazz", clazz);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Puts clazz into the arguments, where onActivityCreated reads it when there is no saved
     * state.
     */
    public static HomeworkPagerFragment newInstance(Clazz clazz) {
        HomeworkPagerFragment fragment = new HomeworkPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("clazz", clazz);
        fragment.setArguments(args);
        return fragment;
    }
}
