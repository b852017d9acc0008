/*
 * Shows a full-screen popup holding a grid RecyclerView whose items come from a caller-supplied
 * `MenuItemProvider`. Tapping an item marks it as selected and redraws the grid, and the confirm
 * button passes that selection to `ConfirmListener` before closing. The cancel button, the back
 * key and taps on the area around the list only close the popup. The window, grid and adapter are
 * built on the first `show` and reused; later calls only swap the provider, the selection and the
 * list height. Set the span count before the first `show`, because it is read only when the grid
 * is built.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.ShadeConfig;
import android.ui.decoration.SpacingItemDecoration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pridano.edu.admin.R;

/**
 * 选项菜单
 */
public class OptionPopupMenu<MI> {
    /**
     * 菜单项消息传递
     * @param <MI> 列表项参数类型
     */
    public interface ConfirmListener<MI> {
        /**
         * 被选中了
         * @param item 选中的项
         */
        public void onConfirm(@Nullable final MI item);
    }

    /**
     * 关闭通知
     */
    public interface DismissListener {
        /**
         * 被关闭了
         */
        public void onDismiss();
    }

    /**
     * 菜单提供器
     * @param <MI> 菜单参数
     */
    public static abstract class MenuItemProvider<MI> {
        /**
         * 获取项数目
         */
        public abstract int getItemCount();

        /**
         * 获取项视图类型
         * @param position 位置
         */
        public int getItemViewType(int position) {
            // Default: all items share view type 0. Override it together with `createView` to mix
            // layouts.
            return 0;
        }

        /**
         * 获取项数据
         * @param position 位置
         */
        public abstract MI getItem(int position);

        /**
         * 创建视图
         * @param context 上下文
         * @param parent 父元素
         * @param viewType 视图类型
         */
        public abstract View createView(@NonNull Context context, ViewGroup parent, int viewType);

        /**
         * 绑定视图数据
         * @param itemView 视图
         * @param item 指定项
         * @param selectedItem 选中项
         */
        public abstract void bindView(@NonNull View itemView, @NonNull MI item, @Nullable MI selectedItem);
    }

    /**
     * 主窗口
     */
    private PopupWindow popupWindow;
    /**
     * 选项窗口的最大高度
     */
    private int maxHeight = -2;
    /**
     * 选项窗口上每一行内条目个数
     */
    private int spanCount = 2;
    /**
     * 确定窗口的回调函数
     */
    private ConfirmListener confirmListener;
    /**
     * 关闭窗口的回调函数
     */
    private DismissListener dismissListener;
    /**
     * 菜单适配器
     */
    private MenuAdapter2<MI> adapter;

    /**
     * Used for inflating views, resolving resources and building the grid layout manager.
     */
    private final Context context;

