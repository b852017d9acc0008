/*
 * Extends PopupWindow so that both showAsDropDown overloads first run fitBelow. On API 24 and
 * later, fitBelow turns a MATCH_PARENT height into an explicit pixel height that reaches from the
 * anchor's visible bottom to the screen bottom. The other show methods are not overridden and keep
 * the platform behavior.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow styled by the context's theme (android:popupWindowStyle). A window whose height
 * is MATCH_PARENT and that is shown as a drop-down covers only the screen below the anchor, on
 * every release: from Android 7.0 on, PopupWindow would otherwise cover the whole screen.
 */
public class ThemedPopupWindow extends PopupWindow {

    public ThemedPopupWindow(Context context) {
        // Passing popupWindowStyle as the default style attribute is what applies the theme's
        // popup style to this window.
        super(context, null, android.R.attr.popupWindowStyle);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitBelow(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fitBelow(View anchor) {
        // Only a height still set to MATCH_PARENT is changed; WRAP_CONTENT and pixel heights pass
        // through untouched, as does every height below API 24.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // Example: a screen 1920 pixels high and an anchor whose visible bottom is at 300 give
            // a popup height of 1620.
            setHeight(screenHeight - visible.bottom);
        }
    }
}
