/*
 * Lets the user pick up to nine images, shows them in a three-column grid, and uploads them to the
 * album whose id comes from the fragment arguments. The add tile opens the gallery picker with the
 * current selection. Its result replaces selectedMedia and is handed to the adapter. Tapping an
 * image opens the picker's preview. The toolbar's upload item hands the list to the presenter and
 * closes the activity. The adapter is created in onViewCreated and the presenter in
 * onActivityCreated; upload does nothing until the presenter exists.
 */
package com.pridano.edu.admin.ui.zone;

import android.app.Activity;
import android.stats.ContextContract;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.picture.PictureContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园圈上传相册
 */

public class ZoneAddFragment extends BaseFragment implements ContextContract.Listener, PictureContract.PictureView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.opt_cancel)
    TextView optCancel;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ZoneAddAdapter adapter;
    /**
     * Shared with the adapter through setList, so deletions in the grid also change this list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * onAddClick opens the gallery with nine as the most images and one as the least, which
     * matches the adapter's nine-slot limit. The current selection is passed in so the picker
     * starts with those images checked. Compression is on, and the presenter uploads the
     * compressed paths.
     */
    private ZoneAddAdapter.OnZoneActionListener adapterListener = new ZoneAddAdapter.OnZoneActionListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(ZoneAddFragment.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.Picture_Admin_style)//主题样式
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectedMedia)// 是否传入已选图片 List<LocalMedia> list
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }

        // position indexes selectedMedia directly, because image rows occupy adapter positions 0
        // to size-1 of the same list.
        @Override
        public void onItemClick(int position, View imageView) {
            List<LocalMedia> images = selectedMedia;
            // Only images open a preview; any other media type is ignored.
            switch (PictureMimeType.pictureToVideo(images.get(position).getPictureType())) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(ZoneAddFragment.this).themeStyle(R.style.Picture_Admin_style).openExternalPreview(position, selectedMedia);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Returns true only for the upload item, so other menu items are left unhandled.
     */
    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            boolean result = true;
            switch (item.getItemId()) {
                case R.id.upload:
                    upload();
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        }
    };
    private PictureContract.PicturePresenter presenter;
    private String albumID;

    @Override
    public String getPageName() {
        return getString(R.string.zone_add_picture);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // albumID stays null when no arguments were given and is passed on as is.
            albumID = bundle.getString("albumID");
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        toolbar.inflateMenu(R.menu.zone_menu);
        toolbar.setOnMenuItemClickListener(menuListener);
        recyclerView.setHasFixedSize(true);
        // Three columns, so a full selection of nine images fills a 3×3 grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ZoneAddAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setListener(adapterListener);
        // Hands over the same list object rather than a copy, which keeps grid deletions and later
        // uploads in sync.
        adapter.setList(selectedMedia);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ZoneAddPresenter(getContext(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker's result replaces the whole selection, and because the current
                    // selection was passed in, it also includes images kept from before.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectedMedia);
                    // A full refresh is needed because both the item count and which position
                    // holds the add tile can change.
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showUploadResult(String message) {}

    @Override
    public void showPictureError(String message) {

    }

    public void upload() {
        if (presenter != null) {
            // An empty selection only shows a hint and keeps the screen open.
            if (selectedMedia.isEmpty()) {
                showToast(getString(R.string.zone_please_add));
            } else {
                presenter.uploadPictures(albumID, selectedMedia);
                // The activity closes right after the request starts; the presenter then reports
                // the outcome through toasts on the application context.
                getActivity().finish();
            }
        }
    }

    @OnClick(R.id.opt_cancel)
    public void cancel() {
        getActivity().finish();
    }
}
