// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector), members the app calls only.
// Own code: the picking UI is the platform's content picker (ACTION_GET_CONTENT, several items
// when the mode is MULTIPLE). obtainMultipleResult copies each picked item into the app's cache
// ("picture_selector"), compresses it with the Luban stand-in when compress(true) was asked,
// and returns the earlier selection (selectionMedia) plus the new items, capped at maxSelectNum.
// openExternalPreview shows one picture in a full-screen dialog.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.Luban;

public final class PictureSelector {
    /** The request last started; obtainMultipleResult reads its options. */
    static PictureSelectionModel pending;

    private final WeakReference<Activity> activity;
    private final WeakReference<android.support.v4.app.Fragment> fragment;
    int themeStyle;

    private PictureSelector(Activity activity, android.support.v4.app.Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(android.support.v4.app.Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public PictureSelector themeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
        return this;
    }

    /** Shows the picture at position in a full-screen dialog; a tap closes it. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Activity host = getActivity();
        if (host == null || medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        LocalMedia media = medias.get(position);
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The picture is decoded at half width and height and cannot be zoomed, whereas the
        // library's preview screen lets the user pinch-zoom.
        options.inSampleSize = 2;
        Bitmap bitmap = null;
        try (InputStream in = new java.io.FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // An unreadable file shows an empty preview.
        }
        final Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(host);
        view.setBackgroundColor(Color.BLACK);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(bitmap);
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The selection a picker result carries. Empty when the result is not from the last
     * request started here.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike the library, which takes the selection back from the result intent's extras, this
        // reads the options of the last request from the static pending, and copies and possibly
        // compresses every picked item on the calling thread before returning.
        PictureSelectionModel model = pending;
        if (data == null || model == null) {
            return new ArrayList<>();
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>(model.selection);
        Context context = model.context;
        for (Uri uri : uris) {
            if (result.size() >= model.maxSelectNum) {
                break;
            }
            try {
                result.add(toLocalMedia(context, uri, model.compress));
            } catch (IOException e) {
                // An item that cannot be read is left out.
            }
        }
        return result;
    }

    private static LocalMedia toLocalMedia(Context context, Uri uri, boolean compress) throws IOException {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            type = "image/jpeg";
        }
        // getPath therefore names a copy in the cache dir rather than the path the library's own
        // gallery reports.
        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File copy = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.toString().hashCode())
                + (type.endsWith("png") ? ".png" : ".jpg"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        LocalMedia media = new LocalMedia(copy.getAbsolutePath(), type, PictureMimeType.pictureToVideo(type));
        if (compress && PictureMimeType.pictureToVideo(type) == PictureMimeType.ofImage()) {
            File compressed = Luban.with(context).load(copy).get().get(0);
            media.setCompressPath(compressed.getAbsolutePath());
            media.setCompressed(true);
        }
        return media;
    }

    Activity getActivity() {
        return activity.get();
    }

    void startForResult(Intent intent, int requestCode) {
        android.support.v4.app.Fragment f = fragment.get();
        if (f != null) {
            f.startActivityForResult(intent, requestCode);
        } else if (activity.get() != null) {
            activity.get().startActivityForResult(intent, requestCode);
        }
    }

    static List<LocalMedia> copyOf(List<LocalMedia> list) {
        return list == null ? Collections.<LocalMedia>emptyList() : new ArrayList<>(list);
    }
}
