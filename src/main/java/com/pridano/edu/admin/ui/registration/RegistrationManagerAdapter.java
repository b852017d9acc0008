/*
 * Shows a paged list of relationships, each as a border row followed by a student row, ending in
 * one footer row of kind more, end or error. Callers change the source state through addPage,
 * setLoading and clear. The flat items list that getItemCount, getItemViewType and binding read is
 * rebuilt only when notifyDataSetChanged reaches the registered observer, while notifyItemChanged
 * on the last position redoes just the footer. View types 1 to 5 link each ViewItem to the holder
 * that createHolder makes for it, and the holders call the AdapterCallback for binding clicks and
 * retry clicks.
 */
package com.pridano.edu.admin.ui.registration;

import android.content.Context;
import android.edu.admin.business.domain.Family;
import android.edu.admin.business.domain.Relationship;
import android.edu.admin.business.domain.Student;
import android.network.resty.domain.PageEntity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegistrationManagerAdapter extends ContextAdapter {

    /**
     * Passed to each holder's bind; StandardHolder hands it to GlideApp.with, which ties image
     * loads to this fragment.
     */
    private final android.support.v4.app.Fragment fragmentManager;

    /**
     * The rows actually shown, derived from relationships, page and loading; only the observer and
     * destroy change it.
     */
    private final List<ViewItem> items = new ArrayList<>();

    private List<Relationship> relationships = new ArrayList<>();

    /**
     * Latest page info from addPage; it is null before the first page and after clear, and a null
     * page makes the footer an error row.
     */
    private PageEntity.Page page;

    /**
     * While true, the footer is the error row whatever the page says.
     */
    private boolean loading;

    private AdapterCallback listener;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Rebuilds items from scratch: a border row and then a student row for each non-null
            // relationship. For example, two relationships give border, student, border, student
            // and a footer, five rows in all. Null entries are skipped, and an empty or null list
            // leaves items empty with no footer.
            super.onChanged();

            items.clear();
            if (relationships != null && !relationships.isEmpty()) {
                for (Relationship mRelationship : relationships) {
                    if (mRelationship != null) {
                        items.add(new ReservationBorderItem());
                        items.add(new StudentItem(mRelationship));
                    }
                }

                // Footer rule: when not loading and a page exists, the footer is more if the page
                // is not at its end and end otherwise; when loading or with a null page, it is the
                // error footer.
                if (!loading && (page != null)) {
                    if (!page.isEnd()) {
                        // more
                        items.add(new FooterMoreItem());

                    } else {
                        // end.
                        items.add(new FooterEndItem());
                    }

                } else {
                    // error.
                    items.add(new FooterErrorItem());
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);

            // Acts only when the changed range starts at the last row, as with
            // notifyItemChanged(getLastPosition()). It replaces that row with a footer chosen by
            // the same rule as onChanged and ignores itemCount; other ranges leave items
            // unchanged.
            if ((positionStart + 1) == items.size()) {
                // replace last footer.
                if (!loading && (page != null)) {
                    if (!page.isEnd()) {
                        // more
                        items.set(positionStart, new FooterMoreItem());

                    } else {
                        // end.
                        items.set(positionStart, new FooterEndItem());
                    }

                } else {
                    // error.
                    items.set(positionStart, new FooterErrorItem());
                }
            }
        }
    };

    RegistrationManagerAdapter(Context context, android.support.v4.app.Fragment fragmentManager) {
        super(context);

        this.fragmentManager = fragmentManager;
        // Registered at construction so that items follows every later notifyDataSetChanged;
        // destroy unregisters it.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Appends to the relationships already held, so pages build up until clear, while page is
     * replaced by the latest one. Nothing changes on screen until notifyDataSetChanged rebuilds
     * items.
     */
    void addPage(PageEntity.Page page, List<Relationship> addRelationships) {
        this.page = page;
        addRelationships = emptyIfNull(addRelationships);
        relationships.addAll(addRelationships);
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns the list itself or an immutable empty list, which addAll treats as adding nothing.
     */
    private List<Relationship> emptyIfNull(List<Relationship> addRelationships) {
        return (addRelationships != null) ? addRelationships : Collections.<Relationship>emptyList();
    }

    /**
     * Resets only the source state; items keeps its old rows until the next notifyDataSetChanged.
     */
    public void clear() {
        page = null;
        if (relationships != null) {
            relationships.clear();
        }
    }

    /**
     * Index of the footer when rows exist; -1 for an empty adapter.
     */
    int getLastPosition() {
        return getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    /**
     * position must lie within items; the result is the view type of the item at that position, 1
     * to 5.
     */
    @Override
    public int getItemViewType(int position) {
        ViewItem item = items.get(position);
        return item.getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unregisters the observer before clearing, so no later notification rebuilds items.
     */
    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        if (items != null) {
            items.clear();
        }
    }

    /**
     * AdapterCallback for {@link RegistrationManagerAdapter}
     */
    public interface AdapterCallback {

        void onRetry();

        void onRelationshipClick(String relationshipId);
    }

    public void setCallback(AdapterCallback listener) {
        this.listener = listener;
    }

    /**
     * Maps view types 1 to 5 to the border, student, more, end and error holders; any other type
     * returns null.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder mHolder = null;
        switch (viewType) {
            case 1:
                mHolder = new ReservationBorderHolder(context, parent);
                break;

            case 2:
                mHolder = new StandardHolder(context, parent);
                break;

            case 3:
                mHolder = new FooterMoreHolder(context, parent);
                break;

            case 4:
                mHolder = new FooterEndHolder(context, parent);
                break;

            case 5:
                mHolder = new FooterErrorHolder(context, parent);
                break;
        }
        return mHolder;
    }

    /**
     * The default bind does nothing; the more, end and border holders rely on it, and the others
     * override it to fill their views.
     */
    public static abstract class BaseHolder<T extends ViewItem> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int layoutResId) {
            super(context, parent, layoutResId);
        }

        public void bind(android.support.v4.app.Fragment fm, T item, AdapterCallback listener) {
            // none.
        }
    }

    /**
     * Raw call: the holder at a position was made by createHolder from the type that
     * items.get(position) reports, so each holder receives the item class it declares.
     */
    public void bindHolder(BaseHolder holder, int position) {
        holder.bind(fragmentManager, items.get(position), listener);
    }

    public static class StandardHolder extends BaseHolder<StudentItem> {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.seatNo)
        TextView seatNo;
        @BindView(R.id.binding)
        TextView binding;
        @BindView(R.id.family_name)
        TextView familyName;
        @BindView(R.id.relatives_name)
        TextView relativesName;
        @BindView(R.id.phone)
        TextView phone;

        private Context context;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_registration_standard);
            this.context = context;
        }

        @Override
        public void bind(android.support.v4.app.Fragment fm, StudentItem item, final AdapterCallback listener) {
            super.bind(fm, item, listener);

            // Kept for the click listener, which reads its relationshipID when the binding view is
            // tapped.
            final Relationship mRelationship = item.relationship;

            seatNo.setText(item.getSeatText(context));
            familyName.setText(item.getFamilyMemberName());
            phone.setText(item.getFamilyMemberPhone());
            relativesName.setText(item.getRelationshipName());
            name.setText(item.name());
            // The same gender-based placeholder is shown while the image loads and if loading
            // fails; the image is cropped to a circle.
            GlideApp.with(fm).load(item.getHeadImage()).placeholder(item.getHeadPlaceholder()).error(item.getHeadPlaceholder()).circleCrop().into(avatar);
            binding.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the listener passed at bind time; if it is null, the click does
                    // nothing.
                    if (listener != null) listener.onRelationshipClick(mRelationship.relationshipID);
                }
            });
        }
    }

    public static class FooterErrorHolder extends BaseHolder<FooterErrorItem> {

        FooterErrorHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_error);
        }

        @Override
        public void bind(android.support.v4.app.Fragment fm, FooterErrorItem item, final AdapterCallback listener) {
            super.bind(fm, item, listener);
            // The whole error footer is clickable and asks the callback to retry.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onRetry();
                }
            });
        }
    }

    public static class FooterMoreHolder extends BaseHolder<FooterMoreItem> {

        FooterMoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class FooterEndHolder extends BaseHolder<FooterEndItem> {

        FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    public static class ReservationBorderHolder extends BaseHolder<ReservationBorderItem> {

        public ReservationBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_reservation_border);
        }
    }

    public interface ViewItem {
        int getViewType();
    }

    private static class StudentItem implements ViewItem {

        private final Relationship relationship;

        private final Student student;

        private final Family family;

        /**
         * mRelationship must be non-null because it is dereferenced here; the observer builds
         * items only for non-null entries. student and family may be null, and the getters below
         * then return null.
         */
        private StudentItem(Relationship mRelationship) {
            this.relationship = mRelationship;
            this.student = mRelationship.student;
            this.family = mRelationship.family;
        }

        String name() {
            return student != null ? student.name : null;
        }

        String getRelationshipName() {
            return relationship.relationshipName;
        }

        String getFamilyMemberName() {
            return family != null ? family.memberName : null;
        }

        String getFamilyMemberPhone() {
            return family != null ? family.memberPhone : null;
        }

        /**
         * Formats seatNo with registration_seat_no_format; returns null when there is no student.
         */
        String getSeatText(Context context) {
            return student != null ? context.getString(R.string.registration_seat_no_format, student.seatNo) : null;
        }

        String getHeadImage() {
            return (student != null) ? student.headImage : null;
        }

        int getHeadPlaceholder() {
            // A missing student or gender 0 gives the boy icon; any other gender value gives the
            // girl icon.
            return ((student != null) && (student.gender != 0)) ? R.drawable.icon_select_head_girl : R.drawable.icon_select_head_boy;
        }

        @Override
        public int getViewType() {
            // Type 2 makes createHolder build a StandardHolder for this item.
            return 2;
        }
    }

    /**
     * Each footer item and the border item carries only its view type (3 more, 4 end, 5 error, 1
     * border), matching the cases in createHolder.
     */
    private static class FooterMoreItem implements ViewItem {
        @Override
        public int getViewType() {
            return 3;
        }
    }

    private static class FooterEndItem implements ViewItem {
        @Override
        public int getViewType() {
            return 4;
        }
    }

    private static class FooterErrorItem implements ViewItem {
        @Override
        public int getViewType() {
            return 5;
        }
    }

    private static class ReservationBorderItem implements ViewItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }
}
