/*
 * Runs the screen for composing and submitting a new event, with the form rows held in
 * PsyEventAddAdapter. Row callbacks open a camera/album sheet, a photo preview or a location
 * picker, and save the tapped row in position or lbsPosition so a later result lands in that row.
 * A picked image is handed to the presenter for upload, and the returned Image is written back
 * into the saved row. Location results return through onActivityResult under request code 1.
 * Submit checks the adapter's params in a fixed order and only then asks the presenter to add the
 * event; on success the detail page opens, a list-change broadcast is sent and the activity
 * finishes.
 */
package com.pridano.edu.admin.ui.pychological.event.add;

import android.app.Activity;
import android.app.broadcast.LocalBroadcastHelper;
import android.stats.ContextContract;
import android.common.picker.ImagePicker;
import android.content.Intent;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.psy.EventAdd;
import android.edu.admin.business.params.EventAddParams;
import android.gallery.PhotoViewFragment;
import android.net.Uri;
import android.os.Bundle;
import android.storage.StorageFileProvider;
import android.storage.StorageUtils;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.psychology.EventAddContract;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.lbs.LBSSelectFragment;
import com.pridano.edu.admin.ui.pychological.event.detail.PsyEventDetailFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动发布
 */
public class PsyEventAddFragment extends BaseFragment implements ContextContract.Listener, ImagePicker.PickerEvents, EventAddContract.EventAddView {
    /**
     * Set by PsyEventAddFragment_ViewBinding from the layout and set back to null by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PsyEventAddAdapter adapter;
    private ImagePicker imagePicker;
    // 图片选择弹窗
    private BottomSheetDialog photoSheetDialog;
    // 图片索引
    private int position = -1;
    /**
     * Created in onActivityCreated, so every caller checks it for null first.
     */
    private EventAddContract.EventAddPresenter presenter;
    // 坐标选择索引
    private int lbsPosition = -1;

    /**
     * Receives row actions from the adapter; it is attached in onViewCreated after the adapter is
     * installed.
     */
    private PsyEventAddAdapter.ImageListener adapterListener = new PsyEventAddAdapter.ImageListener() {

        @Override
        public void onImageAddClick(int position) {
            // Kept in the outer field because showEventImage runs only after the upload finishes
            // and reads it then; a second tap before that changes which row gets the image.
            PsyEventAddFragment.this.position = position;
            // 弹出拍照/相册选择弹窗
            if (photoSheetDialog == null) {
                // The sheet is built on the first tap and reused after that, so its three click
                // listeners are wired only once.
                photoSheetDialog = new BottomSheetDialog(getContext(), R.style.Theme_Design_Admin_BottomSheetDialog);
                photoSheetDialog.setContentView(R.layout.dialog_mine_board_edit_avatar);
                // 查找控件
                photoSheetDialog.findViewById(R.id.take_a_picture).setOnClickListener(photoSheetClickListener);
                photoSheetDialog.findViewById(R.id.select_from_album).setOnClickListener(photoSheetClickListener);
                photoSheetDialog.findViewById(R.id.opt_cancel).setOnClickListener(photoSheetClickListener);
            }
            photoSheetDialog.show();
        }

        @Override
        public void onImagesPreview(int position, List<String> photos) {
            // The adapter's list must be an ArrayList at runtime, because putStringArrayList takes
            // only that type and the cast throws ClassCastException for anything else.
            Bundle bundle = new Bundle();
            // 传入图片队列
            bundle.putStringArrayList("key_photos", (ArrayList<String>) photos);
            // 选择图片的Index
            bundle.putInt("key_photo_position", position);
            // 启动图片预览
            FragmentLauncher.startFragmentTemplate(PsyEventAddFragment.this, PhotoViewFragment.class, bundle);
        }

        @Override
        public void onIconClick(int position) {
            // 选择坐标
            PsyEventAddFragment.this.lbsPosition = position;
            // Request code 1 is matched in onActivityResult, which reads the chosen coordinates
            // back into row lbsPosition.
            LBSSelectFragment.launchForResult(PsyEventAddFragment.this, 1);
        }
    };

