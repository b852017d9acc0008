/*
 * Applies WebSettings values through a strategy chosen once from the SDK level, so callers can set
 * every option without checking the version themselves. The constructor picks the deepest strategy
 * the device supports and caches the view's WebSettings; each public setter hands that object to
 * the strategy and returns the configurator for chaining. Strategies form one inheritance chain
 * from SDK 21 down to the base, each level overriding only the calls its API level adds, so
 * settings the device lacks fall through to base no-ops and are silently skipped.
 */
package android.webkit;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Convenience class to modularise settings per SDK version
 */
public class WebSettingsConfigurator {
    /**
     * Fixed at construction; a configurator never changes strategy, even if reused.
     */
    private final SettingsStrategy strategy;
    /**
     * Fetched once from the view, so every setter writes to the same WebSettings object.
     */
    private final WebSettings settings;

    /**
     * Each call builds a new configurator, re-reading the SDK level and the view's settings.
     */
    public static WebSettingsConfigurator forView(WebView view) {
        return new WebSettingsConfigurator(view);
    }

    private WebSettingsConfigurator(WebView view) {
    	this(Build.VERSION.SDK_INT, view);
    }

    /**
     * Picks the highest matching level, checked from newest down; an SDK of 19, for example, fails
     * the 21 test and passes the 16 one, so it gets Api16SettingsStrategy and mixed content mode
     * stays a no-op, while SDK 10 falls to Api8SettingsStrategy and zoom control display is
     * skipped. Taking sdkInt as a parameter separates the choice from the running device.
     */
    private WebSettingsConfigurator(int sdkInt, WebView view) {
    	if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
    		strategy = new Api21SettingsStrategy();
    	} else if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
            strategy = new Api16SettingsStrategy();
    	} else if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            strategy = new Api14SettingsStrategy();
        } else if (sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
            strategy = new Api11SettingsStrategy();
        } else if (sdkInt >= Build.VERSION_CODES.FROYO) {
            strategy = new Api8SettingsStrategy();
        } else {
            strategy = new BaseSettingsStrategy();
        }
        // A null view throws NullPointerException here, after the strategy is chosen.
        this.settings = view.getSettings();
    }

    /**
     * Each setter below delegates to the strategy and returns this, so calls can be chained in any
     * order; a setting the strategy treats as a no-op still returns normally.
     */
    public WebSettingsConfigurator setJavaScriptEnabled(boolean enabled) {
        strategy.setJavaScriptEnabled(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        strategy.setJavaScriptCanOpenWindowsAutomatically(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setSupportZoom(boolean enabled) {
        strategy.setSupportZoom(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setBuiltInZoomControls(boolean enabled) {
        strategy.setBuiltInZoomControls(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setDisplayZoomControls(boolean enabled) {
        strategy.setDisplayZoomControls(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setDomStorageEnabled(boolean enabled) {
        strategy.setDomStorageEnabled(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setDatabaseEnabled(boolean enabled) {
        strategy.setDatabaseEnabled(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setUseWideViewPort(boolean enabled) {
        strategy.setUseWideViewPort(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setLoadWithOverviewMode(boolean enabled) {
        strategy.setLoadWithOverviewMode(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setSaveFormData(boolean enabled) {
        strategy.setSaveFormData(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setSavePassword(boolean enabled) {
        strategy.setSavePassword(settings, enabled);
        return this;
    }
    public WebSettingsConfigurator setRenderPriority(WebSettings.RenderPriority priority) {
        strategy.setRenderPriority(settings, priority);
        return this;
    }
    public WebSettingsConfigurator setSupportMultipleWindows(boolean enabled) {
        strategy.setSupportMultipleWindows(settings, enabled);
        return this;
    }
    /**
     * The int is passed straight to WebSettings without a range check, so it should be one of the
     * WebSettings cache mode constants.
     */
    public WebSettingsConfigurator setCacheMode(int cacheMode) {
        strategy.setCacheMode(settings, cacheMode);
        return this;
    }
    public WebSettingsConfigurator setAppCacheEnabled(boolean enabled) {
        strategy.setAppCacheEnabled(settings, enabled);
        return this;
    }
    /**
     * The path is handed on unchanged; WebViewConfigurator passes the context cache directory.
     */
    public WebSettingsConfigurator setAppCachePath(String appCachePath) {
        strategy.setAppCachePath(settings, appCachePath);
        return this;
    }
    /**
     * Below SDK 8 the base strategy ignores this; from SDK 8 it goes through PluginStateCompat,
     * which throws on a null mode.
     */
    public WebSettingsConfigurator setPluginState(PluginMode pluginMode) {
    	strategy.setPluginState(settings, pluginMode);
    	return this;
    }
    public WebSettingsConfigurator setAllowContentAccess(boolean enabled) {
    	strategy.setAllowContentAccess(settings, enabled);
    	return this;
    }
    public WebSettingsConfigurator setAllowFileAccess(boolean enabled) {
    	strategy.setAllowFileAccess(settings, enabled);
    	return this;
    }
    /**
     * Below SDK 16 this and the next setter do nothing, so file URLs keep the platform defaults
     * there.
     */
    public WebSettingsConfigurator setAllowFileAccessFromFileURLs(boolean enabled) {
    	strategy.setAllowFileAccessFromFileURLs(settings, enabled);
    	return this;
    }
    public WebSettingsConfigurator setAllowUniversalAccessFromFileURLs(boolean enabled) {
    	strategy.setAllowUniversalAccessFromFileURLs(settings, enabled);
    	return this;
    }
    /**
     * The only getter, and it does not return this, so it ends a chain; it reads through the same
     * strategy and cached settings.
     */
    public String getUserAgentString() {
    	return strategy.getUserAgentString(settings);
    }
    public WebSettingsConfigurator setUserAgentString(String userAgentString) {
    	strategy.setUserAgentString(settings, userAgentString);
    	return this;
    }
	/**
	 * Takes effect only from SDK 21; on older devices the base no-op drops the value.
	 */
	public WebSettingsConfigurator setMixedContentMode(int mixedContentMode) {
		strategy.setMixedContentMode(settings, mixedContentMode);
		return this;
	}

    /**
     * One method per setting, each taking the WebSettings explicitly, so strategies hold no state
     * and any subclass can replace a single method.
     */
    interface SettingsStrategy {
        void setJavaScriptEnabled(WebSettings settings, boolean enabled);
        void setJavaScriptCanOpenWindowsAutomatically(WebSettings settings, boolean enabled);
        void setSupportZoom(WebSettings settings, boolean enabled);
        void setBuiltInZoomControls(WebSettings settings, boolean enabled);
        void setDisplayZoomControls(WebSettings settings, boolean enabled);
        void setDomStorageEnabled(WebSettings settings, boolean enabled);
        void setDatabaseEnabled(WebSettings settings, boolean enabled);
        void setUseWideViewPort(WebSettings settings, boolean enabled);
        void setLoadWithOverviewMode(WebSettings settings, boolean enabled);
        void setSaveFormData(WebSettings settings, boolean enabled);
        void setSavePassword(WebSettings settings, boolean enabled);
        void setRenderPriority(WebSettings settings, WebSettings.RenderPriority priority);
        void setSupportMultipleWindows(WebSettings settings, boolean enabled);
        void setCacheMode(WebSettings settings, int cacheMode);
        void setAppCacheEnabled(WebSettings settings, boolean enabled);
        void setAppCachePath(WebSettings settings, String path);
        void setPluginState(WebSettings settings, PluginMode pluginMode);
        void setAllowContentAccess(WebSettings settings, boolean enabled);
        void setAllowFileAccess(WebSettings settings, boolean enabled);
        void setAllowFileAccessFromFileURLs(WebSettings settings, boolean enabled);
        void setAllowUniversalAccessFromFileURLs(WebSettings settings, boolean enabled);
        
        String getUserAgentString(WebSettings settings);
        void setUserAgentString(WebSettings settings, String userAgentString);
        
        void setMixedContentMode(WebSettings settings, int mixedContentMode);
    }
    
    /**
     * Configurator-side plugin modes; PluginStateCompat maps each one to the
     * WebSettings.PluginState of the same name.
     */
    public static enum PluginMode {
    	ON, ON_DEMAND, OFF;
    }

    /**
     * Adds mixed content mode on top of everything the SDK 16 strategy does.
     */
    static class Api21SettingsStrategy extends Api16SettingsStrategy {
    	@Override
		public void setMixedContentMode(WebSettings settings, int mixedContentMode) {
			Api21SettingsCompat.setMixedContentMode(settings, mixedContentMode);
		}
    }

    /**
     * Adds the two file-URL access flags; all other settings come from the lower levels.
     */
    static class Api16SettingsStrategy extends Api14SettingsStrategy {
    	@Override
        public void setAllowFileAccessFromFileURLs(WebSettings settings, boolean enabled) {
        	Api16SettingsCompat.setAllowFileAccessFromFileURLs(settings, enabled);
        }
    	@Override
        public void setAllowUniversalAccessFromFileURLs(WebSettings settings, boolean enabled) {
    		Api16SettingsCompat.setAllowUniversalAccessFromFileURLs(settings, enabled);
        }
    }

    /**
     * Adds nothing, so SDK 14 and 15 behave exactly like SDK 11.
     */
    static class Api14SettingsStrategy extends Api11SettingsStrategy {
    }

    /**
     * Adds zoom control display and content access, both of which the base ignores.
     */
    static class Api11SettingsStrategy extends Api8SettingsStrategy {

    	@Override
    	public void setDisplayZoomControls(WebSettings settings, boolean enabled) {
    		Api11SettingsCompat.setDisplayZoomControls(settings, enabled);
    	}
    	
    	@Override
    	public void setAllowContentAccess(WebSettings settings, boolean enabled) {
    		Api11SettingsCompat.setAllowContentAccess(settings, enabled);
    	}
    }

    /**
     * Adds plugin state only; everything else is inherited from the base.
     */
    static class Api8SettingsStrategy extends BaseSettingsStrategy{
    	@Override
    	public void setPluginState(WebSettings settings, PluginMode pluginMode) {
    		PluginStateCompat.setPluginState(settings, pluginMode);
    	}
    }

    /**
     * Calls the WebSettings methods present at every supported level directly, and makes the rest
     * no-ops that higher levels override.
     */
    static class BaseSettingsStrategy implements SettingsStrategy {

        /**
         * SuppressLint silences the lint warning raised for enabling JavaScript; the flag is still
         * applied exactly as given.
         */
        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public void setJavaScriptEnabled(WebSettings settings, boolean enabled) {
            settings.setJavaScriptEnabled(enabled);
        }

        @Override
        public void setJavaScriptCanOpenWindowsAutomatically(WebSettings settings, boolean enabled) {
            settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
        }

        @Override
        public void setSupportZoom(WebSettings settings, boolean enabled) {
            settings.setSupportZoom(enabled);
        }

        @Override
        public void setBuiltInZoomControls(WebSettings settings, boolean enabled) {
            settings.setBuiltInZoomControls(enabled);
        }

        /**
         * Ignored below SDK 11; Api11SettingsStrategy supplies the real call.
         */
        @Override
        public void setDisplayZoomControls(WebSettings settings, boolean enabled) {
        	// no-op
        }

        @Override
        public void setDomStorageEnabled(WebSettings settings, boolean enabled) {
            settings.setDomStorageEnabled(enabled);
        }

        @Override
        public void setDatabaseEnabled(WebSettings settings, boolean enabled) {
            settings.setDatabaseEnabled(enabled);
        }

        @Override
        public void setUseWideViewPort(WebSettings settings, boolean enabled) {
            settings.setUseWideViewPort(enabled);
        }

        @Override
        public void setLoadWithOverviewMode(WebSettings settings, boolean enabled) {
            settings.setLoadWithOverviewMode(enabled);
        }

        @Override
        public void setSaveFormData(WebSettings settings, boolean enabled) {
            settings.setSaveFormData(enabled);
        }

        @Override
        public void setSavePassword(WebSettings settings, boolean enabled) {
            settings.setSavePassword(enabled);
        }

        @Override
        public void setRenderPriority(WebSettings settings, WebSettings.RenderPriority priority) {
            settings.setRenderPriority(priority);
        }

        @Override
        public void setSupportMultipleWindows(WebSettings settings, boolean enabled) {
            settings.setSupportMultipleWindows(enabled);
        }

        @Override
        public void setCacheMode(WebSettings settings, int cacheMode) {
            settings.setCacheMode(cacheMode);
        }

        @Override
        public void setAppCacheEnabled(WebSettings settings, boolean enabled) {
            settings.setAppCacheEnabled(enabled);
        }

        @Override
        public void setAppCachePath(WebSettings settings, String path) {
            settings.setAppCachePath(path);
        }

        /**
         * Ignored below SDK 8, so the mode, null included, has no effect there.
         */
        @Override
		public void setPluginState(WebSettings settings, PluginMode pluginMode) {
			//no-op
		}

		@Override
		public void setAllowContentAccess(WebSettings settings, boolean enabled) {
			//no-op
		}

		/**
		 * Unlike the two file-URL flags, this one is applied at every level.
		 */
		@Override
		public void setAllowFileAccess(WebSettings settings, boolean enabled) {
			settings.setAllowFileAccess(enabled);
		}

		@Override
		public void setAllowFileAccessFromFileURLs(WebSettings settings, boolean enabled) {
			//no-op
		}

		@Override
		public void setAllowUniversalAccessFromFileURLs(WebSettings settings, boolean enabled) {
			//no-op
		}

		@Override
		public String getUserAgentString(WebSettings settings) {
			return settings.getUserAgentString();
		}

		@Override
		public void setUserAgentString(WebSettings settings, String userAgentString) {
			settings.setUserAgentString(userAgentString);
		}

		/**
		 * Only Api21SettingsStrategy overrides this, so SDK 20 and below keep the platform's mixed
		 * content default.
		 */
		@Override
		public void setMixedContentMode(WebSettings settings, int mixedContentMode) {
			//no-op
		}
    }
}
