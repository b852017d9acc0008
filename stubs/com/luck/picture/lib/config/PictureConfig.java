// Stand-in for PictureSelector (com.luck.picture.lib.config.PictureConfig): selection modes, media types and the request code.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /** The request code a selection comes back under. */
    public static final int CHOOSE_REQUEST = 0x5E1E;

    private PictureConfig() {
    }
}
