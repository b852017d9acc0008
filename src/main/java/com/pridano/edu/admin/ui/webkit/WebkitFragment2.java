/*
 * Lets a web page's user replace a photo: a bottom sheet offers camera, album or cancel, the
 * chosen image goes from the picker to the presenter for upload, and the presenter's image is
 * pushed back into the page through a JavaScript call. Subclasses supply the WebView, and
 * onActivityCreated builds the WebView, presenter and picker. Until it runs those fields stay
 * null, so the click and result handlers do nothing. Activity results must be forwarded here so
 * the picker can receive the camera or album output, and the presenter is released with the view.
 */
package com.pridano.edu.admin.ui.webkit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.edu.admin.business.domain.Image;
import android.net.Uri;
import android.network.http.NetworkJsonEncoder;
import android.os.Bundle;
import android.storage.StorageUtils;
import android.storage.StorageFileProvider;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.webkit.WebView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.photo.PhotoContract;
import com.pridano.edu.admin.photo.PhotoPresenter;

import java.util.HashMap;
import java.util.Map;

import android.common.picker.ImagePicker;

/**
 * WebKit Fragment
 *
 */
public abstract class WebkitFragment2 extends BaseFragment implements ImagePicker.PickerEvents, PhotoContract.View2 {
    protected WebView webkit;
    /**
     * Builds the bottom sheet on the first call and reuses that instance afterwards, so the three
     * click listeners are attached only once; it needs an attached fragment because it uses
     * getContext().
     */
    protected final DialogShower dialogShower = new DialogShower() {
        @Override
        public void showDialog() {
            if (bottomSheet == null) {
                bottomSheet = new BottomSheetDialog(getContext(), R.style.Theme_Design_Admin_BottomSheetDialog);
                bottomSheet.setContentView(R.layout.dialog_mine_board_edit_avatar);
                bottomSheet.findViewById(R.id.take_a_picture).setOnClickListener(menuClickListener);
                bottomSheet.findViewById(R.id.select_from_album).setOnClickListener(menuClickListener);
                bottomSheet.findViewById(R.id.opt_cancel).setOnClickListener(menuClickListener);
            }
            bottomSheet.show();
        }
    };

    private BottomSheetDialog bottomSheet;
    private ImagePicker picker;
    private PhotoPresenter presenter;
    /**
     * Receives the picker's result and hands the Uri to the presenter, which was given this
     * fragment as its view.
     */
    private final ImagePicker.PickerResultListener pickerEvents = new ImagePicker.PickerResultListener() {
        @Override
        public void onPicked(boolean success, Uri uri) {
            if (presenter != null) {
                presenter.uploadPhoto(uri);
            }
        }
    };

    /**
     * Both picker options start the picker first and then dismiss the sheet; each step is skipped
     * if its object has not been created yet.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.opt_cancel: {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                } break;
                case R.id.select_from_album: {
                    if (picker != null) {
                        picker.pickFromAlbum();
                    }
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                } break;
                case R.id.take_a_picture: {
                    if (picker != null) {
                        picker.takePicture();
                    }
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                } break;
            }
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webkit = createWebView();
        presenter = new PhotoPresenter(getContext(), this);
        // The picker stores its files in a gallery folder under the app storage directory, exposes
        // them through StorageFileProvider, and sends its results to pickerEvents.
        picker = new ImagePicker.MediaPickerBuilder(getContext(), this)
                .setStorageDir(StorageUtils.getStorageDir(getContext()))
                .setFolder("gallery")
                .setFileProvider(StorageFileProvider.class)
                .setResultListener(pickerEvents)
                .build();
    }

    protected abstract WebView createWebView();

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void showImage(Image image) {
        // Does nothing until the WebView exists, or when no image is given.
        if (webkit != null && image != null) {
            // 调用H5 Image load
            String params = buildImageParams(image);
            String script = buildImgLoadScript(params);
            android.webkit.JavascriptCompat.evaluate(webkit, script, null);
        }
    }

    @Override
    public void showImageError(String msg) {
        showToast(msg);
    }

    /**
     * Serializes the image as JSON with the keys imageKey and headImage, so an image with key k
     * and url u becomes an object mapping imageKey to k and headImage to u; that object is the
     * argument passed to the page's imgload.
     */
    private String buildImageParams(Image image) {
        Map<String, Object> param = new HashMap<>();
        param.put("imageKey", image.imageKey);
        param.put("headImage", image.imageUrl);
        return NetworkJsonEncoder.toJson(param);
    }

    /**
     * Wraps the JSON as a single-quoted string argument to the page's imgload function. For
     * example {"imageKey":"k"} becomes javascript:imgload('{"imageKey":"k"}'). Backslashes and
     * single quotes in the JSON are escaped so the literal stays whole.
     */
    private String buildImgLoadScript(String args) {
        StringBuilder imgload = new StringBuilder("javascript:");
        return imgload.append("imgload")
                .append("('")
                .append(args.replace("\\", "\\\\").replace("'", "\\'"))
                .append("')")
                .toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every activity result of this fragment and decides for itself whether
        // the request was its own.
        if (picker != null) {
            if (picker.onActivityResult(requestCode, resultCode, data)) {
                // event intercept
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released when the view goes, not when the fragment is destroyed.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Dialog Shower
     */
    public interface DialogShower {
        /**
         * Show Dialog
         */
        void showDialog();
    }
}
