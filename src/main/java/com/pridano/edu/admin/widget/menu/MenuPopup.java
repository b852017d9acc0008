/*
 * Builds a drop-down menu in three stages. The Builder collects the layout, size and divider. The
 * private constructor inflates the layout, finds or adds a RecyclerView, gives it a vertical
 * LinearLayoutManager and a divider, and wraps the content in a ThemedPopupWindow. show then
 * attaches an adapter and opens the window under an anchor. The window's own dismiss listener
 * forwards to the dismissListener field, so every way of closing ends there.
 */
package com.pridano.edu.admin.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.widget.ThemedPopupWindow;

/**
 * A drop-down menu under an anchor view. Its content layout holds a RecyclerView (id
 * recycler_view, or the first RecyclerView found) that lists the rows of the adapter given to
 * {@link #show(View, RecyclerView.Adapter)}; the rows report their own clicks. A tap outside or
 * BACK closes it, and every close reaches the {@link DismissListener}.
 */
public class MenuPopup {

    private final Context context;
    private final PopupWindow window;
    private final RecyclerView recyclerView;
    private DismissListener dismissListener;

    private MenuPopup(Builder builder) {
        this.context = builder.context;
        // Inflated without a parent, so the root's layout params are dropped and the popup's size
        // comes from the builder's width and height.
        View contentView = LayoutInflater.from(context).inflate(builder.layoutRes, null, false);
        RecyclerView list = findRecyclerView(contentView);
        if (list == null) {
            // A layout without a list gets one: inside it when it is a container, else instead.
            list = new RecyclerView(context);
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).addView(list, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // A root view that is not a container is replaced by the new list, so that view is
                // not displayed at all.
                contentView = list;
            }
        }
        recyclerView = list;
        // LinearLayoutManager defaults to vertical, which matches the vertical divider added
        // below.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // Without a divider resource the theme's android:listDivider is drawn.
        if (builder.dividerRes != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, builder.dividerRes);
            if (drawable != null) {
                divider.setDrawable(drawable);
            }
        }
        recyclerView.addItemDecoration(divider);

        window = new ThemedPopupWindow(context);
        window.setContentView(contentView);
        // Both dimensions are WRAP_CONTENT unless the builder set them; a MATCH_PARENT height is
        // shrunk by ThemedPopupWindow to the space under the anchor.
        window.setWidth(builder.width);
        window.setHeight(builder.height);
        // A background is needed for outside touches to close the window on older releases.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets BACK reach the popup and close it, and outside touches close it as well.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Registered once here; the dismissListener field is read only when the window closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Searches first for the recycler_view id anywhere in the tree, then checks the view itself,
     * then its children depth-first, and returns the first RecyclerView it meets. Example: a
     * layout with two lists and no recycler_view id uses the first list in child order.
     */
    private static RecyclerView findRecyclerView(View view) {
        View byId = view.findViewById(R.id.recycler_view);
        // instanceof rejects both a null result and a view that has this id but is not a
        // RecyclerView.
        if (byId instanceof RecyclerView) {
            return (RecyclerView) byId;
        }
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lists the adapter's rows and opens the menu under the anchor. The adapter is notified
     * first, so adapters that build their rows on a data change fill them now.
     */
    public void show(View anchor, RecyclerView.Adapter adapter) {
        // Replaces any adapter set by an earlier show, so one MenuPopup can list different rows
        // each time it is shown.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // If the menu is already open, only the rows change; the window is not moved to the new
        // anchor.
        if (!window.isShowing()) {
            window.showAsDropDown(anchor);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        // Does nothing while the menu is closed, so the dismiss listener never runs twice for one
        // close.
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    /** Read when the menu closes, so a listener set after show() is still called. */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults are the default layout, WRAP_CONTENT for both dimensions, and dividerRes 0,
         * which keeps the theme divider.
         */
        private int layoutRes = R.layout.menu_popup_default;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int dividerRes;

        public Builder(Context context) {
            this.context = context;
        }

        /** A layout holding the list; the default is a plain list on a white card. */
        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Takes pixels or a LayoutParams constant; MATCH_PARENT fills the screen below the anchor.
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** Drawable drawn between rows; 0 keeps the theme's list divider. */
        public Builder setDividerRes(int dividerRes) {
            this.dividerRes = dividerRes;
            return this;
        }

        /**
         * Each call inflates a new content view and creates a new window from the builder's
         * current values.
         */
        public MenuPopup build() {
            return new MenuPopup(this);
        }
    }
}
