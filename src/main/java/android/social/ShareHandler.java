/*
 * Base type for platform share handlers: each is built from a Context and publishes a ShareInfo
 * through share.
 */
package android.social;

import android.content.Context;
import android.social.domain.ShareInfo;

public abstract class ShareHandler {
    public ShareHandler(Context context){}

    public abstract void share(ShareInfo shareInfo);
}
