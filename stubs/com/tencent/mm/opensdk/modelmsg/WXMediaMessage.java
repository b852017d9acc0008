// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelmsg.WXMediaMessage): the message carried by a share request.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    /** Thumbnails above this size are refused by checkArgs. */
    static final int THUMB_LENGTH_LIMIT = 32 * 1024;

    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Title and description lengths are not checked here, unlike the SDK, which also refuses an
     * overlong title or description.
     */
    boolean checkArgs() {
        if (thumbData != null && thumbData.length > THUMB_LENGTH_LIMIT) {
            return false;
        }
        return mediaObject != null && mediaObject.checkArgs();
    }
}
