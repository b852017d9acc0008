/*
 * Runs a two-step pick. takePicture or pickFromAlbum asks the host to start an outside activity,
 * and the host later passes the result to onActivityResult. That method turns the result into a
 * local file and hands it through deliver to the listener. The camera path keeps pendingCapture
 * and pendingOutput across this gap and clears them as soon as any camera result arrives. Both
 * paths get their folder from outputDir, which creates storageDir/folder when needed. When crop is
 * on, the file is decoded and re-encoded before delivery. The picker can only be built through
 * MediaPickerBuilder, which rejects a missing context, host, storage dir or file provider.
 */
package android.common.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.fileprovider.DownloadTask;
import android.fileprovider.FileUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gets one picture from the camera or the album into the app's storage. Pictures land in
 * storageDir/folder; the camera writes there through the app's file provider, an album pick is
 * copied there. With enableCrop the picture is then cut to a centred square of outputSize
 * pixels. The listener gets a file: Uri of the result. The host (a fragment) starts the
 * activities and passes results back through onActivityResult.
 */
public class ImagePicker {
    /**
     * These request codes let onActivityResult tell its own results apart from the host's other
     * requests, so the host must not reuse them.
     */
    private static final int REQUEST_CAMERA = 0x7101;
    private static final int REQUEST_ALBUM = 0x7102;

    private final Context context;
    private final PickerEvents host;
    private final File storageDir;
    private final String folder;
    private final Class<? extends DownloadTask> fileProvider;
    private final PickerResultListener listener;
    private final boolean crop;
    /**
     * Used only when crop is on; the builder's default is 200.
     */
    private final int outputSize;
    /** The file the camera was asked to write; kept until its result comes back. */
    private File pendingCapture;
    /**
     * The Uri given to the camera, kept with pendingCapture so that a photo written elsewhere
     * through the provider can be read back.
     */
    private Uri pendingOutput;

    private ImagePicker(MediaPickerBuilder builder) {
        this.context = builder.context;
        this.host = builder.host;
        this.storageDir = builder.storageDir;
        this.folder = builder.folder;
        this.fileProvider = builder.fileProvider;
        this.listener = builder.listener;
        this.crop = builder.crop;
        this.outputSize = builder.outputSize;
    }

    /** Opens the camera. Nothing happens when no camera app is there. */
    public void takePicture() {
        // Without a usable folder, the camera is not opened and no pending state is set.
        File dir = outputDir();
        if (dir == null) {
            return;
        }
        // The timestamp goes down to milliseconds, so two captures in the same second get
        // different names. Locale.US keeps the digits ASCII whatever the device locale.
        File target = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Before Android N this is a file: Uri. From N on it is a content: Uri under the provider
        // root named by folder, so folder must be a root the provider serves.
        Uri output = FileUris.getUri(context, fileProvider, folder, dir, target);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant is made before the launch so the camera app can write through the content Uri.
        FileUris.grantUriPermission(context, intent, output);
        // Recorded before the launch so the result handler can find the file the camera was given.
        pendingCapture = target;
        pendingOutput = output;
        try {
            host.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // No camera app is installed. Only a File object existed, so nothing was written to
            // disk.
            pendingCapture = null;
        }
    }

