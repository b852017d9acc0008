/*
 * Shows a paged list of reservations in a RecyclerView, either as archive rows or as reservation
 * rows each preceded by a border, ending in a footer that offers more, marks the end or reports an
 * error. appendPage and clear change only reservations. The items list that every position-based
 * method reads follows them once a full change is notified, because the observer registered in the
 * constructor rebuilds it then. A change notified on the last position only swaps the footer.
 * destroy unregisters that observer and empties both lists.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.content.Context;
import android.edu.admin.business.domain.psy.ReservationList;
import android.network.resty.domain.PageEntity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.ReservationCache;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReservationReviewAdapter extends ContextAdapter{
    /**
     * Flattened rows actually displayed; its indexes are adapter positions, and appendPage and
     * clear never touch it directly.
     */
    private final List<ViewItem>items=new ArrayList<>();
    private final android.app.statusbar.ViewRecycler recycleBin=new android.app.statusbar.ViewRecycler();
    private final Fragment fragmentManager;
    /**
     * Every loaded row across appended pages in arrival order; null entries stay here but are
     * skipped when items is built.
     */
    private List<ReservationList>reservations=new ArrayList<>();
    private PageEntity.Page page;
    private boolean hideFooter;
    private ItemActionListener listener;
    /**
     * -1 selects the bordered reservation layout; any other value passed to the constructor
     * selects archive rows.
     */
    private int mode=-1;

    public interface ItemActionListener{
        void onRetryClicked();

        void onArchiveClicked(String rid);
    }

    /**
     * The numbers returned by implementations are the keys createHolder switches on: 1 border, 3
     * more, 4 end, 5 error, 6 archive.
     */
    public interface ViewItem{
        int getViewType();
    }

    private static class BorderItem implements ViewItem{
        BorderItem(){
        }

        public int getViewType(){
            return 1;
        }
    }

    private static class FooterMoreItem implements ViewItem{
        FooterMoreItem(){
        }

        public int getViewType(){
            return 3;
        }
    }

    private static class ArchiveItem implements ViewItem{
        private ReservationList reservation;
        ArchiveItem(ReservationList reservation){
            this.reservation=reservation;
        }

        public int getViewType(){
            return 6;
        }
    }

    private static class FooterEndItem implements ViewItem{
        FooterEndItem(){
        }

        public int getViewType(){
            return 4;
        }
    }

    private static class FooterErrorItem implements ViewItem{
        FooterErrorItem(){
        }

        public int getViewType(){
            return 5;
        }
    }

    public static abstract class ReservationViewHolder<I extends ViewItem> extends ItemHolder{
        ReservationViewHolder(Context context, ViewGroup parent, int layoutRes){
            super(context,parent,layoutRes);
        }

        /**
         * The default does nothing, so holders with static layouts, such as the border and the
         * more and end footers, need no override.
         */
        public void bind(Fragment manager,I data,ItemActionListener listener){
        }
    }

    public static class BorderHolder extends ReservationViewHolder<BorderItem>{
        public BorderHolder(Context context, ViewGroup parent){
            super(context,parent,R.layout.adapter_todo_border);
        }
    }

    public static class ArchiveHolder extends ReservationViewHolder<ArchiveItem>{
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.status)
        TextView status;
        private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        ArchiveHolder(Context context, ViewGroup parent){
            super(context,parent,R.layout.adapter_psy_archive_standard);
        }

        @Override
        public void bind(Fragment manager, ArchiveItem data, final ItemActionListener listener){
            super.bind(manager,data,listener);
            final ReservationList reservation=data.reservation;
            title.setText(reservation.typeName);
            time.setText(dateFormat.format(new Date(reservation.createTime)));
            status.setText(reservation.statusName);
            // The status colour comes from ReservationCache's style for the status value, looked
            // up through the row's own context.
            status.setTextColor(ReservationCache.getInstance(itemView.getContext()).getStyle(reservation.status).getColor());

            // A fresh listener is set on every bind, so a recycled holder reports the id of the
            // reservation it currently shows, not an earlier one.
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(listener!=null){
                        listener.onArchiveClicked(reservation.id);
                    }
                }
            });
        }
    }

    public static class FooterEndHolder extends ReservationViewHolder<FooterEndItem>{
        FooterEndHolder(Context context, ViewGroup parent){
            super(context,parent,R.layout.adapter_footer_end);
        }
    }

    public static class FooterMoreHolder extends ReservationViewHolder<FooterMoreItem>{
        FooterMoreHolder(Context context, ViewGroup parent){
            super(context,parent,R.layout.adapter_footer_more);
        }
    }

    public static class FooterErrorHolder extends ReservationViewHolder<FooterErrorItem>{
        FooterErrorHolder(Context context, ViewGroup parent){
            super(context,parent,R.layout.adapter_footer_error);
        }

        @Override
        public void bind(Fragment manager, FooterErrorItem data, final ItemActionListener listener){
            super.bind(manager,data,listener);
            // A click anywhere on the error footer asks the listener to retry; with a null
            // listener the click is ignored.
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(listener!=null){
                        listener.onRetryClicked();
                    }
                }
            });
        }
    }

    ReservationReviewAdapter(Context context, Fragment manager, int mode){
        super(context);
        fragmentManager=manager;
        // This observer is what keeps items in step with reservations; without it items would stay
        // empty and nothing would show.
        registerAdapterDataObserver(dataObserver);
        this.mode=mode;
    }

    /**
     * Adds one page's rows to the end and records that page for the footer choice; a null list
     * adds no rows. Resetting hideFooter lets the next rebuild show a more or end footer instead
     * of an error. Nothing is notified here, so the visible rows change only after a later change
     * notification.
     */
    void appendPage(PageEntity.Page page,List<ReservationList>reservations){
        this.page=page;
        hideFooter=false;
        List<ReservationList>reservation=orEmpty(reservations);
        this.reservations.addAll(reservation);
    }

    private List<ReservationList>orEmpty(List<ReservationList>reservation){
        return reservation==null?Collections.<ReservationList>emptyList():reservation;
    }

    /**
     * With the page and rows gone, the next rebuild yields an empty list with no footer at all.
     */
    public void clear(){
        page=null;
        if(reservations!=null){
            reservations.clear();
        }
    }

    void setHideFooter(boolean hideFooter){
        this.hideFooter=hideFooter;
    }

    void setListener(ItemActionListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemViewType(int position){
        // Positions index items, not reservations: in bordered mode position 0 is a border and
        // position 1 the first reservation.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createHolder(parent,viewType);
    }

    /**
     * Case 2 builds the bordered reservation row and hands it the listener at creation; the other
     * holders receive the listener when bound.
     */
    public ReservationViewHolder createHolder(ViewGroup parent, int viewType){
        ReservationViewHolder holder=null;
        switch(viewType){
            case 1:
                holder=new BorderHolder(context,parent);
                break;
            case 2:
                holder=new ReservationReviewHolder(context,parent,listener);
                break;
            case 3:
                holder=new FooterMoreHolder(context,parent);
                break;
            case 4:
                holder=new FooterEndHolder(context,parent);
                break;
            case 5:
                holder=new FooterErrorHolder(context,parent);
                break;
            case 6:
                holder=new ArchiveHolder(context,parent);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindHolder((ReservationViewHolder)holder,position);
    }

    public void bindHolder(ReservationViewHolder holder, int position){
        holder.bind(fragmentManager,items.get(position),listener);
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    /**
     * This is the footer's position whenever items is non-empty, and -1 when it is empty.
     */
    int lastIndex(){
        return getItemCount()-1;
    }

    @Override
    public void destroy(){
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
        if(reservations!=null){
            reservations.clear();
        }
        recycleBin.clear();
    }

    private RecyclerView.AdapterDataObserver dataObserver=new RecyclerView.AdapterDataObserver(){
        // Rebuilds the item list from the reservations, followed by a footer item
        @Override
        public void onChanged(){
            super.onChanged();
            // Worked example: three non-null reservations give 3 archive items plus a footer, 4 in
            // all, or 3 borders, 3 rows and a footer, 7 in bordered mode. An empty reservation
            // list gives no items and no footer.
            items.clear();

            if(reservations!=null&&!reservations.isEmpty()){
                if(mode!=-1){
                    for(ReservationList reservation:reservations){
                        if(reservation!=null){
                            items.add(new ArchiveItem(reservation));
                        }
                    }
                }else{
                    for(ReservationList reservation:reservations){
                        if(reservation!=null){
                            items.add(new BorderItem());
                            items.add(new ReservationItem(reservation));
                        }
                    }
                }
                // A set hideFooter or a missing page shows the error footer; otherwise page.isEnd
                // chooses between the end and more footers.
                if(hideFooter||page==null){
                    items.add(new FooterErrorItem());
                }else{
                    if(!page.isEnd()){
                        items.add(new FooterMoreItem());
                    }else{
                        items.add(new FooterEndItem());
                    }
                }
            }
        }

        // Replaces the footer item when the last position is notified
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount){
            super.onItemRangeChanged(positionStart,itemCount);
            // Only a range that starts at the last index is handled: with 7 items, a change at
            // position 6 re-picks the footer by the same rule as onChanged. Any other range leaves
            // items untouched.
            if(positionStart+1==items.size()){
                if(hideFooter||page==null){
                    items.set(positionStart,new FooterErrorItem());
                }else{
                    if(!page.isEnd()){
                        items.set(positionStart,new FooterMoreItem());
                    }else{
                        items.set(positionStart,new FooterEndItem());
                    }
                }
            }
        }
    };
}
