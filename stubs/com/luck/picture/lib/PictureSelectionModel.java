// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelectionModel): the options of one pick, members the app calls only.
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    final Context context;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean compress;
    List<LocalMedia> selection = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.context = selector.getActivity() != null ? selector.getActivity().getApplicationContext() : null;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        selector.themeStyle(themeStyleId);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        this.maxSelectNum = max;
        return this;
    }

    /**
     * The minimum is ignored, so a pick can end with fewer items, while PictureSelector keeps the
     * pick from finishing below the minimum.
     */
    public PictureSelectionModel minSelectNum(int min) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this; // the platform picker offers the camera itself where it can
    }

    /** Cropping is beyond this stand-in; nothing is cut. */
    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean sound) {
        return this;
    }

    /** The items already chosen; the result starts with them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        this.selection = PictureSelector.copyOf(selected);
        return this;
    }

    /** Opens the platform picker; the choice comes back to onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(PictureMimeType.intentType(mimeType));
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Here maxSelectNum only decides whether several items may be picked, and the platform
        // picker does not stop at it, while PictureSelector refuses picks beyond it.
        if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum - selection.size() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PictureSelector.pending = this;
        selector.startForResult(intent, requestCode);
    }
}
