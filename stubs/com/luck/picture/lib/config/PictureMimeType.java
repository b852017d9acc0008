// Stand-in for PictureSelector (com.luck.picture.lib.config.PictureMimeType): which kind of media to pick, and the kind of a MIME type.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO for a MIME type such as "image/jpeg"; images by default. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            }
            if (pictureType.startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }

    /** The MIME type filter a picker intent uses for a kind of media. */
    public static String intentType(int mimeType) {
        switch (mimeType) {
            case PictureConfig.TYPE_IMAGE:
                return "image/*";
            case PictureConfig.TYPE_VIDEO:
                return "video/*";
            case PictureConfig.TYPE_AUDIO:
                return "audio/*";
            default:
                return "*/*";
        }
    }
}