    private View.OnClickListener photoSheetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every branch closes the sheet. Camera and album are skipped without notice while
            // imagePicker is still null.
            switch (v.getId()) {
                case R.id.take_a_picture:
                    if (imagePicker != null) {
                        imagePicker.takePicture();
                    }
                    if (photoSheetDialog != null) {
                        photoSheetDialog.dismiss();
                    }
                    break;
                case R.id.select_from_album:
                    if (imagePicker != null) {
                        imagePicker.pickFromAlbum();
                    }
                    if (photoSheetDialog != null) {
                        photoSheetDialog.dismiss();
                    }
                    break;
                case R.id.opt_cancel:
                    if (photoSheetDialog != null) {
                        photoSheetDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public String getPageName() {
        return getString(R.string.psy_event_add);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psy_event_add;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back arrow finishes the whole host activity rather than popping this fragment.
            getActivity().finish();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sets up the list with a vertical layout manager with prefetch off, a divider drawn from
        // icon_horizontal_line, and a new adapter whose listener is attached after it is set.
        super.onViewCreated(view, savedInstanceState);
        // 修改返回键状态
        toolbar.setNavigationOnClickListener(backClickListener);
        // 设置列表布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置分割线
        ShadeConfig shadeConfig = new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).build()).build();
        recyclerView.addItemDecoration(shadeConfig);
        // Adapter初始化并设置监听
        adapter = new PsyEventAddAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setImageListener(adapterListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter and picker are created here, after the view, so picker and upload
        // callbacks that arrive earlier find null and do nothing. The picker stores files under
        // the "gallery" folder of the storage dir, the same folder the presenter names when
        // uploading.
        presenter = new PsyEventAddPresenter(getContext(), this);
        imagePicker = new ImagePicker.MediaPickerBuilder(getContext(), this)
                // 存储目录
                .setStorageDir(StorageUtils.getStorageDir(getContext()))
                // 文件夹gallery
                .setFolder("gallery")
                // FileProvider
                .setFileProvider(StorageFileProvider.class)
                // 设置回调函数
                .setResultListener(galleryCallback)
                // 创建
                .build();
    }

    /**
     * 调用系统图片浏览器回调
     */
    private ImagePicker.PickerResultListener galleryCallback = new ImagePicker.PickerResultListener() {
        // hasNextPage is ignored; each non-null Uri starts one upload, provided the adapter and
        // presenter still exist.
        @Override
        public void onPicked(boolean hasNextPage, Uri imageUri) {
            if (imageUri != null && adapter != null && presenter != null) {
                // 上传
                presenter.uploadEventImage(imageUri);
            }
        }
    };

    @Override
    public void showEventAdded(EventAdd eventAdd) {
        // 跳转到活动详情
        if (eventAdd != null) {
            // With a null eventAdd the detail page is skipped, but the broadcast is still sent and
            // the activity still finishes.
            PsyEventDetailFragment.start(PsyEventAddFragment.this, eventAdd.id);
        }
        // 通知活动列表变更
        LocalBroadcastHelper.send(getContext(), EventActions.eventListAction, null);
        getActivity().finish();
    }

    @Override
    public void showUploadError(String message) {
        // The presenter calls this when adding the event fails; this method and showAddError both
        // show the message as a toast.
        showToast(message);
    }

    @Override
    public void showEventImage(Image image) {
        // Fills the row saved in position; if no row was tapped first, the adapter gets -1.
        if (image != null && adapter != null) {
            adapter.setItemImage(position, image);
        }
    }

    @Override
    public void showAddError(String message) {
        showToast(message);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // While a pull-to-refresh is running this leaves the layout alone; otherwise it stops
        // pulling and shows the layout's loading view. hideLoading undoes whichever of these
        // states it finds.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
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

    @OnClick(R.id.agree)
    public void submit() {
        if (adapter != null) {
            EventAddParams params = adapter.buildParams();
            if (params != null) {
                // 标题为空
                if (TextUtils.isEmpty(params.title)) {
                    showToast(getString(R.string.psy_input_title));
                } else if (TextUtils.isEmpty(params.intro)) {
                    // 内容为空
                    showToast(getString(R.string.psy_input_content));
                } else if (params.beginTime == 0) {
                    // 开始执行时间
                    showToast(getString(R.string.psy_choose_start_time));
                } else if (params.endTime == 0) {
                    // 结束时间错误
                    showToast(getString(R.string.psy_choose_end_time));
                } else if (params.applyEndTime == 0) {
                    // 报名截止错误
                    showToast(getString(R.string.psy_choose_apply_end));
                } else if (TextUtils.isEmpty(params.linkPhone)) {
                    // 联系信息错误
                    showToast(getString(R.string.psy_input_phone));
                } else if (TextUtils.isEmpty(params.address)) {
                    // 地址信息错误
                    showToast(getString(R.string.psy_input_address));
                } else {
                    if (presenter != null) {
                        // 进行提交
                        presenter.addEvent(params);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter is rebuilt in onViewCreated and the presenter in onActivityCreated, so both
        // are released here together with the view.
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker gets the first chance at each result. Only when it is absent or does not
        // claim the result is request code 1 read as a location. Missing latitude or longitude
        // extras become 0.0.
        if (imagePicker == null || !imagePicker.onActivityResult(requestCode, resultCode, data)) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
                String destination = data.getStringExtra("destination");
                double latitude = data.getDoubleExtra("latitude", 0.0);
                double longitude = data.getDoubleExtra("longitude", 0.0);
                if (adapter != null) {
                    // Writes into the row saved by onIconClick; if no icon was tapped first,
                    // lbsPosition is -1.
                    adapter.setLocation(lbsPosition, latitude, longitude, destination);
                }
            }
        }
    }
}