    /**
     * 构建新的选项菜单
     * @param context 上下文环境
     */
    public OptionPopupMenu(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 选项窗口的最大高度
     */
    public void setMaxHeightRes(int maxHeightRes) {
        // Converts the dimension resource to pixels. The result is applied only when the list
        // needs more than four rows; until this is called, `maxHeight` is -2, the value of
        // `WRAP_CONTENT`.
        maxHeight = context.getResources().getDimensionPixelSize(maxHeightRes);
    }

    /**
     * 选项窗口上每一行内条目个数
     * @param spanCount 个数
     */
    public void setSpanCount(int spanCount) {
        // Zero or negative counts become 1. The value reaches the grid only when the window is
        // first created, so calls after the first `show` have no effect.
        if (spanCount <= 0) {
            spanCount = 1;
        }
        this.spanCount = spanCount;
    }

    /**
     * 设置确定窗口的回调函数
     * @param confirmListener 函数回调器
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 设置关闭窗口的回调函数
     * @param dismissListener 函数回调器
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private PopupWindow createPopupWindow() {
        PopupWindow window = new ThemedPopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);

        // Closes on the back key's ACTION_DOWN only, so a single press closes the popup once
        // rather than on both down and up.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    handled = true;
                }
                return handled;
            }
        });

        // Taps that reach the root view, meaning those outside the list and buttons, close the
        // popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // content view
        window.setContentView(contentView);

        window.setAnimationStyle(R.style.Animation_Design_Admin_PopupWindow);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen so that its own root view, not the activity beneath,
        // receives taps around the menu.
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.palette_transparent)));
        // Focusable, so the window receives key events, including the back key handled above.
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        return window;
    }

    /**
     * 设置弹出菜单项
     * @param selectedItem 指定项
     */
    public void show(@NonNull final View anchor, @NonNull final MenuItemProvider<MI> provider, @Nullable MI selectedItem) {
        // The window and its grid are built only on the first call. Later calls reuse them, which
        // is why `spanCount` changes made afterwards are ignored.
        if (popupWindow == null) {
            popupWindow = createPopupWindow();
            // Forwards every closing of the window, whatever caused it, to the optional
            // `DismissListener`.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });

            // recycler view
            View contentView = popupWindow.getContentView();
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(createLayoutManager(spanCount));
            recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(context)
                    .setDivider(new SpacingItemDecoration.SpacingBuilder(context)
                            .setLeftRes(R.dimen.menu_border_decor_vertical, 1.0f)
                            .setTopRes(R.dimen.menu_border_decor_vertical, 1.0f)
                            .setRightRes(R.dimen.menu_border_decor_vertical, 1.0f)
                            .build())
                    .build());

            adapter = new MenuAdapter2<>(context);
            recyclerView.setAdapter(adapter);

            contentView.findViewById(R.id.opt_cancel).setOnClickListener(buttonClickListener);
            contentView.findViewById(R.id.opt_confirm).setOnClickListener(buttonClickListener);
        }
        // The provider is swapped on each call, so one popup can show different menus.
        adapter.setProvider(provider);

        // 计算列表的高度
        int actualSpanCount = adapter.getItemCount() % spanCount == 0 ? adapter.getItemCount() / spanCount : adapter.getItemCount() / spanCount + 1;
        // 最多显示4行
        RecyclerView recyclerView = (RecyclerView) popupWindow.getContentView().findViewById(R.id.recycler_view);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Example with `spanCount` 2: nine items need five rows, so the list height is capped at
        // `maxHeight`; eight items need four rows, so the list wraps its content.
        layoutParams.height = actualSpanCount > 4 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(layoutParams);
        // The selection is reset to the caller's value on every show, which discards items tapped
        // during an earlier showing.
        adapter.setSelectedItem(selectedItem);
        adapter.notifyDataSetChanged();

        // Starting `y` at the anchor's height places the popup's top edge at the anchor's bottom
        // edge.
        int x = 0, y = anchor.getHeight();
        // On N and later the position is computed in screen coordinates; for example, an anchor at
        // (0, 200) that is 48 px tall opens the popup at (0, 248). Older versions use
        // `showAsDropDown`, and exactly N also calls `update()` after showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] out = new int[2];
            anchor.getLocationOnScreen(out);
            x = out[0];
            y += out[1];
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                popupWindow.update();
            }
        }
        else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * 选中项目透传按钮
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirm passes the adapter's current selection, which is null when nothing was
            // passed to `show` and nothing was tapped. Both buttons close the popup.
            switch (v.getId()) {
                case R.id.opt_cancel:
                    dismiss();
                    break;
                case R.id.opt_confirm:
                    if (adapter != null) {
                        MI selectedItem = adapter.getSelectedItem();
                        if (confirmListener != null) {
                            confirmListener.onConfirm(selectedItem);
                        }
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Builds a vertical grid with `columnCount` columns and item prefetch turned off.
     */
    private GridLayoutManager createLayoutManager(int columnCount) {
        final GridLayoutManager lm = new GridLayoutManager(context, columnCount);
        lm.setOrientation(GridLayoutManager.VERTICAL);
        lm.setItemPrefetchEnabled(false);
        lm.setSmoothScrollbarEnabled(true);
        return lm;
    }

    /**
     * 隐藏窗口
     */
    public void dismiss() {
        // Does nothing before the first `show`, because no window exists yet. Otherwise the
        // window's dismiss listener forwards the event.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 菜单项
     * @param <MI> 项参数
     */
    private static class MenuItemViewHolder<MI> extends RecyclerView.ViewHolder {
        /**
         * The item view comes entirely from the provider's `createView` for the given view type.
         */
        public MenuItemViewHolder(Context context, ViewGroup parent, MenuItemProvider<MI> provider, int viewType) {
            super(provider.createView(context, parent, viewType));
        }

        /**
         * The provider draws the item knowing the current selection, and a click reports the item
         * to the adapter so it can become the selection.
         */
        public void bind(final MenuItemProvider<MI> provider, MI item, MI selectedItem, final MenuAdapter2.ItemClickListener<MI> listener) {
            provider.bindView(itemView, item, selectedItem);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    /**
     * 菜单适配器
     * @param <MI> 菜单参数
     */
    private static class MenuAdapter2<MI> extends RecyclerView.Adapter<MenuItemViewHolder<MI>> {
        /**
         * 菜单项选择事件
         * @param <MI> 菜单项
         */
        public interface ItemClickListener<MI> {
            /**
             * 被选中了
             * @param item 被点击的项
             */
            void onItemClick(@NonNull MI item);
        }

        private Context context;
        private MenuItemProvider<MI> provider;
        private MI selectedItem;

        public MenuAdapter2(@NonNull Context context) {
            this.context = context;
        }

        public void setProvider(MenuItemProvider<MI> provider) {
            this.provider = provider;
        }

        public void setSelectedItem(@Nullable MI t) {
            this.selectedItem = t;
        }

        public MI getSelectedItem() {
            return selectedItem;
        }

        @Override
        public int getItemCount() {
            // Reports zero items until a provider is set, so the grid shows nothing before the
            // first `show`.
            return provider != null ? provider.getItemCount() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return provider != null ? provider.getItemViewType(position) : super.getItemViewType(position);
        }

        @Override
        public MenuItemViewHolder<MI> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Relies on `provider` already being set, which `show` guarantees by calling
            // `setProvider` before `notifyDataSetChanged`.
            return new MenuItemViewHolder<>(context, parent, provider, viewType);
        }

        @Override
        public void onBindViewHolder(MenuItemViewHolder<MI> holder, int position) {
            holder.bind(provider, provider.getItem(position), selectedItem, itemClickListener);
        }

        private ItemClickListener<MI> itemClickListener = new ItemClickListener<MI>() {
            @Override
            public void onItemClick(@NonNull MI item) {
                // Single selection: the tapped item replaces the previous one, and rebinding every
                // row lets the provider redraw both the old and the new selection.
                selectedItem = item;
                notifyDataSetChanged();
            }
        };
    }
}
