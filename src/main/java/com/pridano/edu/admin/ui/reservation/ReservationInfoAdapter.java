/*
 * Turns one ReservationInfo into a flat list of typed rows for a RecyclerView: a border, four
 * title/content rows, a remark row, then a password row, contact button or invalid button
 * depending on two flags. The rows are not built in setReservation but in a data observer the
 * constructor registers on the adapter itself, so callers must call notifyDataSetChanged after
 * setting a reservation. Each row's getType number selects the holder class in createHolder, and
 * bindHolder hands that holder the same row with the host fragment and the contact listener.
 * destroy unregisters the observer and empties the rows and the shared number-view pool.
 */
package com.pridano.edu.admin.ui.reservation;

import android.content.Context;
import android.edu.admin.business.domain.ReservationInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆预约详细信息列表适配器
 *
 */
public class ReservationInfoAdapter extends ContextAdapter {

    /**
     * Receives the admin phone of the contact row when its button is tapped; the button does
     * nothing if no listener was set.
     */
    public interface ContactListener {

        /**
         * 电话
         *
         * @param phone
         */
        void onContact(String phone);
    }

    /**
     * Parent of every row holder. The empty bind serves rows with a fixed layout such as the
     * border and the invalid button, while the other holders override it and call super first.
     */
    public abstract static class BaseHolder<II extends AdapterItem> extends ItemHolder {
        BaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(Fragment host, II item, ContactListener listener) {
        }
    }

    public interface AdapterItem {

        /**
         * Returns a view type number, 1 to 6 here, which must match a case in createHolder or no
         * holder is created for that row.
         */
        int getType();
    }

    /**
     * 信息
     */
    public static class StandardItem implements AdapterItem {

        private String title;       // 标题
        private String content;     // 内容

