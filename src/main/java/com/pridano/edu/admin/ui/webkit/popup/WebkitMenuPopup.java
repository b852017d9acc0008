/*
 * Shows web menu items in a full-screen popup that opens below an anchor view and closes on a tap
 * on its background or on the back key. The window, its RecyclerView and its adapter are built on
 * the first show and reused; each later show only swaps in the new items and repositions the
 * popup. Taps on rows go to the action listener, and every dismissal, whatever its source, reaches
 * the dismiss listener.
 */
package com.pridano.edu.admin.ui.webkit.popup;

import android.content.Context;
import android.edu.admin.business.domain.webkit.WebkitMenuItem;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.widget.ThemedPopupWindow;

import java.util.List;

/**
 * Webkit Menu Popup
 *
 */
public class WebkitMenuPopup {

    private PopupWindow popupWindow;
    private Context context;
    private WebkitMenuAdapter adapter;
    private WebkitMenuAdapter.ItemActionListener actionListener;
    private DismissListener dismissListener;

    public WebkitMenuPopup(Context context) {
        this.context = context;
    }

    /**
     * Create PopupWindow
     */
    private PopupWindow createPopupWindow() {
        PopupWindow window = new ThemedPopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_webkit_menu, null, false);
        // Consumes only the back key press, which closes the popup; other keys are passed on.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean event2 = false;
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        event2 = true;
                    }
                }
                return event2;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空白情况下关闭
                dismiss();
            }
        });
        window.setContentView(contentView);
        window.setAnimationStyle(R.style.Animation_Design_Admin_PopupWindow);
        // The window fills the screen and its colored background covers everything behind the
        // menu, so the root's click handler works as a tap-outside close.
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.webkit_menu_background)));
        // Focus lets the window receive key events, including the back key handled above.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        return window;
    }

    /**
     * Show
     */
    public void show(View anchor, List<WebkitMenuItem> items) {
        if (popupWindow == null) {
            popupWindow = createPopupWindow();
            // Set once on creation; it reads dismissListener at dismissal time, so
            // setDismissListener may be called at any point.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
            RecyclerView recyclerView = (RecyclerView) popupWindow.getContentView().findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(context)
                            .setDivider(new DividerItemDecoration.DividerBuilder(context)
                                    .setDividerRes(R.drawable.icon_horizontal_line)
                                    .build())
                            .build());
            adapter = new WebkitMenuAdapter(context);
            // The adapter takes the action listener only here, so setActionListener must be called
            // before the first show to take effect.
            adapter.setListener(actionListener);
            recyclerView.setAdapter(adapter);
        }
        // 重新调整高度
        RecyclerView recyclerView = (RecyclerView) popupWindow.getContentView().findViewById(R.id.recycler_view);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Height is reset to wrap content on each show so the list sizes itself to the new item
        // count.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(params);
        // The items must be set before notifyDataSetChanged, since that call is what rebuilds the
        // adapter's displayed entries.
        adapter.setMenuItems(items);
        adapter.notifyDataSetChanged();
        // show
        if (Build.VERSION.SDK_INT >= 24) {
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            // On API 24 and above the popup is placed at the anchor's bottom-left corner on
            // screen; an anchor at x 0 and y 100 with height 56 puts it at 0, 156.
            int bottom = anchorLocation[1] + anchor.getHeight();
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLocation[0], bottom);
            if (Build.VERSION.SDK_INT == 24) {
                // API 24 alone gets an extra update() call after showing.
                popupWindow.update();
            }
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void setActionListener(WebkitMenuAdapter.ItemActionListener listener) {
        this.actionListener = listener;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Dismiss Listener
     */
    public interface DismissListener {
        void onDismiss();
    }
}
