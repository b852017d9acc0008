/*
 * Lets page JavaScript set the app bar menu. inflateMenu parses a JSON list of items and, on the
 * main thread, rebuilds the Toolbar menu, so that a click on an item loads that item's action in
 * the WebView. inflateCustomMenu parses the same format but hands the list to the
 * WebkitActionListener instead. The toolbar and the listener are plain fields, read when the
 * posted work runs.
 */
package com.pridano.edu.admin.webkit;

import android.content.Context;
import android.edu.admin.business.domain.webkit.WebkitMenuItem;
import android.network.http.NetworkJsonEncoder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.pridano.edu.admin.ui.webkit.WebkitActionListener;

import java.lang.reflect.Type;
import java.util.List;

public class WebMenuBridge extends MainThreadBridge {

    private final Context context;
    private final WebView webkit;
    private Toolbar toolbar;
    private WebkitActionListener callback;

    public WebMenuBridge(Context context, WebView webView) {
        this.context = context;
        this.webkit = webView;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @JavascriptInterface
    public void inflateMenu(final String json) {
        // Unlike WebJsBridge, parsing happens on the JavaScript thread before posting, so only the
        // parsed list crosses to the main thread.
        Type type = new TypeToken<List<WebkitMenuItem>>() {
        }.getType();
        final List<WebkitMenuItem> list = NetworkJsonEncoder.fromJson(json, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyMenu(list);
            }
        });
    }

    @JavascriptInterface
    public void inflateCustomMenu(final String json) {
        Type type = new TypeToken<List<WebkitMenuItem>>() {
        }.getType();
        final List<WebkitMenuItem> list = NetworkJsonEncoder.fromJson(json, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyCustomMenu(list);
            }
        });
    }

    public void setCallback(WebkitActionListener callback) {
        this.callback = callback;
    }

    private void applyCustomMenu(List<WebkitMenuItem> items) {
        if (callback != null) {
            callback.updateMenuItems(items);
        }
    }

    private void applyMenu(List<WebkitMenuItem> items) {
        // With no toolbar set nothing happens, and the old menu is not even cleared.
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            // Clearing first makes each call replace the menu rather than add to it. A null or
            // empty list therefore leaves the menu empty.
            menu.clear();
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    final WebkitMenuItem menuItem = items.get(i);
                    MenuItem item = menu.add(menuItem.title);
                    // A single item shows as an action button. With two or more items, all of them
                    // go into the overflow menu.
                    item.setShowAsAction(items.size() == 1 ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem1) {
                            if (webkit != null) {
                                // The item's action string is loaded into the WebView as a URL.
                                // menuItem is captured per loop pass, so each listener uses its
                                // own action.
                                WebMenuBridge.this.webkit.loadUrl(menuItem.action);
                            }
                            // Returning false leaves the click unconsumed, so the normal menu-item
                            // dispatch still runs afterwards.
                            return false;
                        }
                    });
                }
            }
        }
    }
}
