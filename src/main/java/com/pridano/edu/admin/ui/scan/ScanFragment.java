/*
 * Runs a camera QR scanner screen. Live hits arrive through scanDelegate, and album images are
 * decoded in the background by pickListener; both feed handleResult. Network URLs open in a web
 * page started for a result, and when it returns the host activity finishes with RESULT_OK. Any
 * other text goes to a ScanOptDialog that can copy it to the clipboard. The camera runs from
 * onStart to onStop, the picker is built in onActivityCreated and answers through
 * onActivityResult, and onDestroyView disposes the pending decode and releases the scanner view.
 */
package com.pridano.edu.admin.ui.scan;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.common.picker.ImagePicker;
import android.stats.ContextContract;
import android.ui.refresh.ScrollSupport;
import android.storage.StorageFileProvider;
import android.storage.StorageUtils;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

import java.io.File;

public class ScanFragment extends BaseFragment implements ScrollSupport.RefreshListener, ContextContract.Listener, ImagePicker.PickerEvents {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.zxingview)
    QRCodeView mQRCodeView;
    @BindView(R.id.light)
    ImageView light;
    @BindView(R.id.light_status)
    TextView lightStatus;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The toolbar back arrow ends the whole host activity, not just this fragment.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /**
     * Receives an album pick from imagePicker and turns the image into QR text.
     */
    private final ImagePicker.PickerResultListener pickListener = new ImagePicker.PickerResultListener() {
        @Override
        public void onPicked(boolean fromCamera, Uri uri) {
            // The URI's path is read as a file path, so the picked URI's path has to be the real
            // file location.
            final String path = new File(uri.getPath()).getAbsolutePath();
            // Decode the picked image off the main thread, deliver the result on the main thread
            disposable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    // If the decoder yields null, RxJava 2's create emitter turns that into a
                    // NullPointerException, so an unreadable image also ends in the error consumer
                    // below.
                    e.onNext(cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.syncDecodeQRCode(path));
                    e.onComplete();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Runs on the main thread, so handleResult can show a dialog or start a page
                    // directly.
                    onDecoded((String) o);
                }

                public void onDecoded(String s) throws Exception {
                    handleResult(s);
                }
            }, new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onDecodeFailed((Throwable) o);
                }

                public void onDecodeFailed(Throwable e) throws Exception {
                    // Every decode failure, including an image with no code in it, shows the same
                    // not-found toast.
                    Toast.makeText(getContext(), R.string.scan_not_found_code, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan;
    }

    /**
     * Built in onActivityCreated and null until then, which is why onGalley and onActivityResult
     * check it.
     */
    private ImagePicker imagePicker;
    /**
     * Flashlight state toggled by controlLight; each new fragment instance starts with it off.
     */
    private boolean lightOn = false;

    /**
     * Holds only the latest album decode and is disposed in onDestroyView, so a late result cannot
     * reach a destroyed view.
     */
    private io.reactivex.disposables.Disposable disposable;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound views exist by now, so the scanner delegate and back handler are attached
        // here.
        mQRCodeView.setDelegate(scanDelegate);
        toolbar.setNavigationOnClickListener(backClickListener);
    }

    private ScanOptDialog.CopyListener copyListener = new ScanOptDialog.CopyListener() {
        @Override
        public void onCopy(String text) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is empty because only the text matters for pasting.
            cm.setPrimaryClip(ClipData.newPlainText("", text));
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The picker gets the app storage dir, a gallery folder and StorageFileProvider, and it
        // delivers picked images to pickListener.
        imagePicker = new ImagePicker.MediaPickerBuilder(getContext(), this).
                setStorageDir(StorageUtils.getStorageDir(getContext())).
                setFolder("gallery").
                setFileProvider(StorageFileProvider.class).
                setResultListener(pickListener)
                .build();
    }

    private final QRCodeView.Delegate scanDelegate = new QRCodeView.Delegate() {
        @Override
        public void onScanQRCodeSuccess(String result) {
            // A 200 ms vibration confirms the hit before the result is handled.
            vibrate();
            handleResult(result);
        }

        @Override
        public void onScanQRCodeOpenCameraError() {
            showToast(getContext().getString(R.string.scan_error_camera));
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The camera and code spotting run only while the fragment is started, and onStop releases
        // the camera.
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    private void handleResult(String result) {
        if (URLUtil.isNetworkUrl(result)) {
            // 10090 is the request code that onActivityResult later matches to close the screen.
            FragmentLauncher.openWebFragmentForResult(this, null, result, true, 10090);
        } else {
            ScanOptDialog dialog = new ScanOptDialog(getContext());
            dialog.setCopyListener(copyListener);
            // Scanning stopped with the hit; it starts again once the dialog is closed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    mQRCodeView.startSpot();
                }
            });
            // show must come first. The dialog binds its views in onCreate, which show triggers,
            // so showResult called earlier would find scanResult null and drop the text.
            dialog.show();
            dialog.showResult(result);
        }
    }

    @OnClick(R.id.gallery)
    void onGalley() {
        if (imagePicker != null) {
            imagePicker.pickFromAlbum();
        }
    }

    @OnClick(R.id.light_control)
    void controlLight() {
        lightOn = !lightOn;
        if (lightOn) {
            mQRCodeView.openFlashlight();
        } else {
            mQRCodeView.closeFlashlight();
        }
        // The icon and label show the action the next tap performs: while the light is on they
        // offer to close it.
        light.setImageResource(lightOn ? R.drawable.icon_scan_code_light_close : R.drawable.icon_scan_code_light_open);
        lightStatus.setText(lightOn ? getContext().getString(R.string.scan_close_light) : getContext().getString(R.string.scan_open_light));
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The system may return no vibrator service; in that case the hit is handled silently.
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // These checks avoid restarting a refresh animation that is already running, and avoid
        // touching the layout once its field is cleared.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scan frame is shown again for every returning result, whether it comes from the
        // picker or the web page.
        mQRCodeView.showScanRect();

        // 选择图片
        if (imagePicker != null && imagePicker.onActivityResult(requestCode, resultCode, data)) {
            ;
        } else {
            // Reached only when the picker did not claim the result. Request 10090 then finishes
            // the activity with RESULT_OK, whatever result code the web page returned.
            switch (requestCode) {
                case 10090:
                    // 处理web页面的结果
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The null check skips the release when the scanner field is not bound.
        if (mQRCodeView != null)
            mQRCodeView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public String getPageName() {
        return getString(R.string.scan_title);
    }
}
