/*
 * Builds a tap-to-open drop-down: a horizontal row with a text and an image that opens a full-size
 * popup listing the strings from setDatas, with the current choice marked. The list and
 * selectedIndex are shared by the row text, the popup adapter and the item callback. Picking a row
 * dismisses the popup, stores the new index, updates the text and then tells the outside
 * SelectCallback. The selected state of the text and image follows whether the popup is open.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.DividerItemDecoration.DividerBuilder;
import android.ui.decoration.ShadeConfig.ShadeConfigBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;
import com.pridano.edu.admin.util.ListUtils;

import java.util.List;

public class DownSelect extends LinearLayout {

  private ThemedPopupWindow popup;
  /**
   * Must be a valid index into list whenever the list is non-empty, because list.get reads it when
   * the text is refreshed and the popup marks a row.
   */
  private int selectedIndex;
  private ImageView checkImage;
  private List<String> list;
  private Context context;
  private TextView textView;
  private SelectCallback callback;

  public DownSelect(Context context) {
    this(context, null);
  }

  public DownSelect(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    setOrientation(LinearLayout.HORIZONTAL);

    TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.DownSelect);
    // Layout comes from the downSelectLayout attribute, defaulting to view_down_select.
    int layoutId = attributes.getResourceId(R.styleable.DownSelect_downSelectLayout, R.layout.view_down_select);
    final View inflate = LayoutInflater.from(context).inflate(layoutId, this);
    textView = (TextView) inflate.findViewById(R.id.text);
    checkImage = (ImageView) inflate.findViewById(R.id.img);
    inflate.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // isShow is read before anything changes, so the two setters below receive the new state:
        // opening passes true, closing passes false.
        boolean isShow = popup != null && popup.isShowing();
        if (isShow) {
          dismissPopup();
        } else {
          // onStart fires only when opening, before the popup is built.
          if (null != callback) {
            callback.onStart();
          }
          showPopup(inflate);
        }
        setImageCheck(!isShow);
        setTextCheck(!isShow);
      }
    });

    attributes.recycle();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Reattaching rewrites the text from list and selectedIndex, replacing any text set through
    // setText.
    if (ListUtils.isNotEmpty(list)) {
      textView.setText(list.get(selectedIndex));
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  private void showPopup(View anchor) {
    popup = new ThemedPopupWindow(context);
    popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    popup.setBackgroundDrawable(new ColorDrawable(
        context.getResources().getColor(R.color.color_30_000000)));
    popup.setOutsideTouchable(false);
    // Clears the selected state however the popup closes, including through dismissPopup.
    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        setImageCheck(false);
        setTextCheck(false);
      }
    });

    View view = View.inflate(context, R.layout.pop_down, null);
    final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

    LinearLayoutManager lm = new LinearLayoutManager(context) {
      @Override
      public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(-1, -2);
      }
    };
    lm.setItemPrefetchEnabled(false);
    lm.setSmoothScrollbarEnabled(true);
    recyclerView.setLayoutManager(lm);

    recyclerView.addItemDecoration(new ShadeConfigBuilder(getContext())
        .setDivider(new DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).build())
        .build());

    popup.setContentView(view);

    // The adapter holds the same list object and starts with the stored index marked; a null list
    // gives no rows because getItemCount returns 0.
    SelectAdapter adapter = new SelectAdapter(list);
    adapter.setCallback(itemListener);
    adapter.setPosition(selectedIndex);
    recyclerView.setAdapter(adapter);

    popup.showAsDropDown(anchor);

    //修改高度
    LinearLayout.LayoutParams params = (LayoutParams) recyclerView.getLayoutParams();
    // The height is set after showing: six or fewer entries wrap their content, while seven or
    // more, e.g. ten, scroll inside the fixed psy_down_select_recycle_view_max_height. The cast
    // needs the RecyclerView's parent in pop_down to be a LinearLayout.
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    if (ListUtils.isNotEmpty(list) && list.size() > 6) {
      params.height =
          context.getResources().getDimensionPixelOffset(R.dimen.psy_down_select_recycle_view_max_height);
    }

    recyclerView.setLayoutParams(params);
  }

  public void dismissPopup() {
    if (popup != null && popup.isShowing()) {
      popup.dismiss();
    }
  }

  public void setDatas(List<String> list) {
    setDatasWithSelection(list, 0);
  }

  /**
   * The position is stored without a range check; a non-empty list with an out-of-range position
   * throws from list.get, and a list rejected by ListUtils.isNotEmpty leaves the text unchanged.
   */
  public void setDatasWithSelection(List<String> list, int position) {
    this.selectedIndex = position;
    this.list = list;
    if (ListUtils.isNotEmpty(list)) {
      textView.setText(list.get(selectedIndex));
    }
  }

  public void setCallback(SelectCallback callback) {
    this.callback = callback;
  }

  public void setText(String text) {
    textView.setText(text);
  }

  /**
   * Handles a row tap by closing the popup, clearing the selected state, storing the index and
   * text, then forwarding the same string and position outward. Its onStart is never called by
   * this class.
   */
  private final SelectCallback itemListener = new SelectCallback() {
    @Override
    public void onSelected(String t, int position) {
      dismissPopup();
      setImageCheck(false);
      setTextCheck(false);

      DownSelect.this.selectedIndex = position;
      if (null != textView) {
        textView.setText(t);
      }

      if (null != callback) {
        callback.onSelected(t, position);
      }
    }

    @Override
    public void onStart() {
    }
  };

  private void setImageCheck(boolean isCheck) {
    if (null != checkImage) {
      checkImage.setSelected(isCheck);
    }
  }

  private void setTextCheck(boolean isCheck) {
    if (null != textView) {
      textView.setSelected(isCheck);
    }
  }

  private static class SelectAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private int position;
    private SelectCallback callback;
    private List<String> list;

    SelectAdapter(List<String> list) {
      this.list = list;
    }

    void setPosition(int position) {
      this.position = position;
    }

    void setCallback(SelectCallback callback) {
      this.callback = callback;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // With a null parent the row has no layout params, so the layout manager's default of
      // match-parent width and wrap-content height applies.
      final View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_down, null);
      return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int pos) {
      final String s = list.get(pos);
      holder.text.setText(s);
      // Only the row whose index equals the stored position shows selected text and check image;
      // position is set once per popup, before display.
      holder.checkImage.setSelected(position == pos);
      holder.text.setSelected(position == pos);

      holder.itemView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (null != callback) {
            callback.onSelected(s, pos);
          }
        }
      });
    }

    @Override
    public int getItemCount() {
      return list != null ? list.size() : 0;
    }
  }

  private static class ItemViewHolder extends RecyclerView.ViewHolder {

    private TextView text;
    private ImageView checkImage;

    ItemViewHolder(View itemView) {
      super(itemView);
      text = (TextView) itemView.findViewById(R.id.title);
      checkImage = (ImageView) itemView.findViewById(R.id.check);
    }
  }

  public interface SelectCallback {
    void onSelected(String s, int pos);

    void onStart();
  }
}
