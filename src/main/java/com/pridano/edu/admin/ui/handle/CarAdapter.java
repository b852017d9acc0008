/*
 * Lays out one car application as RecyclerView rows. An observer registered in the constructor
 * rebuilds the items list on every whole-data change notification, so setCarInfo alone changes
 * nothing until notifyDataSetChanged runs. getItemCount, getItemViewType, createHolder and
 * bindHolder all read that rebuilt list. With a CarInfo the list holds a border, a title sentence,
 * five label/value rows and a remark; without one it holds a single empty-view item.
 */
package com.pridano.edu.admin.ui.handle;

import android.content.Context;
import android.edu.admin.business.domain.CarInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CarAdapter extends ContextAdapter {


    /**
     * Row kinds shared by the item classes and createHolder. DetailItem reports VIEW_STANDARD, so
     * detail rows use StandardHolder.
     */
    private final static int VIEW_STANDARD = 1;

    private final static int VIEW_REMARK = 2;

    private final static int VIEW_TITLE = 3;

    private final static int VIEW_BORDER = 4;

    private final static int VIEW_EMPTY = 5;
    /**
     * Built once in the constructor from the time_format string and reused for both the start and
     * end times.
     */
    private final SimpleDateFormat dateFormat;

    /**
     * 申请详情
     * */
    private CarInfo carInfo;
    /**
     * 审批状态
     * */
    private int status;
    /**
     * 是否有审批结果
     * */
    private boolean hasResult;

    private final List<ItemType> items = new ArrayList<>();

    /**
     * Only the no-argument onChanged is overridden, so range notifications such as
     * notifyItemChanged leave items as they are. The rebuild runs inside the notify call, before
     * the next layout pass reads the list.
     */
    private RecyclerView.AdapterDataObserver changeObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Clearing first means each rebuild starts fresh. With a CarInfo set, the list ends
            // with 8 entries: border, title, people, place, reason, start, end and remark. Without
            // one it ends with exactly 1.
            items.clear();
            if (carInfo != null) {
                items.add(new BorderItem());
                items.add(new TitleItem(getDispatchMessage(carInfo.applyName)));
                items.add(new DetailItem(context.getString(R.string.car_people), carInfo.applyName));
                items.add(new DetailItem(context.getString(R.string.car_place), carInfo.address));
                DetailItem reasonItem=new DetailItem(context.getString(R.string.reason), carInfo.reason);
                items.add(reasonItem);
                // startTime and endTime go through new Date, so they are read as milliseconds
                // since the epoch.
                items.add(new DetailItem(context.getString(R.string.leave_start_time), dateFormat.format(new Date(carInfo.startTime))));
                items.add(new DetailItem(context.getString(R.string.leave_end_time), dateFormat.format(new Date(carInfo.endTime))));
                items.add(new RemarkItem(carInfo.remark));
            } else {
                items.add(new EmptyItem());
            }
        }
    };


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * 获取调度状态描述文字
     */
    private String getDispatchMessage(String name) {
        // Picks one of two formatted strings. Without a result, only the applicant name is filled
        // in; with one, the name and the text from getResultText are both filled in. For example,
        // status 1 adds the approve_handle_result_agree string.
        return !hasResult ? context.getString(R.string.message_dispatch_car, name) : context.getString(R.string.message_dispatch_result, name, getResultText());
    }

    /**
     * 获取审核结果描述文字
     */
    private String getResultText() {
        // Statuses other than 0, 1 and 2 leave this null.
        String resultText = null;
        switch (status) {
            case 0// 待审核
                    :
                resultText = context.getString(R.string.approve_handle_result_wait);
                break;
            case 1// 通过
                    :
                resultText = context.getString(R.string.approve_handle_result_agree);
                break;
            case 2// 不通过
                    :
                resultText = context.getString(R.string.approve_handle_result_refuse);
                break;
        }
        return resultText;
    }

    /**
     * Only stores the value; the rows follow after the next notifyDataSetChanged.
     */
    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }


    /**
     * Each entry reports its row kind, so getItemViewType and createHolder can choose a layout
     * without type checks.
     */
    public interface ItemType {
        int getViewType();
    }

    public static class EmptyItem implements ItemType{

        @Override
        public int getViewType() {
            return VIEW_EMPTY;
        }
    }

    public static class BorderItem implements ItemType{

        @Override
        public int getViewType() {
            return VIEW_BORDER;
        }
    }

    public static class RemarkItem implements ItemType{

        private String remark;

        RemarkItem(String remark){
            this.remark=remark;
        }

        @Override
        public int getViewType() {
            return VIEW_REMARK;
        }
    }

    public static class TitleItem implements ItemType{

        private final String title;

        TitleItem(String title){
            this.title=title;
        }

        @Override
        public int getViewType() {
            return VIEW_TITLE;
        }
    }

    public static class DetailItem implements ItemType{

        private CharSequence title;

        private CharSequence description;

        public DetailItem(CharSequence title,CharSequence description){
            this.title=title;
            this.description=description;
        }
        @Override
        public int getViewType() {
            return VIEW_STANDARD;
        }
    }

    /**
     * Registering here attaches the observer before any notification can arrive. Until the first
     * notification, items is empty and getItemCount returns 0.
     */
    public CarAdapter(Context context) {
        super(context);
        dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.time_format), Locale.SIMPLIFIED_CHINESE);
        registerAdapterDataObserver(changeObserver);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Returns null for any view type outside 1 to 5.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder=null;
        switch (viewType){
            case VIEW_STANDARD:
                holder=new StandardHolder(context,parent);
                break;
            case VIEW_REMARK:
                holder=new RemarkHolder(context,parent);
                break;
            case VIEW_TITLE:
                holder=new TitleHolder(context,parent);
                break;
            case VIEW_BORDER:
                holder=new BorderHolder(context,parent);
                break;
            case VIEW_EMPTY:
                holder=new EmptyViewHolder(context,parent);
                break;
        }
        return holder;
    }

    /**
     * The raw BaseHolder passes the entry unchecked. An entry of the wrong class for its holder
     * throws ClassCastException inside the overriding bind.
     */
    public void bindHolder(BaseHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Drops the rows and carInfo, then detaches the observer, so later notifications no longer
     * rebuild the list. A second call throws because the observer is no longer registered.
     */
    @Override
    public void destroy() {
        items.clear();
        carInfo=null;
        unregisterAdapterDataObserver(changeObserver);
    }


    /**
     * Generic over the item class, so each holder overrides bind with its concrete item. The empty
     * base bind leaves BorderHolder and EmptyViewHolder showing their layouts unchanged.
     */
    public static abstract class BaseHolder<II extends ItemType> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int mId) {
            super(context,parent,mId);
        }

        public void bind(II item) {

        }
    }

    public static class StandardHolder extends BaseHolder<DetailItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.desc)
        TextView desc;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context,parent, R.layout.adapter_leave_info_standard);
        }

        @Override
        public void bind(DetailItem item) {
            super.bind(item);
            title.setText(item.title);
            desc.setText(item.description);
        }
    }


    public static class RemarkHolder extends BaseHolder<RemarkItem> {

        @BindView(R.id.info)
        TextView info;

        RemarkHolder(Context context, ViewGroup parent) {
            super(context,parent, R.layout.adapter_leave_remark);
        }

        @Override
        public void bind(RemarkItem item) {
            super.bind(item);
            info.setText(item.remark);
        }
    }

    public static class TitleHolder extends BaseHolder<TitleItem> {

        @BindView(R.id.title)
        TextView title;

        public TitleHolder(Context context, ViewGroup parent) {
            super(context,parent, R.layout.adapter_leave_title);
        }

        @Override
        public void bind(TitleItem item) {
            super.bind(item);
            title.setText(item.title);
        }
    }

    public static class BorderHolder extends BaseHolder<BorderItem> {

        public  BorderHolder(Context context,ViewGroup parent){
            super(context,parent,R.layout.adapter_attendance_border);
        }
    }
    public static class EmptyViewHolder extends BaseHolder<EmptyItem> {

        EmptyViewHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.multiple_empty_view);
        }
    }
}