    /** Opens the album. Nothing happens when no gallery app is there. */
    public void pickFromAlbum() {
        // ACTION_PICK on the media store is tried first. The fallback, ACTION_GET_CONTENT with
        // CATEGORY_OPENABLE, is limited to Uris that can be opened as streams.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            host.startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                host.startActivityForResult(content, REQUEST_ALBUM);
            } catch (ActivityNotFoundException ignored) {
                // No app can give a picture.
            }
        }
    }

    /**
     * True when the result belongs to this picker (also when the user cancelled). The listener
     * hears only of a picture that arrived.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            // The pending fields are read and cleared first, so every camera result, whether good
            // or cancelled, uses them once, and a later result cannot pick up a stale file.
            File captured = pendingCapture;
            Uri output = pendingOutput;
            pendingCapture = null;
            pendingOutput = null;
            // An empty file after RESULT_OK with a non-file Uri means the camera wrote the photo
            // to a different file through the provider. The photo is then copied from the Uri and
            // renamed over captured, or kept under its copy name if the rename fails. A file: Uri
            // points straight at captured, so it skips this step.
            if (resultCode == Activity.RESULT_OK && captured != null && captured.length() == 0 && output != null
                    && !"file".equals(output.getScheme())) {
                // The provider may keep this folder under another root; read the photo back through it.
                File copy = copyIntoFolder(output);
                if (copy != null && copy.renameTo(captured)) {
                    copy = captured;
                }
                captured = copy;
            }
            // A capture that is cancelled, or still empty after the copy attempt, counts as no
            // picture.
            if (resultCode == Activity.RESULT_OK && captured != null && captured.length() > 0) {
                deliver(true, captured);
            } else if (captured != null) {
                // The leftover file is deleted, so a cancelled or empty capture leaves nothing in
                // the folder.
                captured.delete();
            }
            return true;
        }
        if (requestCode == REQUEST_ALBUM) {
            // A cancelled or empty album result produces no callback, and neither does a failed
            // copy.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                File copy = copyIntoFolder(data.getData());
                if (copy != null) {
                    deliver(false, copy);
                }
            }
            return true;
        }
        return false;
    }

    private void deliver(boolean fromCamera, File file) {
        // When crop is on and cropping fails, the result is null and the listener is not called;
        // the uncropped file stays in the folder.
        File result = crop ? cropSquare(file) : file;
        if (result != null && listener != null) {
            listener.onPicked(fromCamera, Uri.fromFile(result));
        }
    }

    private File outputDir() {
        // A null folder puts pictures straight into storageDir.
        File dir = folder != null ? new File(storageDir, folder) : storageDir;
        // Returns null when the directory neither exists nor can be created.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    private File copyIntoFolder(Uri source) {
        File dir = outputDir();
        if (dir == null) {
            return null;
        }
        // Album copies get a PICK_ prefix and a millisecond time, which keeps them apart from the
        // IMG_ names used for camera captures.
        File target = new File(dir, "PICK_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException | SecurityException e) {
            target.delete();
            return null;
        }
    }

    /** A centred square of the picture, outputSize pixels a side, as a JPEG beside the source. */
    private File cropSquare(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels. If decoding
        // fails they stay non-positive, which the side check below catches.
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        int side = Math.min(bounds.outWidth, bounds.outHeight);
        if (side <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while halving the short side once more would still leave at
        // least outputSize. Example: with a 4000x3000 photo and outputSize 200, 1500, 750 and 375
        // all pass, but 187 does not, so the sample size is 8 and the image decodes at 500x375.
        while (side / (options.inSampleSize * 2) >= outputSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            return null;
        }
        // The decoded size is measured again here because sampling rounds. The offsets centre the
        // square: for 500x375, s is 375 and the x offset is 62.
        int s = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - s) / 2, (bitmap.getHeight() - s) / 2, s, s);
        // Scales the square to exactly outputSize on each side with filtering, shrinking large
        // pictures and enlarging small ones.
        Bitmap scaled = Bitmap.createScaledBitmap(square, outputSize, outputSize, true);
        // The result is written next to the source with a CROP_ prefix, and the source file is
        // kept.
        File target = new File(source.getParentFile(), "CROP_" + source.getName());
        try (OutputStream out = new FileOutputStream(target)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns null for a missing or unreadable file. In bounds-only mode the bitmap is null even
     * on success, so callers read the options instead.
     */
    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** The screen that hosts the picker: it starts the camera or album and gets their results. */
    public interface PickerEvents {
        /**
         * The host must route results for the picker's two request codes back to onActivityResult.
         */
        void startActivityForResult(Intent intent, int requestCode);
    }

    public interface PickerResultListener {
        /**
         * @param fromCamera true for a photo just taken, false for one picked from the album
         * @param uri        file: Uri of the picture in the picker's folder
         */
        void onPicked(boolean fromCamera, Uri uri);
    }

    public static class MediaPickerBuilder {
        private final Context context;
        private final PickerEvents host;
        private File storageDir;
        private String folder;
        private Class<? extends DownloadTask> fileProvider;
        private PickerResultListener listener;
        private boolean crop;
        /**
         * Used as the side of cropped pictures when setOutputSize is never called.
         */
        private int outputSize = 200;

        public MediaPickerBuilder(Context context, PickerEvents host) {
            this.context = context;
            this.host = host;
        }

        public MediaPickerBuilder setStorageDir(File storageDir) {
            this.storageDir = storageDir;
            return this;
        }

        /** The folder under the storage dir; it must be one of the file provider's roots. */
        public MediaPickerBuilder setFolder(String folder) {
            this.folder = folder;
            return this;
        }

        public MediaPickerBuilder setFileProvider(Class<? extends DownloadTask> fileProvider) {
            this.fileProvider = fileProvider;
            return this;
        }

        public MediaPickerBuilder setResultListener(PickerResultListener listener) {
            this.listener = listener;
            return this;
        }

        public MediaPickerBuilder enableCrop() {
            this.crop = true;
            return this;
        }

        /** The side of a cropped picture, in pixels. */
        public MediaPickerBuilder setOutputSize(int outputSize) {
            this.outputSize = outputSize;
            return this;
        }

        public ImagePicker build() {
            // Listener, folder and crop are optional. Without a listener, pictures are still
            // saved, but nothing is told about them.
            if (context == null || host == null || storageDir == null || fileProvider == null) {
                throw new IllegalStateException("context, host, storage dir and file provider are required");
            }
            return new ImagePicker(this);
        }
    }
}
