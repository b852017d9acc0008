// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelmsg.WXTextObject): plain text to share.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    @Override
    public boolean checkArgs() {
        // No upper limit here; the SDK also refuses text over 10240 characters.
        return text != null && text.length() > 0;
    }
}
