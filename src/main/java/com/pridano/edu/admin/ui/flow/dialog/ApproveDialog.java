/*
 * Shows a full-screen bottom dialog whose body is a RecyclerView driven by the adapter passed in,
 * with a title, an action button and a close control. The constructor inflates the layout, binds
 * the views and attaches the adapter, then calls notifyDataSetChanged so the adapter can build its
 * rows; any adapter setup must therefore happen before the dialog is constructed. The action
 * button reports onConfirm without closing, while close and dismiss report onCancel.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class ApproveDialog extends AppCompatDialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_opt)
    Button btnOpt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Context context;
    private Unbinder unbinder;
    private ApproveListener listener;
    private boolean animationPending = true;
    private RecyclerView.Adapter adapter;

    public ApproveDialog(Context context, RecyclerView.Adapter adapter) {
        this(context, R.style.Theme_Design_Admin_Bottom_Dialog_Fullscreen, adapter);
    }

    private ApproveDialog(Context context, int themeResId, RecyclerView.Adapter adapter) {
        super(context, themeResId);
        this.context = context;
        this.adapter = adapter;
        init();
    }

    private void init() {
        // The layout is set before ButterKnife.bind because binding looks up views by id and fails
        // if they are not inflated yet.
        setContentView(R.layout.dialog_approve);
        unbinder = ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initRecycler();
    }

    private void initRecycler() {
        recyclerView.setHasFixedSize(true);
        // Gives rows full width and wrapped height when their views carry no layout params of
        // their own.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setItemPrefetchEnabled(false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext()).setDivider(
                new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line).build()
        ).build());
        recyclerView.setAdapter(adapter);
        // For ApproveDialogAdapter this triggers its data observer, which builds the row list;
        // before this call that adapter reports zero items.
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        if (hasFocus) {
            // the slide animation is applied only once, after the dialog first gains focus
            if (window != null && animationPending) {
                window.setWindowAnimations(R.style.Widget_Design_Admin_Bottom_Dialog_Fullscreen_Animation);
                animationPending = false;
            }
        } else {
            // Because animationPending is already false, the slide animation cleared here is not
            // set again when focus returns.
            if (window != null) {
                window.setWindowAnimations(0);
            }
        }
    }

    @OnClick(R.id.txt_close)
    void close() {
        super.dismiss();
        unbinder.unbind();

        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnClick(R.id.btn_opt)
    void Opt() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and writes into the layout's title view;
     * the null check covers calls after close has unbound the views.
     */
    public void setTitle(String dialogTitle) {
        if (title != null) {
            title.setText(dialogTitle);
        }
    }

    public void setOptText(String optText) {
        if (btnOpt != null) {
            btnOpt.setText(optText);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setListener(ApproveListener listener) {
        this.listener = listener;
    }

    public interface ApproveListener {

        void onConfirm();

        void onCancel();

    }

}
