/*
 * Builds the counseling home list from one Counseling object. Setting the object only stores it.
 * The rows are rebuilt by an observer the adapter registers on itself, so each
 * notifyDataSetChanged call turns the object into a flat list of CounselingItem rows in a fixed
 * section order. Each row's getType picks the holder made in onCreateViewHolder, and
 * onBindViewHolder passes the row to that holder's bind. Holders receive the listener, which
 * carries row actions to the screen that owns the adapter, and destroy removes the observer.
 */
package com.pridano.edu.admin.ui.pychological.main;

import android.content.Context;
import android.edu.admin.business.domain.psy.Counseling;
import android.edu.admin.business.domain.psy.EventList;
import android.edu.admin.business.domain.psy.News;
import android.edu.admin.business.domain.psy.ReferSchedule;
import android.edu.admin.business.domain.psy.ReservationList;
import android.edu.admin.business.domain.psy.TopMsg;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.ui.pychological.main.action.ActionHolder;
import com.pridano.edu.admin.ui.pychological.main.action.ActionItem;
import com.pridano.edu.admin.ui.pychological.main.action.ActionTitleHolder;
import com.pridano.edu.admin.ui.pychological.main.action.ActionTitleItem;
import com.pridano.edu.admin.ui.pychological.main.common.EmptyHolder;
import com.pridano.edu.admin.ui.pychological.main.common.EmptyItem;
import com.pridano.edu.admin.ui.pychological.main.function.FunctionHolder;
import com.pridano.edu.admin.ui.pychological.main.function.FunctionItem;
import com.pridano.edu.admin.ui.pychological.main.news.NewsHolder;
import com.pridano.edu.admin.ui.pychological.main.news.NewsListItem;
import com.pridano.edu.admin.ui.pychological.main.news.NewsTitleHolder;
import com.pridano.edu.admin.ui.pychological.main.news.NewsTitleItem;
import com.pridano.edu.admin.ui.pychological.main.reservation.ReservationEmptyHolder;
import com.pridano.edu.admin.ui.pychological.main.reservation.ReservationEmptyItem;
import com.pridano.edu.admin.ui.pychological.main.reservation.ReservationHolder;
import com.pridano.edu.admin.ui.pychological.main.reservation.ReservationItem;
import com.pridano.edu.admin.ui.pychological.main.reservation.ReservationTitleHolder;
import com.pridano.edu.admin.ui.pychological.main.reservation.ReservationTitleItem;
import com.pridano.edu.admin.ui.pychological.main.review.ReviewEmptyHolder;
import com.pridano.edu.admin.ui.pychological.main.review.ReviewEmptyItem;
import com.pridano.edu.admin.ui.pychological.main.review.ReviewHolder;
import com.pridano.edu.admin.ui.pychological.main.review.ReviewItem;
import com.pridano.edu.admin.ui.pychological.main.review.ReviewTitleHolder;
import com.pridano.edu.admin.ui.pychological.main.review.ReviewTitleItem;
import com.pridano.edu.admin.ui.pychological.main.tip.TipHolder;
import com.pridano.edu.admin.ui.pychological.main.tip.TipItem;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CounselingAdapter extends ContextAdapter {
  private final Context context;
  /**
   * Read only inside the observer, so it must be set before notifyDataSetChanged; a null value
   * throws there at counseling.topMsg.
   */
  private Counseling counseling;
  /**
   * Rows currently shown; getItemCount and both holder methods read it by position.
   */
  private List<CounselingItem> items = new ArrayList<>();

  private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
    @Override public void onChanged() {
      super.onChanged();

      // Clearing first makes each rebuild start empty, so repeated notifications don't pile up
      // rows. For example, a Counseling with no top messages, two news, no schedules for today,
      // one review and no events gives eleven rows: function, EmptyItem, news title, news list,
      // EmptyItem, reservation title, reservation empty row, EmptyItem, review title, review row,
      // EmptyItem.
      items.clear();

      // Top tip.
      List<TopMsg> msgs = counseling.topMsg;
      if (ListUtils.isNotEmpty(msgs)) {
        items.add(new TipItem(msgs));
        items.add(new EmptyItem());
      }

      // Functions.
      items.add(new FunctionItem());
      items.add(new EmptyItem());

      // News.
      List<News> infoList = counseling.infoList;
      // All news share one NewsListItem holding the whole list, unlike reservations and reviews,
      // which get one row per entry.
      if (ListUtils.isNotEmpty(infoList)) {
        items.add(new NewsTitleItem(false));
        items.add(new NewsListItem(infoList));
        items.add(new EmptyItem());
      }

      // Reservations
      items.add(new ReservationTitleItem());

      // Null schedules are skipped, and the empty row is added only for a null or empty list, so a
      // list of only nulls leaves a title with no rows.
      List<ReferSchedule> schedules = counseling.todayReferList;
      if (ListUtils.isNotEmpty(schedules)) {
        // Fill all reservations in today.
        for (ReferSchedule schedule : schedules) {
          if (schedule != null) {
            items.add(new ReservationItem(schedule));
          }
        }
      } else {
        // Add empty item.
        items.add(new ReservationEmptyItem());
      }

      items.add(new EmptyItem());

      // Reviews.
      items.add(new ReviewTitleItem());

      List<ReservationList> referList = counseling.referList;
      if (ListUtils.isNotEmpty(referList)) {
        // Fill all reviews.
        for (ReservationList schedule : referList) {
          if (schedule != null) {
            items.add(new ReviewItem(schedule));
          }
        }
      } else {
        // Add empty item.
        items.add(new ReviewEmptyItem());
      }

      items.add(new EmptyItem());

      // Actions.
      List<EventList> activityList = counseling.activityList;
      // The action title is added inside this check, so events that are all null still leave a
      // title and a trailing EmptyItem with no rows between them.
      if (ListUtils.isNotEmpty(activityList)) {
        items.add(new ActionTitleItem());
        for (EventList event : activityList) {
          if (event != null) {
            items.add(new ActionItem(event));
          }
        }
        items.add(new EmptyItem());
      }
    }
  };

  private CounselingListener listener;

  public CounselingAdapter(Context context) {
    super(context);

    this.context = context;
    // Registering in the constructor makes the rebuild run on every notifyDataSetChanged until
    // destroy removes it.
    registerAdapterDataObserver(dataObserver);
  }

  public void setListener(CounselingListener listener) {
    this.listener = listener;
  }

  /**
   * Only stores the object; the rows change on the next notifyDataSetChanged.
   */
  void setCounseling(Counseling counseling) {
    this.counseling = counseling;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // Position must be within items; the number returned is the key the switch in
    // onCreateViewHolder reads.
    return items.get(position).getType();
  }

  @Override public CounselingItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    CounselingItemHolder holder = null;
    // Types 0 to 12 map to holders. The EmptyItem holder and the two empty-state holders get no
    // listener, and any other type leaves holder null. Each holder receives the listener object
    // set at creation time, so setListener has to come before the list first lays out; the
    // fragment calls it before setAdapter.
    switch (viewType) {
      case 0:
        holder = new TipHolder(context, parent, listener);
        break;

      case 1:
        holder = new FunctionHolder(context, parent, listener);
        break;

      case 2:
        holder = new NewsHolder(context, parent, listener);
        break;

      case 3:
        holder = new NewsTitleHolder(context, parent, listener);
        break;

      case 4:
        holder = new ReservationTitleHolder(context, parent, listener);
        break;

      case 5:
        holder = new ReservationHolder(context, parent, listener);
        break;

      case 6:
        holder = new ReviewTitleHolder(context, parent, listener);
        break;

      case 7:
        holder = new ReviewHolder(context, parent, listener);
        break;

      case 8:
        holder = new ActionTitleHolder(context, parent, listener);
        break;

      case 9:
        holder = new ActionHolder(context, parent, listener);
        break;

      case 10:
        holder = new EmptyHolder(context, parent);
        break;

      case 11:
        holder = new ReservationEmptyHolder(context, parent);
        break;

      case 12:
        holder = new ReviewEmptyHolder(context, parent);
        break;

      default:
        break;
    }
    return holder;
  }

  /**
   * The raw cast relies on the holder made for this row's type taking this row's item class;
   * otherwise the typed bind a holder overrides throws ClassCastException.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    //noinspection unchecked
    ((CounselingItemHolder) holder).bind(items.get(position));
  }

  /**
   * Call this when the list goes away; it removes the observer registered in the constructor.
   */
  @Override public void destroy() {
    super.destroy();
    // Unregister observer.
    unregisterAdapterDataObserver(dataObserver);
  }

  // ---------------------------------------------------------------------------------------------
  // CounselingItemHolder
  // ---------------------------------------------------------------------------------------------

  public abstract static class CounselingItemHolder<II extends CounselingItem>
      extends ItemHolder {
    /**
     * Initialize holder.
     *
     * @param context Context
     * @param parent  Parent
     * @param layoutId Layout id
     */
    public CounselingItemHolder(Context context, ViewGroup parent, int layoutId) {
      super(context, parent, layoutId);
    }

    /**
     * Does nothing by default; subclasses override it to fill their views from the row.
     */
    public void bind(II item) {}
  }

  // ---------------------------------------------------------------------------------------------
  // CounselingListener
  // ---------------------------------------------------------------------------------------------

  public interface CounselingListener {
    /**
     * Implemented by the screen that owns the adapter and passed to the holders; in the fragment
     * each method opens a screen or a link.
     */
    void openInfo();
    void openCalendar();
    void openEvents();
    void openRecent();
    void openReservations();

    void openReview(String referId);
    void openEventDetail(String eventId);

    void openUrl(String url);
  }
}