        public StandardItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class StandardHolder extends BaseHolder<StandardItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.content)
        TextView content;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_reservation_info_standard);
        }

        @Override
        public void bind(Fragment host, StandardItem item, ContactListener listener) {
            super.bind(host, item, listener);

            title.setText(item.title);
            content.setText(item.content);
        }
    }

    /**
     * 备注信息
     */
    public static class RemarkItem implements AdapterItem {
        private String title;       // 标题
        private String content;     // 内容

        RemarkItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    public static class RemarkHolder extends BaseHolder<RemarkItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.content)
        TextView content;

        RemarkHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_reservation_info_remark);
        }

        @Override
        public void bind(Fragment host, RemarkItem item, ContactListener listener) {
            super.bind(host, item, listener);

            title.setText(item.title);
            content.setText(item.content);
        }
    }

    /**
     * item之间的边界线
     */
    public static class BorderItem implements AdapterItem {

        @Override
        public int getType() {
            return 3;
        }
    }

    public static class BorderHolder extends BaseHolder<BorderItem> {

        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_reservation_border);
        }
    }

    /**
     * 查看密码按钮
     */
    public static class PasswordItem implements AdapterItem {
        private final String password;                    // 预约密码
        /**
         * Pool owned by the adapter; every PasswordItem built in a rebuild receives that same
         * instance.
         */
        private final android.app.statusbar.ViewRecycler viewPool;         // 数字视图缓存

        PasswordItem(String password, android.app.statusbar.ViewRecycler pool) {
            this.password = password;
            this.viewPool = pool;
        }

        @Override
        public int getType() {
            return 4;
        }
    }

    public static class PasswordHolder extends BaseHolder<PasswordItem> {

        @BindView(R.id.password)
        LinearLayout password;

        @BindView(R.id.check_password)
        Button checkPassword;

        @BindView(R.id.number_group)
        LinearLayout numberGroup;

        PasswordHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_reservation_info_btn_password);
        }

        @Override
        public void bind(Fragment host, PasswordItem item, ContactListener listener) {
            super.bind(host, item, listener);

            // fillNumbers runs on every bind, so a recycled holder first drops the digits it
            // showed for an earlier row.
            fillNumbers(host, item.password, item.viewPool);

            // Tapping swaps the button for the password layout; the listener is set again on each
            // bind.
            checkPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPassword.setVisibility(View.GONE);
                    password.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Example: "4821" yields four number views showing 4, 8, 2 and 1 in that order; an empty
         * string leaves the group empty. numbers must not be null, since isEmpty is called on it
         * directly.
         */
        private void fillNumbers(Fragment host, String numbers, android.app.statusbar.ViewRecycler pool) {
            //移除所有数字
            numberGroup.removeAllViews();
            if (!numbers.isEmpty()) {
                for (int i = 0; i < numbers.length(); i++) {
                    View view = createNumberView(host.getContext(), numberGroup, pool);
                    TextView txt_number = (TextView) view.findViewById(R.id.txt_number);
                    txt_number.setText(String.valueOf(numbers.charAt(i)));
                    numberGroup.addView(view);
                }
            }
        }

        private View createNumberView(Context context, LinearLayout parent, android.app.statusbar.ViewRecycler pool) {
            // A null result from pool.obtain(0) means a new number view is inflated. Otherwise the
            // returned view is used.
            final View cache = pool.obtain(0);
            // attachToRoot is false because the caller attaches the view with addView; the parent
            // is passed only so the number layout gets matching layout params.
            return cache == null ? LayoutInflater.from(context).inflate(R.layout.adapter_reservation_info_number, parent, false) : cache;
        }
    }

    /**
     * 联系管理员按钮
     */
    public static class ContactButtonItem implements AdapterItem {
        private final String adminPhone;    // 电话

        ContactButtonItem(String phone) {
            this.adminPhone = phone;
        }

        @Override
        public int getType() {
            return 5;
        }
    }

    public static class ContactHolder extends BaseHolder<ContactButtonItem> {

        @BindView(R.id.contact)
        Button contact;

        ContactHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_reservation_info_btn_contact);
        }

        @Override
        public void bind(Fragment host, final ContactButtonItem item, final ContactListener listener) {
            super.bind(host, item, listener);
            contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContact(item.adminPhone);
                    }
                }
            });
        }
    }

    /**
     * 无效按钮
     */
    public static class InvalidButtonItem implements AdapterItem {

        @Override
        public int getType() {
            return 6;
        }
    }

    public static class InvalidButtonHolder extends BaseHolder<InvalidButtonItem> {

        InvalidButtonHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_reservation_info_btn_invalid);
        }
    }

    /**
     * Row list rebuilt in place by dataObserver; getItemCount, getItemViewType and bindHolder all
     * index into it.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private final android.app.statusbar.ViewRecycler viewPool = new android.app.statusbar.ViewRecycler();
    /**
     * Runs on notifyDataSetChanged, clearing and refilling items from the current reservation;
     * with a null reservation the list stays empty and getItemCount returns 0.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();

            if (null != reservation) {
                items.add(new BorderItem());

                // 场馆名称
                items.add(new StandardItem(context.getString(R.string.reservation_clazz_name), reservation.placeName));

                // 预约时间
                items.add(new StandardItem(context.getString(R.string.reservation_time), reservation.bookingTimeString));

                // 预约状态
                items.add(new StandardItem(context.getString(R.string.reservation_state), getStatusText(reservation.status, context)));

                // 预约用途
                items.add(new StandardItem(context.getString(R.string.reservation_use), reservation.reason));
                // 使用条件
                items.add(new RemarkItem(context.getString(R.string.reservation_condition), reservation.usage));

                // Example: passwordStatus and isEnable both true give 8 rows (border, four
                // standard, remark, password, contact); passwordStatus true with isEnable false
                // gives 7 without the password row; passwordStatus false gives 7 with the invalid
                // button when enabled, otherwise 6.
                if (reservation.passwordStatus) {
                    // 预约密码
                    if (reservation.isEnable) {
                        items.add(new PasswordItem(reservation.password, viewPool));
                    }
                    // 联系管理员
                    items.add(new ContactButtonItem(reservation.adminPhone));
                } else {
                    // 无效
                    if (reservation.isEnable) {
                        items.add(new InvalidButtonItem());
                    }
                }
            }
        }
    };

    private final Fragment host;
    private ReservationInfo reservation;
    private ContactListener contactListener;


    /**
     * Registering here means rows are built from the first notifyDataSetChanged onward; destroy
     * undoes it.
     */
    ReservationInfoAdapter(Context context, Fragment host) {
        super(context);
        this.host = host;
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Only stores the reservation; the rows change once notifyDataSetChanged triggers
     * dataObserver.
     */
    void setReservation(ReservationInfo info) {
        reservation = info;
    }

    public void setContactListener(ContactListener listener) {
        this.contactListener = listener;
    }

    /**
     * Cases follow the getType values of the item classes; an unknown type returns a null holder.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new StandardHolder(context, parent);
                break;
            case 2:
                holder = new RemarkHolder(context, parent);
                break;
            case 3:
                holder = new BorderHolder(context, parent);
                break;
            case 4:
                holder = new PasswordHolder(context, parent);
                break;
            case 5:
                holder = new ContactHolder(context, parent);
                break;
            case 6:
                holder = new InvalidButtonHolder(context, parent);
            default:
                break;
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The holder at this position was created from this same row's type, so the raw bind call
        // reaches the subclass override with a matching item class.
        holder.bind(host, items.get(position), contactListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps 0, 1 and 2 to the reserve, finish and cancel strings; any other status yields null.
     */
    private String getStatusText(int status, Context context) {
        String statusStr = null;

        // 0预约中、1已完成、2已取消、
        switch (status) {
            case 0:
                statusStr = context.getString(R.string.reservation_status_reserve);
                break;
            case 1:
                statusStr = context.getString(R.string.reservation_status_finish);
                break;
            case 2:
                statusStr = context.getString(R.string.reservation_status_cancel);
                break;
        }

        return statusStr;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void destroy() {
        // Unregistering first stops later notifications from refilling items after they are
        // cleared.
        unregisterAdapterDataObserver(dataObserver);
        if (null != items) {
            items.clear();
        }
        viewPool.clear();
    }
}
