/*
 * Picks a cookie strategy once, by SDK level, when the class loads, and forwards both static calls
 * to it. The base strategy sets up CookieSyncManager before changing whether cookies are accepted,
 * and it ignores file-scheme cookies. The Honeycomb MR1 strategy inherits that behaviour and also
 * sets the file-scheme flag on CookieManager.
 */
package android.webkit;

import android.content.Context;
import android.os.Build;

class CookieCompat {

    static CookieCompatImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            impl = new HoneycombCookieCompat();
        } else {
            impl = new BaseCookieCompat();
        }
    }

    public static void setAcceptCookie(Context context, boolean accept) {
        impl.setAcceptCookie(context, accept);
    }

    public static void setAcceptFileSchemeCookies(boolean accept) {
        impl.setAcceptFileSchemeCookies(accept);
    }


    interface CookieCompatImpl {
        void setAcceptCookie(Context context, boolean accept);

        void setAcceptFileSchemeCookies(boolean accept);
    }

    static class BaseCookieCompat implements CookieCompatImpl {

        @Override
        public void setAcceptCookie(Context context, boolean accept) {
            // createInstance must run before getInstance, which would otherwise throw
            // IllegalStateException.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance();
            android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
        }

        @Override
        public void setAcceptFileSchemeCookies(boolean accept) {
        }
    }

    static class HoneycombCookieCompat extends BaseCookieCompat {

        @Override
        public void setAcceptFileSchemeCookies(boolean accept) {
            CookieManager.setAcceptFileSchemeCookies(accept);
        }
    }

}
