// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core.QRCodeView), members the app calls only.
// A plain view: it draws the scan frame and keeps the camera/spot/flashlight state the app
// switches. There is no camera preview in this stand-in, so startCamera reports the camera as
// not available through the delegate (as the library does when the camera cannot be opened).
// Decoding a picture is real: see QRCodeDecoder and decode(Bitmap), which use zxing core.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean showRect;
    private boolean flashlight;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        boolean hasCamera = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        cameraOpen = false;
        if (!hasCamera || !openPreview()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onScanQRCodeOpenCameraError();
                    }
                }
            });
            return;
        }
        cameraOpen = true;
    }

    /** Opening a live preview is beyond this stand-in. */
    protected boolean openPreview() {
        return false;
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        cameraOpen = false;
        flashlight = false;
    }

    /**
     * Only sets a flag, and frames are never decoded here, so onScanQRCodeSuccess comes only from
     * decode(Bitmap). BGAQRCode starts decoding camera frames at this point.
     */
    public void startSpot() {
        spotting = cameraOpen;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        spotting = false;
        showRect = false;
        invalidate();
    }

    public void showScanRect() {
        showRect = true;
        invalidate();
    }

    /**
     * Only records a flag, and only while the camera counts as open; BGAQRCode switches the
     * camera's torch on here.
     */
    public void openFlashlight() {
        flashlight = cameraOpen;
    }

    public void closeFlashlight() {
        flashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes a picture the way a camera frame would be, and reports a hit to the delegate. */
    public String decode(Bitmap bitmap) {
        String result = processBitmap(bitmap);
        if (result != null && delegate != null) {
            delegate.onScanQRCodeSuccess(result);
        }
        return result;
    }

    protected abstract String processBitmap(Bitmap bitmap);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRect) {
            int size = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            canvas.drawRect(left, top, left + size, top + size, framePaint);
        }
    }
}
