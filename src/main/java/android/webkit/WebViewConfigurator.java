/*
 * Applies view-level defaults and a fixed set of WebSettings to one WebView, choosing a strategy
 * from the SDK level just as WebSettingsConfigurator does. The two public steps are independent
 * and each may be called alone or chained; applyWebSettings builds its own
 * WebSettingsConfigurator, so version checks for single settings stay there while this class only
 * adds whole-view steps for KitKat and Lollipop. Strategies inherit downward from SDK 21 to the
 * base, each level calling super first and then adding its step.
 */
package android.webkit;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

/**
 * Convenience class to modularise View level settings.
 */
@SuppressLint("InlinedApi")
public class WebViewConfigurator {
	
	private final ViewConfigStrategy strategy;
	private final WebView view;

    public static WebViewConfigurator forView(WebView view) {
        return new WebViewConfigurator(view);
    }
    
    private WebViewConfigurator(WebView view) {
    	this(Build.VERSION.SDK_INT, view);
    }
    
    /**
     * Ordered newest first; SDK 20, for example, passes the 19 check and gets Api19ViewConfig, so
     * debugging is turned off but whole-document drawing is not enabled.
     */
    private WebViewConfigurator(int sdkInt, WebView view) {
    	if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
    		strategy = new Api21ViewConfig();
    	} else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
    		strategy = new Api19ViewConfig();
    	} else if (sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
    		strategy = new Api11ViewConfig();
    	} else {
    		strategy = new BaseViewConfig();
    	}
    	// The view is only stored here; nothing touches it until one of the apply methods runs.
    	this.view = view;
    }
    
    public WebViewConfigurator applyViewDefaults() {
    	strategy.applyViewDefaults(view);
    	return this;
    }
    
    public WebViewConfigurator applyWebSettings() {
    	strategy.applyWebSettings(view);
    	return this;
    }

    interface ViewConfigStrategy {
        void applyViewDefaults(WebView view);
        void applyWebSettings(WebView view);
    }
    
    /**
     * The draw call is static, so it switches whole-document drawing for the app rather than only
     * for this view.
     */
    static class Api21ViewConfig extends Api19ViewConfig {
    	@Override
    	public void applyWebSettings(WebView view) {
    		super.applyWebSettings(view);
    		Api21DrawCompat.enableSlowWholeDocumentDraw(view);
    	}
    }

    /**
     * Turning debugging off is also static and so affects every WebView in the app, not just this
     * one.
     */
    static class Api19ViewConfig extends Api11ViewConfig {
    	@Override
    	public void applyViewDefaults(WebView view) {
    		super.applyViewDefaults(view);
            WebDebugCompat.setWebContentsDebuggingEnabled(false);
        }    	
    }

    /**
     * Adds nothing; SDK 11 to 18 behave like the base.
     */
    static class Api11ViewConfig extends BaseViewConfig {
    }

    static class BaseViewConfig implements ViewConfigStrategy {

        @Override
        public void applyViewDefaults(WebView view) {
            view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            view.setScrollbarFadingEnabled(true);
            view.setHorizontalScrollBarEnabled(false);
            view.setDrawingCacheEnabled(true);
            view.setLongClickable(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }
        
        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public void applyWebSettings(final WebView view) {
        	// A fresh configurator per call, so repeated calls reapply every value below.
        	WebSettingsConfigurator configurator = WebSettingsConfigurator.forView(view);

            configurator.setJavaScriptEnabled(true);
            configurator.setJavaScriptCanOpenWindowsAutomatically(true);
            configurator.setSupportMultipleWindows(false);

            configurator.setSupportZoom(true);
            configurator.setBuiltInZoomControls(true);
            configurator.setDisplayZoomControls(false);

            configurator.setDomStorageEnabled(true);

            configurator.setDatabaseEnabled(true);

            //honor the viewport meta tag or zoom out.
            configurator.setUseWideViewPort(true);

            //even without a meta tag, we should be allowed a zoom out behaviour
            configurator.setLoadWithOverviewMode(true);

            configurator.setSaveFormData(true);
            configurator.setSavePassword(false);

            //rendering priority set to HIGH.
            configurator.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // use the default cache mode and enable the app cache in the cache directory.
            configurator.setCacheMode(WebSettings.LOAD_DEFAULT);
            configurator.setAppCacheEnabled(true);
            // The app cache lives under the context's cache directory, read fresh on each call.
            configurator.setAppCachePath(view.getContext().getCacheDir().getAbsolutePath());

            configurator.setPluginState(WebSettingsConfigurator.PluginMode.ON_DEMAND);

    		// ensure content providers are readily available
    		configurator.setAllowContentAccess(true);
    		// ensure file access is available, but disable locations it can originate from (file URLs)
    		configurator.setAllowFileAccess(true);
    		// Both false values only reach WebSettings from SDK 16; below that the strategy
    		// ignores them.
    		configurator.setAllowFileAccessFromFileURLs(false);
    		configurator.setAllowUniversalAccessFromFileURLs(false);
        	
    		// allow passive mixed SSL/non-SSL content (e.g. images, media) on secure pages
    		configurator.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
