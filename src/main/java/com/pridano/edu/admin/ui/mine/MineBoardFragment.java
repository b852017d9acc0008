/*
 * Shows the user's profile board and lets the user replace the head image. Arguments or saved
 * state supply a Mine and an optional HeadImage, which the adapter renders. Tapping the avatar
 * opens a bottom sheet that starts the ImagePicker. The picked Uri goes to
 * HeadImageUploadPresenter, and an uploaded image comes back through showHeadImage. The latest
 * image is kept so that leaving by the toolbar or the back key hands it to the caller as a
 * RESULT_OK extra under "head_image". The adapter is built in onViewCreated and must exist before
 * onActivityCreated fills it.
 */
package com.pridano.edu.admin.ui.mine;

import android.stats.ContextContract;
import android.logging.Logger;
import android.common.picker.ImagePicker;
import android.content.Intent;
import android.edu.admin.business.domain.HeadImage;
import android.edu.admin.business.domain.Mine;
import android.edu.admin.push.domain.PushMessage;
import android.net.Uri;
import android.os.Bundle;
import android.storage.StorageUtils;
import android.storage.StorageFileProvider;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.profile.HeadImageContract;

public class MineBoardFragment extends PushAwareFragment
        implements ContextContract.Listener, ImagePicker.PickerEvents, HeadImageContract.HeadImageView {
    /**
     * Profile shown on the board. It is read from the "mine" key of the saved state or the
     * arguments, and written back in onSaveInstanceState.
     */
    private Mine mine;
    /**
     * Most recent head image, taken from the state, the arguments or a finished upload. Null means
     * there is nothing to return, so navigation finishes without setting a result.
     */
    private HeadImage headImage;

    // 头像
    private HeadImageContract.HeadImagePresenter headImagePresenter;
    private ImagePicker imagePicker;
    /**
     * Created on the first avatar click and reused on later clicks.
     */
    private BottomSheetDialog avatarDialog;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.mine_board_rv)
    RecyclerView mineBoardRV;

    private MineBoardAdapter adapter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_mine_board);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_board;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置数据
        toolbar.setNavigationOnClickListener(navigationClickListener);
        adapter = new MineBoardAdapter(getContext(), this);
        adapter.setListener(adapterListener);

        mineBoardRV.setHasFixedSize(true);
        // Overriding the default layout params makes each row fill the list's width while its
        // height follows its content.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mineBoardRV.setLayoutManager(layoutManager);
        mineBoardRV.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setIncludeLastDivider(true)
                        .build())
                .build());
        mineBoardRV.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        headImagePresenter = new HeadImageUploadPresenter(getContext(), this);
        // The picker keeps images in a "gallery" folder under the cache directory and shares files
        // through StorageFileProvider. It crops the image before delivering it to
        // imagePickerListener.
        imagePicker = new ImagePicker.MediaPickerBuilder(getContext(), this)
                .setStorageDir(StorageUtils.getCacheDir(getContext()))
                .setFolder("gallery")
                .setFileProvider(StorageFileProvider.class)
                .enableCrop()
                .setOutputSize(200)
                .setResultListener(imagePickerListener)
                .build();

        // On first creation there is no saved state, so the fragment arguments are read instead.
        // Both bundles use the same "mine" and "head_image" keys, so one read path serves both.
        if (savedInstanceState == null) {
            // 获取从外部传进来的值
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            mine = (Mine) savedInstanceState.getSerializable("mine");
            headImage = (HeadImage) savedInstanceState.getSerializable("head_image");
        }

        // Without a Mine the board has nothing to show, so the error is logged and the host
        // activity is finished.
        if (mine == null) {
            Logger.error("ERROR: Mine is null!");
            getActivity().finish();
        }

        adapter.setMine(mine);
        adapter.updateHeadImage(headImage);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPushMessage(PushMessage push) {
        if (push != null) {
            // 路由
            switch (push.action) {
                // This action closes the board unless the activity is already finishing. The push
                // is consumed here and never reaches the base class.
                case PushMessage.ACTION_PROTOCOL_MINE:
                    // 直接退出
                    final FragmentActivity act = getActivity();
                    if (act != null && !act.isFinishing()) {
                        act.finish();
                    }
                    return;
            }
        }
        // A null push and pushes with any other action fall through to the base class handler.
        super.onPushMessage(push);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // This field is null-checked because the view binding sets it to null on unbind, while the
        // presenter's callbacks can still arrive afterwards.
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.hideLoading();
        }
    }

    // 返回时带回修改后的头像
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // MineFragment reads this extra for request 10086 and updates its own avatar from it.
            // When no upload happened, the activity finishes with no result set.
            if (headImage != null) {
                Intent result = new Intent();
                result.putExtra("head_image", headImage);
                getActivity().setResult(FragmentActivity.RESULT_OK, result);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }
    };

    @Override
    public void showHeadImage(HeadImage headImage) {
        // The image is stored before the adapter is touched, so it is still returned on exit and
        // saved with the instance state even when the adapter is null.
        this.headImage = headImage;
        if (adapter != null) {
            adapter.updateHeadImage(headImage);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUploadError(String error) {
        showToast(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker handles results for the requests it started itself and returns true when it
        // consumed one.
        if (imagePicker != null && imagePicker.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors toolbar navigation and returns true so that the default back
        // handling does not run as well.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if (headImage != null) {
                    Intent result = new Intent();
                    result.putExtra("head_image", headImage);
                    getActivity().setResult(FragmentActivity.RESULT_OK, result);
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private MineBoardAdapter.MineBoardListener adapterListener = new MineBoardAdapter.MineBoardListener() {
        @Override
        public void onAvatarClick(Mine mine) {
            // 修改头像
            if (avatarDialog == null) {
                avatarDialog = new BottomSheetDialog(getContext(), R.style.Theme_Design_Admin_BottomSheetDialog);
                avatarDialog.setContentView(R.layout.dialog_mine_board_edit_avatar);
                // The three options share one listener, which tells them apart by the id of the
                // clicked view.
                avatarDialog.findViewById(R.id.take_a_picture).setOnClickListener(avatarDialogClickListener);
                avatarDialog.findViewById(R.id.select_from_album).setOnClickListener(avatarDialogClickListener);
                avatarDialog.findViewById(R.id.opt_cancel).setOnClickListener(avatarDialogClickListener);
            }
            avatarDialog.show();
        }
    };

    // 更换头像的对话框监听器
    private View.OnClickListener avatarDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each picker option starts the picker and then dismisses the sheet; Cancel only
            // dismisses it.
            switch (v.getId()) {
                case R.id.opt_cancel:
                    // 取消
                    if (avatarDialog != null) {
                        avatarDialog.dismiss();
                    }
                    break;
                case R.id.take_a_picture:
                    // 拍照
                    if (imagePicker != null) {
                        imagePicker.takePicture();
                    }
                    if (avatarDialog != null) {
                        avatarDialog.dismiss();
                    }
                    break;
                case R.id.select_from_album:
                    // 从相册
                    if (imagePicker != null) {
                        imagePicker.pickFromAlbum();
                    }
                    if (avatarDialog != null) {
                        avatarDialog.dismiss();
                    }
                    break;
            }
        }
    };

    //  头像修改监听器
    private ImagePicker.PickerResultListener imagePickerListener = new ImagePicker.PickerResultListener() {
        @Override
        public void onPicked(boolean isCanceled, Uri source) {
            if (headImagePresenter != null) {
                // The picked Uri goes straight to the upload. The outcome returns through
                // showHeadImage or showUploadError.
                headImagePresenter.uploadHeadImage(source);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are written, so a restored bundle may lack either key, and the
        // matching field then stays null.
        if (mine != null) {
            outState.putSerializable("mine", mine);
        }
        if (headImage != null) {
            outState.putSerializable("head_image", headImage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (headImagePresenter != null) {
            headImagePresenter.destroy();
        }

        if (adapter != null) {
            adapter.destroy();
        }
    }
}
