/*
 * Screen for composing and publishing a homework, or for showing an existing one read-only when a
 * homework ID arrives in the arguments. The adapter holds the edited content and decides when
 * submission is allowed. The presenter, created in onActivityCreated, calls back through the View2
 * methods here. Photos come from an ImagePicker opened from a bottom sheet that is built on first
 * use, and camera or album results return through onActivityResult. Leaving while the adapter has
 * content asks for confirmation, and a successful publish finishes the activity with the published
 * classes as its result.
 */
package com.pridano.edu.admin.ui.homework;

import android.app.Activity;
import android.stats.ContextContract;
import android.common.picker.ImagePicker;
import android.content.DialogInterface;
import android.content.Intent;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Homework;
import android.edu.admin.business.domain.LayoutHomeworkConfig;
import android.net.Uri;
import android.os.Bundle;
import android.storage.StorageFileProvider;
import android.storage.StorageUtils;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.ShadeConfig;
import android.ui.decoration.SpacingItemDecoration;
import android.ui.refresh.ScrollSupport;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.homework.HomeworkPublishContract;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.KeyboardHelper;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动端作业版式练习。<br />
 */
public class LayoutHomeworkFragment extends BaseFragment implements ContextContract.Listener, ImagePicker.PickerEvents, HomeworkPublishContract.View2 {
    /**
     * Built in onActivityCreated, so it is null before then, and every use checks for that.
     */
    private ImagePicker imagePicker;
    // 退出确认
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaving is confirmed only when the adapter reports content; otherwise the activity
            // finishes at once.
            if (adapter != null && adapter.hasContent()) showExitConfirm();
            else getActivity().finish();
        }
    };
    // 刷新
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // A pull on the refresh layout calls the presenter again with true, while the first
            // call from onActivityCreated passes false.
            if (presenter != null) presenter.setPublishing(true);
        }
    };
    // 交互
    private LayoutHomeworkAdapter.Listener adapterListener = new LayoutHomeworkAdapter.Listener() {
        @Override
        public void onAddPhoto() {
            // The bottom sheet is built on first use and reused afterwards, and its three options
            // share pickerClickListener.
            if (bottomSheet == null) {
                bottomSheet = new BottomSheetDialog(getContext(), R.style.Theme_Design_Admin_BottomSheetDialog);
                bottomSheet.setContentView(R.layout.dialog_mine_board_edit_avatar);
                bottomSheet.findViewById(R.id.take_a_picture).setOnClickListener(pickerClickListener);
                bottomSheet.findViewById(R.id.select_from_album).setOnClickListener(pickerClickListener);
                bottomSheet.findViewById(R.id.opt_cancel).setOnClickListener(pickerClickListener);
            }
            bottomSheet.show();
        }

        @Override
        public void setSubmittable(boolean canSubmit) {
            // The commit view follows the adapter's own judgement of whether the content can be
            // submitted.
            if (commit != null) commit.setEnabled(canSubmit);
        }
    };
    // 选择图片
    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every option closes the sheet; the two picking options close it after starting the
            // camera or the album.
            switch (v.getId()) {
                case R.id.take_a_picture:
                    if (imagePicker != null) imagePicker.takePicture();
                    if (bottomSheet != null) bottomSheet.dismiss();
                    break;
                case R.id.select_from_album:
                    if (imagePicker != null) imagePicker.pickFromAlbum();
                    if (bottomSheet != null) bottomSheet.dismiss();
                    break;
                case R.id.opt_cancel:
                    if (bottomSheet != null) bottomSheet.dismiss();
                    break;
            }
        }
    };
    // 滑动加载图片
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Glide requests pause while the list is being dragged or is settling, and resume once
            // it is idle, so images load only when scrolling stops.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    GlideApp.with(LayoutHomeworkFragment.this).pauseRequests();
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    GlideApp.with(LayoutHomeworkFragment.this).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    GlideApp.with(LayoutHomeworkFragment.this).pauseRequests();
                    break;
            }
        }
    };
    // 照片选择
    private ImagePicker.PickerResultListener imagePickerListener = new ImagePicker.PickerResultListener() {
        @Override
        public void onPicked(boolean isFirst, Uri fileUri) {
            // Each picked image is appended to the adapter and the whole list is redrawn.
            if (adapter != null) {
                adapter.addImageUri(fileUri);
                adapter.notifyDataSetChanged();
            }
        }
    };
    // 选择照片
    private BottomSheetDialog bottomSheet;
    /**
     * These fields are package-visible because the view binding class fills them, and it clears
     * them again on unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.layout_homework_mrl)
    MultipleRefreshLayout layoutHomeMrl;
    @BindView(R.id.layout_homework_rv)
    RecyclerView layoutHomeRV;
    @BindView(R.id.bottom_panel)
    View bottomPanel;
    @BindView(R.id.commit)
    View commit;
    // 提交
    private HomeworkPublishContract.Presenter presenter;
    /**
     * Created in onViewCreated and destroyed in onDestroyView. It is null outside that span, so
     * callbacks check it before use.
     */
    private LayoutHomeworkAdapter adapter;
    // 作业ID
    private String homeworkID;

    // 发布
    @OnClick(R.id.commit)
    void commit() {
        // There is nothing to publish before the adapter and presenter exist, or after the view
        // has been destroyed.
        if (adapter == null || presenter == null) return;
        // 关闭键盘
        KeyboardHelper.hideKeyboard(getActivity());
        // 提交
        adapter.publishHomework(presenter);
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_layout_homework);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_homework;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes priority over the launch arguments, so the homework ID survives
        // recreation. Parsing here, before onViewCreated, lets read-only mode be set from it.
        parseArguments(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 导航
        toolbar.setNavigationOnClickListener(navigationClickListener);
        // 刷新
        layoutHomeMrl.setRefreshWizard(new PullRefreshHeader(getContext(), layoutHomeMrl));
        layoutHomeMrl.setOnRefreshListener(refreshListener);
        // 交互
        adapter = new LayoutHomeworkAdapter(getContext(), this);
        adapter.setListener(adapterListener);
        // An existing homework ID makes the adapter read-only; a new homework stays editable.
        adapter.setReadOnly(!TextUtils.isEmpty(homeworkID));
        // 布局
        layoutHomeRV.setHasFixedSize(true);
        // Items fill the list's width and wrap their height, instead of taking the manager's
        // default parameters.
        LinearLayoutManager llm = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        llm.setItemPrefetchEnabled(false);
        // 平滑滚动条
        llm.setSmoothScrollbarEnabled(true);
        // 布局
        layoutHomeRV.setLayoutManager(llm);
        // 装饰
        layoutHomeRV.addItemDecoration(
                new ShadeConfig.ShadeConfigBuilder(getContext())
                        .setDivider(new SpacingItemDecoration.SpacingBuilder(getContext())
                                .setVerticalRes(R.dimen.homework_border_decor_vertical, 1.0F)
                                .setTopRes(R.dimen.homework_border_decor_vertical, 1.0F)
                                .setBottomRes(R.dimen.homework_border_decor_vertical, 1.0F)
                                .build())
                        .build());
        layoutHomeRV.addOnScrollListener(scrollListener);
        layoutHomeRV.setAdapter(adapter);
        // 完成加载
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The picker stores captures in a "gallery" folder under the app storage directory and
        // exposes them through StorageFileProvider. Picked images arrive in imagePickerListener.
        super.onActivityCreated(savedInstanceState);
        // 图片
        imagePicker = new ImagePicker
                .MediaPickerBuilder(getContext(), this)
                .setStorageDir(StorageUtils.getStorageDir(getContext()))
                .setFolder("gallery")
                .setFileProvider(StorageFileProvider.class)
                .setResultListener(imagePickerListener)
                .build();
        // 提交
        presenter = new HomeworkPresenter(getContext(), this);
        // Created after onViewCreated has set up the adapter and list, which the View2 callbacks
        // use.
        presenter.setPublishing(false);
    }

    /**
     * Reads only "homework_id". A bundle without it leaves homeworkID null, the new-homework case
     * that start produces when given no homework.
     */
    private void parseArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null
                && savedInstanceState.containsKey("homework_id"))
            homeworkID = savedInstanceState.getString("homework_id");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the toolbar's navigation button and is consumed here instead of being
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出
            if (adapter != null && adapter.hasContent()) showExitConfirm();
            else getActivity().finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 弹出退出确认
    private void showExitConfirm() {
        // The dialog cannot be dismissed by touching outside it. Confirm finishes the activity,
        // and cancel only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tips_title)
                .setMessage(R.string.leave_exit_message_if_has_editdata)
                .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * Skipped while the layout already shows loading or a refresh, so only one indicator is shown;
     * pulling to refresh is disabled for the upload.
     */
    @Override
    public void showUploadStart() {
        // 显示上传中
        if (layoutHomeMrl != null && !layoutHomeMrl.isLoading() && !layoutHomeMrl.isRefreshing()) {
            layoutHomeMrl.setEnabled(false);
            layoutHomeMrl.showLoading(false);
        }
    }

    @Override
    public void showUploadEnd() {
        // 关闭上传中
        if (layoutHomeMrl != null) {
            // Re-enables pulling and ends whichever indicator is active, whether it came from
            // showUploadStart or from a pull refresh.
            layoutHomeMrl.setEnabled(true);
            if (layoutHomeMrl.isLoading())
                layoutHomeMrl.hideLoading();
            if (layoutHomeMrl.isRefreshing())
                layoutHomeMrl.finishRefresh();
        }
    }

    @Override
    public void showLayoutConfig(LayoutHomeworkConfig config) {
        // The existing homework is requested first, whatever the outcome of the config.
        loadHomework();
        if (config != null) {
            // Nothing changes unless the three views and the adapter exist. Pulling stays disabled
            // once content is shown, and the commit button's state comes from the adapter's
            // canSubmit.
            if (layoutHomeMrl != null && adapter != null && bottomPanel != null && commit != null) {
                layoutHomeMrl.setEnabled(false);
                layoutHomeMrl.showContent();
                layoutHomeMrl.showContent();
                // 设置配置信息
                adapter.setConfig(config);
                // 显示
                adapter.notifyDataSetChanged();
                // 底部区域
                bottomPanel.setVisibility(View.VISIBLE);
                commit.setEnabled(adapter.canSubmit());
            }
        } else {
            // 配置加载失败
            if (layoutHomeMrl != null) {
                // A missing config leaves the layout in its error state.
                layoutHomeMrl.showContent();
                layoutHomeMrl.showError();
            }
        }
    }

    // 加载作业
    private void loadHomework() {
        // Only an existing homework is loaded, with false as the second argument; a new homework
        // skips this.
        if (presenter != null && !TextUtils.isEmpty(homeworkID))
            presenter.updatePublishState(homeworkID, false);
    }

    @Override
    public void showPublishError(String errorMessage) {
        // 关闭下拉刷新
        if (layoutHomeMrl != null) {
            // Shows a toast when the layout is empty or already shows an error; otherwise it
            // switches the layout to its error state.
            if (layoutHomeMrl.isEmpty() || layoutHomeMrl.isError())
                // 异常报错
                showToast(errorMessage);
            else
                layoutHomeMrl.showError();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Besides the base class's loading, the outer refresh layout shows its own loading with
        // true.
        if (multipleRefreshLayout != null)
            multipleRefreshLayout.showLoading(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // 关闭布局刷新中
        if (multipleRefreshLayout != null)
            multipleRefreshLayout.hideLoading();
    }

    @Override
    public void showPublishClazzes(List<Clazz> clazzes, String successMessage) {
        // 发布成功
        showToast(successMessage);
        // 返回结果
        Intent data = new Intent();
        // The classes are copied into a new ArrayList under "clazzes" and returned with RESULT_OK
        // before the activity finishes.
        data.putExtra("clazzes", new ArrayList<Clazz>(clazzes));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void showUploadError(String uploadErrorMessage) {
        showToast(uploadErrorMessage);
    }

    @Override
    public void showHomework(Homework homework) {
        // 历史回填
        if (adapter != null) {
            adapter.bindHomework(homework);
            // 显示
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLayoutError(String errorMessage) {
        // Layout errors are shown only when editing an existing homework; for a new one they stay
        // silent.
        if (!TextUtils.isEmpty(homeworkID))
            // 异常报错
            showToast(errorMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the picker recognises stop here; any other request goes to the superclass.
        if (imagePicker != null && imagePicker.onActivityResult(requestCode, resultCode, data))
            return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that parseArguments reads back.
        outState.putSerializable("homework_id", homeworkID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 结束通信
        if (presenter != null) {
            // Both are destroyed and set to null, so later callbacks and clicks find them null and
            // do nothing.
            presenter.destroy();
            presenter = null;
        }
        // 交互
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }

    /**
     * 提交作业
     */
    public static void start(Fragment fragment, Homework homework, int requestCode) {
        Bundle arguments = new Bundle();
        // Without a homework no ID is passed, so the screen opens editable. requestCode is handed
        // to the launcher for the result set in showPublishClazzes.
        if (homework != null) {
            // 历史提交
            arguments.putString("homework_id", homework.homeworkID);
        }
        FragmentLauncher.startFragmentTemplateForResult(fragment,
                LayoutHomeworkFragment.class, arguments, requestCode);
    }
}
