/*
 * Shows psychological events in one of two layouts, chosen once by listType: -1 gives picture rows
 * each followed by a divider, and any other value gives compact archive rows. Callers fill the
 * events list through replaceEvents or addEvents and set the failure flag with setLoadFailed, then
 * notify the adapter. The registered observer rebuilds the row list from events and appends an end
 * marker or a loading footer. Each row item reports a view type, createHolder maps that type to a
 * holder, and bindItem fills the holder and routes taps to the EventListener.
 */
package com.pridano.edu.admin.ui.pychological.event;

import android.content.Context;
import android.edu.admin.business.domain.psy.EventList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.EventCache;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PsyEventAdapter extends ContextAdapter {

  /**
   * Every StandardItem receives this one static instance to format applyEndTime.
   */
  private static final SimpleDateFormat dateFormat
      = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

  private final Context context;
  private final List<EventItem> items = new ArrayList<EventItem>();
  private final List<EventList> events = new ArrayList<EventList>();

  private EventListener listener;
  private boolean reachedEnd;
  /**
   * Copied into the footer row at each rebuild; it changes only through addEvents or
   * setLoadFailed.
   */
  private boolean loadFailed = false;

  /**
   * -1 selects the standard layout; the constructor overwrites it with the caller's value.
   */
  private int listType = -1;

  private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

    @Override
    public void onChanged() {
      super.onChanged();
      items.clear();
      // With no events, not even the footer is added, so the list is empty and there is no retry
      // row to tap.
      if (ListUtils.isNullOrEmpty(events)) {
        return;
      }
      // An archive list adds one row per event; a standard list adds two, the event row and a
      // divider. Null events are skipped in both.
      if (listType != -1) {
        // 档案活动列表
        for (EventList item : events) {
          if (item == null) {
            continue;
          }
          items.add(new ArchiveItem(item));
        }
      } else {
        // 默认活动列表
        for (EventList item : events) {
          if (item == null) {
            continue;
          }
          items.add(new StandardItem(item, dateFormat));
          items.add(new BorderItem());
        }
      }
      // Exactly one row follows the events: for three standard events the list holds 3 event rows,
      // 3 dividers and 1 footer, 7 in total.
      if (reachedEnd) {
        items.add(new EndItem());
      } else {
        items.add(new FooterLoadingItem(loadFailed));
      }
    }
  };

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((EventHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  PsyEventAdapter(Context context, int listType) {
    super(context);
    this.context = context;
    this.listType = listType;
    registerAdapterDataObserver(dataObserver);
  }

  /**
   * 数据更新
   */
  public void replaceEvents(List<EventList> items, boolean reachedEnd) {
    // Passes the current loadFailed through unchanged, so replacing the data does not reset a
    // failure flag.
    events.clear();
    addEvents(items, reachedEnd, loadFailed);
  }

  public void addEvents(List<EventList> items, boolean reachedEnd, boolean loadFailed) {
    // items must not be null, since addAll throws on null. reachedEnd and loadFailed replace the
    // previous flags rather than combining with them.
    events.addAll(items);
    this.reachedEnd = reachedEnd;
    this.loadFailed = loadFailed;
  }

  /**
   * 加载异常更新
   */
  public void setLoadFailed(boolean loadFailed) {
    this.loadFailed = loadFailed;
  }

  public void setListener(EventListener listener) {
    this.listener = listener;
  }

  /**
   * The cases match the item classes below: 0 standard, 1 divider, 2 end, 3 footer, 4 archive. An
   * unknown type returns null.
   */
  public EventHolder createHolder(ViewGroup parent, int viewType) {
    EventHolder holder = null;
    switch (viewType) {
      case 0:
        holder = new StandardHolder(context, parent);
        break;
      case 1:
        holder = new DividerHolder(context, parent);
        break;
      case 2:
        holder = new EndHolder(context, parent);
        break;
      case 3:
        holder = new FooterLoadingHolder(context, parent);
        break;
      case 4:
        holder = new ArchiveHolder(context, parent);
        break;
      default:
        break;
    }
    return holder;
  }

  public void bindHolder(EventHolder holder, int position) {
    // getItemViewType and createHolder must agree so that each holder receives the item class its
    // bindItem expects.
    holder.bindItem(context, items.get(position), listener);
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getViewType();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void destroy() {
    super.destroy();
    items.clear();
    events.clear();
    // Unregistering stops later notifications from rebuilding items after teardown.
    unregisterAdapterDataObserver(dataObserver);
  }

  /**
   * The base bindItem does nothing, so holders with no data, such as the divider and end marker,
   * need no override.
   */
  static abstract class EventHolder<T extends EventItem> extends ItemHolder {

    EventHolder(Context context, ViewGroup parent, int layoutRes) {
      super(context, parent, layoutRes);
    }

    public void bindItem(Context context, T item, EventListener listener) {
    }
  }

  public static class ArchiveHolder extends EventHolder<ArchiveItem> {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.status) TextView status;

    /**
     * Each archive holder keeps its own formatter with the same pattern as the adapter's shared
     * one.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

    ArchiveHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_psy_archive_standard);
    }

    @Override
    public void bindItem(Context context, ArchiveItem item, final EventListener listener) {
      super.bindItem(context, item, listener);
      final EventList event = item.event;

      // Status is hidden on every archive row.
      status.setVisibility(View.GONE);
      title.setText(event.title);
      // beginTime is read as epoch milliseconds.
      time.setText(dateFormat.format(new Date(event.beginTime)));
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (listener != null) {
            listener.onEventSelected(event.id);
          }
        }
      });
    }
  }

  static class StandardHolder extends EventHolder<StandardItem> {

    @BindView(R.id.pic) ImageView pic;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.number) TextView number;
    @BindView(R.id.status) TextView status;

    private EventCache statusProvider;

    StandardHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_psy_event_standard);
      this.statusProvider = EventCache.getInstance(context);
    }

    @Override
    public void bindItem(Context context, StandardItem item, final EventListener listener) {
      super.bindItem(context, item, listener);

      final EventList event = item.event;
      // The record looked up by activityStatus supplies two things: the resource passed to
      // getColor, through getEventId, and the status background drawable.
      com.pridano.edu.admin.attendance.EventItem eventStatus = statusProvider.getEvent(event.activityStatus);

      title.setText(event.title);
      // Fills the psy_event_time and psy_event_number strings with the formatted applyEndTime and
      // with applyNum.
      time.setText(context.getString(R.string.psy_event_time, item.dateFormat.format(new Date(event.applyEndTime))));
      number.setText(context.getString(R.string.psy_event_number, event.applyNum));
      status.setText(event.activityStatusName);
      status.setTextColor(context.getResources().getColor(eventStatus.getEventId()));
      android.support.v4.view.ViewCompat.setBackground(status, eventStatus.getDrawable());
      // The placeholder shows while the cover loads, and also stays in its place when loading
      // fails.
      GlideApp.with(context)
        .load(event.cover)
        .placeholder(R.drawable.img_place_chart)
        .error(R.drawable.img_place_chart)
        .into(pic);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (listener != null) {
            listener.onEventSelected(event.id);
          }
        }
      });
    }
  }

  static class DividerHolder extends EventHolder<BorderItem> {

    DividerHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_developer_border);
    }
  }

  static class EndHolder extends EventHolder<EndItem> {

    EndHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_footer_end);
    }
  }

  static class FooterLoadingHolder extends EventHolder<FooterLoadingItem> {

    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.text) TextView txtMore;

    FooterLoadingHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_footer_more);
    }

    @Override
    public void bindItem(Context context, final FooterLoadingItem item, final EventListener listener) {
      super.bindItem(context, item, listener);

      // While loading, the bar shows with the refresh text. After a failure, the bar hides, the
      // error text shows and only then does the row become tappable.
      progressBar.setVisibility(item.loadFailed ? View.GONE : View.VISIBLE);
      if (!item.loadFailed) {
        txtMore.setText(context.getString(R.string.tag_refresh));

      } else {
        txtMore.setText(R.string.tag_error);
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (listener != null) {
              // The bar reappears at once on tap. The listener then receives the footer item and
              // its adapter position.
              progressBar.setVisibility(View.VISIBLE);
              listener.onItemClick(view, getAdapterPosition(), item);
            }
          }
        });
      }
    }
  }

  /**
   * onItemClick is raised only by the failed-load footer; onEventSelected receives the event id
   * from standard and archive rows.
   */
  interface EventListener {

    void onItemClick(View view, int position, Object item);

    void onEventSelected(String id);
  }

  /**
   * Each value returned by getViewType needs a matching case in createHolder.
   */
  interface EventItem {

    int getViewType();
  }

  private static class StandardItem implements EventItem {

    private EventList event;
    private SimpleDateFormat dateFormat;

    StandardItem(EventList event, SimpleDateFormat dateFormat) {
      this.event = event;
      this.dateFormat = dateFormat;
    }

    @Override
    public int getViewType() {
      return 0;
    }
  }

  private static class BorderItem implements EventItem {

    @Override
    public int getViewType() {
      return 1;
    }
  }

  static class ArchiveItem implements EventItem {

    private EventList event;

    ArchiveItem(EventList event) {
      this.event = event;
    }

    @Override
    public int getViewType() {
      return 4;
    }
  }

  static class EndItem implements EventItem {

    @Override
    public int getViewType() {
      return 2;
    }
  }

  static class FooterLoadingItem implements EventItem {

    private boolean loadFailed;

    /**
     * Captures loadFailed at rebuild time, so a later setLoadFailed call reaches the footer only
     * after the next change notification rebuilds items.
     */
    FooterLoadingItem(boolean loadFailed) {
      this.loadFailed = loadFailed;
    }

    @Override
    public int getViewType() {
      return 3;
    }
  }

}
