// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory) and the IWXAPI it makes.
// The local part is real: requests are checked, and an answer comes back as an intent that
// handleIntent reads. WeChat itself is not here, so sendReq returns false when the WeChat app is
// not installed (nothing comes back, as with the real SDK); when it is, the answer is the one a
// user who backs out of WeChat gives (ERR_USER_CANCEL), delivered to the app's
// <package>.wxapi.WXEntryActivity if it declares one. Nothing is sent anywhere.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * The checkSignature flag is ignored here, whereas the real SDK uses it to decide whether to
     * verify the installed WeChat app's signature before dealing with it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context, appId);
    }

    private static final class LocalWXAPI implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        LocalWXAPI(Context context, String appId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            this.appId = appId;
            registered = isWechatInstalled();
            return registered;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs() || appId == null || !isWechatInstalled()) {
                return false;
            }
            Intent entry = new Intent();
            entry.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            if (context.getPackageManager().resolveActivity(entry, 0) == null) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.transaction = req.transaction;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            extras.putInt("_wxapi_command_type", req.getType());
            extras.putString("_wxapi_appid", appId);
            entry.putExtras(extras);
            entry.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(entry);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                return false;
            }
            String from = intent.getStringExtra("_wxapi_appid");
            if (from != null && appId != null && !from.equals(appId)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.fromBundle(intent.getExtras());
            handler.onResp(resp);
            return true;
        }

        private boolean isWechatInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
