/*
 * Shows a caller-supplied RecyclerView adapter in a full-screen bottom-themed dialog with a title,
 * a close text, positive and negative buttons and layouts whose visibility callers can toggle.
 * Views are bound in onCreate, which runs when the dialog is first created or shown. Until then
 * the bound fields are null, so the view setters and getters work only after that point. Button
 * taps go to the single DealListener if one is set, while the close text only dismisses.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.DividerItemDecoration.DividerBuilder;
import android.ui.decoration.ShadeConfig.ShadeConfigBuilder;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridano.edu.admin.R;

public class DealDialog extends android.support.v7.app.AppCompatDialog {

  @BindView(R.id.txt_close)
  TextView close;

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.btn_positive)
  Button btnPositive;

  @BindView(R.id.btn_negative)
  Button btnNegative;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.bottom_layout)
  LinearLayout bottomLayout;

  @BindView(R.id.opt_cancel)
  TextView cancel;

  @BindView(R.id.approve_layout)
  LinearLayout approvedLayout;

  private Context context;
  private RecyclerView.Adapter adapter;
  /**
   * Null until setListener is called; the button handlers check for null, so earlier taps do
   * nothing.
   */
  private DealListener listener;

  public DealDialog(Context context, RecyclerView.Adapter adapter) {
    this(context, R.style.Theme_Design_Admin_Bottom_Dialog_Fullscreen, adapter);
  }

  private DealDialog(Context context, int theme, RecyclerView.Adapter adapter) {
    super(context, theme);
    this.context = context;
    this.adapter = adapter;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_leave_handle);

    // Binding has to follow setContentView because it looks the annotated views up in the content
    // just set, and the click wiring below needs those fields non-null.
    ButterKnife.bind(this);
    setCanceledOnTouchOutside(false);

    close.setOnClickListener(onCloseClick);
    btnPositive.setOnClickListener(onPositiveClick);
    btnNegative.setOnClickListener(onNegativeClick);

    setupRecycler();
  }

  private void setupRecycler() {
    recyclerView.setHasFixedSize(true);

    // Rows whose views carry no layout params get match-parent width (-1) and wrap-content height
    // (-2) here, instead of wrap-content for both.
    LinearLayoutManager lm = new LinearLayoutManager(context) {
      @Override
      public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(-1, -2);
      }
    };
    lm.setItemPrefetchEnabled(false);
    lm.setSmoothScrollbarEnabled(true);
    recyclerView.setLayoutManager(lm);

    // Every entry uses the same horizontal-line drawable; the single-number entry for 103 has no
    // inset, while the entry for 101 and the four pair entries start after the tour_item_margin
    // inset.
    recyclerView.addItemDecoration(new ShadeConfigBuilder(context)
        .setDivider(103, new DividerBuilder(context)
            .setDividerRes(R.drawable.icon_horizontal_line).build())
        .setDivider(101, new DividerBuilder(context)
            .setDividerRes(R.drawable.icon_horizontal_line)
            .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin)).build())
        .setDivider(101, 103, new DividerBuilder(context)
            .setDividerRes(R.drawable.icon_horizontal_line)
            .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin)).build())
        .setDivider(101, 102, new DividerBuilder(context)
            .setDividerRes(R.drawable.icon_horizontal_line)
            .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin)).build())
        .setDivider(102, 101, new DividerBuilder(context)
            .setDividerRes(R.drawable.icon_horizontal_line)
            .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin)).build())
        .setDivider(103, 102, new DividerBuilder(context)
            .setDividerRes(R.drawable.icon_horizontal_line)
            .setInsetStart(context.getResources().getDimensionPixelSize(R.dimen.tour_item_margin)).build())
        .build()
    );

    // Attach, force a full rebind of whatever data the adapter already holds, then scroll back to
    // the first row.
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    recyclerView.smoothScrollToPosition(0);
  }

  /**
   * Dismisses without calling the listener, so a DealListener hears nothing when the dialog is
   * closed this way.
   */
  private final View.OnClickListener onCloseClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      dismiss();
    }
  };

  private final View.OnClickListener onPositiveClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (null != listener) {
        listener.onPositiveClick();
      }
    }
  };

  private final View.OnClickListener onNegativeClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (null != listener) {
        listener.onNegativeClick();
      }
    }
  };

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    Window window = getWindow();
    // While another window has focus, the window's animation style is cleared to 0; regaining
    // focus restores the bottom-dialog animation style.
    if (!hasFocus) {
      if (window != null) {
        window.setWindowAnimations(0);
      }
    } else {
      if (window != null) {
        window.setWindowAnimations(R.style.Widget_Design_Admin_Bottom_Dialog_Fullscreen_Animation);
      }
    }
  }

  /**
   * The visibility setters use GONE, so a hidden layout also gives up its space.
   */
  public void setApprovedLayoutVisible(boolean visible) {
    approvedLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }


  public void setBottomLayoutVisible(boolean visible) {
    bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setCancelVisible(boolean visible) {
    cancel.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Setting a click listener on the returned positive button replaces onPositiveClick, so the
   * DealListener is no longer told of that tap.
   */
  public TextView getCancelView() {
    return cancel;
  }

  public Button getPositiveButton() {
    return btnPositive;
  }

  /**
   * Overloads Dialog.setTitle(CharSequence); a String argument picks this version, which writes to
   * the layout's title view, not the window title.
   */
  public void setTitle(String titleStr) {
    title.setText(titleStr);
  }

  public void setPositiveText(String positiveText) {
    btnPositive.setText(positiveText);
  }

  public void setNegativeText(String negativeText) {
    btnNegative.setText(negativeText);
  }

  public void setListener(DealListener listener) {
    this.listener = listener;
  }

  public interface DealListener {
    void onPositiveClick();

    void onNegativeClick();
  }


}
