/*
 * Turns a paged list of Matter objects into a flat list of typed rows for a RecyclerView and binds
 * each row to the holder class chosen by its view type. appendMatters, clear and setError only
 * change stored state. Rows are rebuilt when a data-set-changed notification reaches dataObserver,
 * which gives each titled matter a border row, a main row and, for type 1, a detail row, then adds
 * one footer. Holders get their row item plus the hosting Fragment and MatterListener, and a main
 * row's unfold button reports back through expandListener so just that row is rebound.
 */
package com.pridano.edu.admin.ui.matter;

import android.content.Context;
import android.edu.admin.business.domain.Matter;
import android.network.resty.domain.PageEntity;
import android.app.statusbar.ViewRecycler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.ui.handle.HandleBase;
import com.pridano.edu.admin.widget.ImagesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter to support the data set with a given list of {@link android.edu.admin.business.domain.Matter}s.
 */

public class MatterAdapter extends ContextAdapter {
    //items
    private final List<MatterAdapter.ViewItem> items = new ArrayList<>();
    /**
     * One ViewRecycler is shared by every StandardItem, so main rows take their text views and
     * image groups from it before inflating new ones.
     */
    private final ViewRecycler viewCache = new ViewRecycler();
    //context
    private final Fragment fragmentManager;
    //listener
    private MatterAdapter.MatterListener listener;
    //data
    private List<Matter> matters = new ArrayList<>();
    /**
     * Last page info. While it is null, a rebuild ends the rows with the error footer.
     */
    private PageEntity.Page page;
    /**
     * Set by setError and reset by appendMatters. While it is true, the footer is the error/retry
     * row whatever the page state.
     */
    private boolean hasError;
    //construction

    MatterAdapter(Context context, Fragment fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        // Registering here lets dataObserver rebuild items on each notifyDataSetChanged; destroy
        // removes it again.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd,int position){
        // Every holder comes from createHolder, so the cast to ItemHolder holds.
        bindHolder((ItemHolder) hd, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        return createHolder(parent, viewType);
    }

    /**
     * Adds the page's matters after those already held, and the visible rows only change once the
     * caller notifies a data-set change. A null list adds nothing but still stores page and clears
     * the error flag.
     */
    void appendMatters(PageEntity.Page page, List<Matter> matters) {
        this.page = page;
        this.hasError = false;

        List<Matter> ls = nonNullMatters(matters);
        this.matters.addAll(ls);
    }

    private List<Matter> nonNullMatters(List<Matter> list) {
        return list != null ? list : Collections.<Matter>emptyList();
    }

    /**
     * Drops stored matters and page info but leaves hasError as it is. The current rows stay until
     * the next data-set-changed notification.
     */
    public void clear() {
        page = null;
        if (matters != null) {
            matters.clear();
        }
    }

    void setError(boolean hasError) {
        this.hasError = hasError;
    }

    void setListener(MatterAdapter.MatterListener listener) {
        this.listener = listener;
    }

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Rebuilds items from scratch. Example: two titled matters, the second of type 1, a page
        // not at its end and no error give border, main, border, main, detail and the more-footer,
        // which is six rows.
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();

            // With no matters the list stays empty, so no footer is shown, not even the error
            // footer.
            if (matters == null || matters.isEmpty()) {
                return;
            }

            for (Matter matter : matters) {
                // A matter with no title produces no rows at all, so it gets no border or detail
                // row either.
                if (matter == null || TextUtils.isEmpty(matter.title)) {
                    continue;
                }

                items.add(new MatterAdapter.TodoBorderItem());
                items.add(new MatterAdapter.StandardItem(matter, viewCache));
                if(matter.type == 1){
                    items.add(new MatterAdapter.DetailItem(matter));
                }
            }

            // Exactly one footer ends the list: "more" while pages remain, "end" on the last page,
            // and the error footer when hasError is set or no page is known.
            if (!hasError && page != null) {
                if(!page.isEnd()) {
                    items.add(new MatterAdapter.FooterMoreItem());
                }
                else{
                    items.add(new FooterEndItem());
                }
            } else {
                items.add(new MatterAdapter.FooterErrorItem());
            }
        }

        // when the last row is reported, rebuild the footer from the current paging state
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);

            // Only positionStart is checked, and itemCount is ignored. A footer always ends a
            // non-empty list, so a main row expanded through expandListener never matches and is
            // just rebound. Example: with six rows, setError(true) then notifyItemChanged(5) swaps
            // the more-footer for the error footer.
            if (positionStart + 1 == items.size()) {
                if (!hasError && page != null) {
                    if(!page.isEnd()){
                        items.set(positionStart, new MatterAdapter.FooterMoreItem());
                    }
                    else {
                        items.set(positionStart, new FooterEndItem());
                    }
                } else {
                    items.set(positionStart, new MatterAdapter.FooterErrorItem());
                }
            }
        }
    };

    /**
     * Handed to every StandardHolder. Rebinding the row lets it pick up the Matter's changed open
     * flag.
     */
    private MatterAdapter.ItemChangeListener expandListener = new MatterAdapter.ItemChangeListener() {
        @Override
        public void onItemChanged(int position, StandardItem matter) {
            notifyItemChanged(position);
        }
    };

    @Override
    public int getItemViewType(int position) {
        // The view type is read from the rebuilt items, so position must be below getItemCount.
        return items.get(position).getViewType();
    }

    public MatterAdapter.ItemHolder createHolder(ViewGroup parent, int viewType) {
        MatterAdapter.ItemHolder hd = null;

        // Each ViewItem type constant maps to one holder class with its own layout. The border,
        // more and end holders keep the empty base bind.
        switch (viewType) {
            case MatterAdapter.ViewItem.TYPE_TODO_BORDER:
                hd = new TodoBorderHolder(context, parent);
                break;
            case ViewItem.TYPE_MATTER_ITEM:
                hd = new StandardHolder(context, parent, expandListener);
                break;

            case MatterAdapter.ViewItem.TYPE_MORE:
                hd = new MatterAdapter.FooterMoreHolder(context, parent);
                break;

            case MatterAdapter.ViewItem.TYPE_END:
                hd = new MatterAdapter.FooterEndHolder(context, parent);
                break;

            case MatterAdapter.ViewItem.TYPE_ERROR:
                hd = new MatterAdapter.FooterErrorHolder(context, parent);
                break;
            case MatterAdapter.ViewItem.TYPE_DETAIL:
                hd = new DetailHolder2(context, parent);
                break;
        }

        return hd;
    }

    public void bindHolder(MatterAdapter.ItemHolder hd, int position) {
        MatterAdapter.ViewItem item = items.get(position);
        // Each holder gets the row item plus the shared Fragment and listener. The view type from
        // getItemViewType makes sure the item has the class that holder expects.
        hd.bind(fragmentManager, item, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    int getLastPosition() {
        // Returns -1 when there are no rows.
        return getItemCount() - 1;
    }

    @Override
    public void destroy() {
        // Stops later notifications from rebuilding items before the lists and cached views are
        // dropped.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();

        if (matters != null)
            matters.clear();

        viewCache.clear();
    }


    /**
     * Extends the image click listener so the same object can be handed to each main row's image
     * grid.
     */
    public interface MatterListener extends ImagesAdapter.ImageClickListener {
        void onFlowClick(String matterId);
        void onRetry();
    }

    /**
     * These constants double as RecyclerView view types, so each must stay distinct.
     */
    public interface ViewItem {

        int TYPE_TODO_BORDER=1;
        int TYPE_MATTER_ITEM=2;

        int TYPE_MORE=3;
        int TYPE_END=4;
        int TYPE_ERROR=5;
        int TYPE_DETAIL=6;

        int getViewType();
    }

    public static abstract class ItemHolder<TI extends MatterAdapter.ViewItem> extends HandleBase.HandleHolder {

        ItemHolder(Context context, ViewGroup parent, int res) {
            super(context, parent, res);
        }

        /**
         * Does nothing by default. Subclasses that show data or handle clicks override it.
         */
        public void bind(Fragment fragmentManager, TI item, MatterAdapter.MatterListener listener) {
        }
    }

    private static class TodoBorderItem implements MatterAdapter.ViewItem {

        @Override
        public int getViewType() {
            return MatterAdapter.ViewItem.TYPE_TODO_BORDER;
        }
    }

    private static class DetailItem implements MatterAdapter.ViewItem {
        /**
         * Kept so the detail row can report this matter's flowID when tapped.
         */
        Matter matter;

        public DetailItem(Matter matter){
            this.matter = matter;
        }
        @Override
        public int getViewType() {
            return MatterAdapter.ViewItem.TYPE_DETAIL;
        }
    }

    private static class StandardItem implements MatterAdapter.ViewItem {
        /**
         * The adapter's shared cache, carried on the item so the static holder can reach it.
         */
        private final ViewRecycler viewCache;
        private final Matter matter;

        public StandardItem(Matter matter, ViewRecycler viewCache) {
            this.viewCache = viewCache;
            this.matter = matter;
        }
        List<String> getContents(){
            return matter.contents;
        }

        @Override public int getViewType() {
            return ViewItem.TYPE_MATTER_ITEM;
        }
    }

    private static class FooterMoreItem implements MatterAdapter.ViewItem {

        @Override
        public int getViewType() {
            return MatterAdapter.ViewItem.TYPE_MORE;
        }
    }

    private static class FooterErrorItem implements MatterAdapter.ViewItem {

        @Override
        public int getViewType() {
            return MatterAdapter.ViewItem.TYPE_ERROR;
        }
    }

    private static class FooterEndItem implements MatterAdapter.ViewItem {

        @Override
        public int getViewType() {
            return MatterAdapter.ViewItem.TYPE_END;
        }
    }

    /**
     * Lets a main row ask the adapter to rebind it after its unfold state changes.
     */
    interface ItemChangeListener {
        void onItemChanged(int position, StandardItem item);
    }

    static class StandardHolder extends ItemHolder<StandardItem> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.matter_status)
        ImageView matterStatus;
        @BindView(R.id.container_layout)
        LinearLayout containerLayout;
        @BindView(R.id.icon_unfold)
        TextView iconUnfold;
        private ItemChangeListener expandListener;

        StandardHolder(Context context, ViewGroup parent, ItemChangeListener expandListener) {
            super(context, parent, R.layout.adapter_mine_matter);
            // Kept for the unfold button's click handler.
            this.expandListener = expandListener;
        }

        @Override
        public void bind(Fragment fragmentManager, final StandardItem item, MatterListener listener) {
            super.bind(fragmentManager, item, listener);
            final Matter matter = item.matter;
            // open lives on the Matter, so an expansion survives rebinding and recycling of this
            // holder.
            boolean unfold = matter.open;

            title.setText(matter.title);
            matterStatus.setImageResource(getStatusIcon(item.matter.status));
            List<String> images = matter.images;
            // Shown only when the matter is still folded and has more than three images. For
            // example, five folded images show it, while three images never do.
            iconUnfold.setVisibility(images != null && !images.isEmpty()
                    && images.size() > 3 && !unfold ? View.VISIBLE : View.GONE);

            addTextItems(fragmentManager.getContext(), item.getContents(), item.viewCache);
            iconUnfold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandListener != null) {
                        // The matter is marked open before notifying, so the rebind hides this
                        // button and shows every image. Nothing happens without an expandListener.
                        matter.open=true;
                        expandListener.onItemChanged(getAdapterPosition(), item);
                    }
                }
            });

            Context context = fragmentManager.getContext();
            // Clears views left from the previous bind before the text rows and image group are
            // added again.
            containerLayout.removeAllViews();

            ViewRecycler viewRecycler = item.viewCache;
            addTextItems(context, item.getContents(), viewRecycler);
            addImageGroup(context, unfold, images, viewRecycler, listener);
        }
        /**
         * Maps status 1 and 2 to their labels; any other status gives resource id 0.
         */
        private int getStatusIcon(int status) {
            int resId = 0;

            switch (status) {
                case 1:
                    resId = R.drawable.label_matter_ok;
                    break;
                case 2:
                    resId = R.drawable.label_matter_no;
                    break;
            }

            return resId;
        }

        private void addTextItems(Context context, List<String> contents, ViewRecycler viewRecycler) {
            // Null or empty contents add nothing, and null entries inside the list are skipped.
            if(contents==null || contents.isEmpty())return;

            for (String info : contents) {
                if (info == null) {
                    continue;
                }
                // Each text row is taken from viewRecycler under key 0 when one is available,
                // otherwise inflated.
                View textView = obtainTextView(context, containerLayout, viewRecycler);
                ((TextView) textView.findViewById(R.id.txt_item_info)).setText(info);

                containerLayout.addView(textView);
            }
        }
        private ImagesAdapter imagesAdapter;

        /**
         * Adds one image grid view after the text rows. Folded matters pass a limit of 3 to the
         * adapter, and unfolded ones pass the full list.
         */
        private void addImageGroup(Context context, boolean unfold, List<String> images, ViewRecycler viewRecycler, MatterListener listener) {
            if (images == null || images.isEmpty()) {
                return;
            }

            View view = obtainImagesView(context, containerLayout, viewRecycler);
            RecyclerView imagesGroup = (RecyclerView) view.findViewById(R.id.images_group);

            // A new ImagesAdapter is made on every bind, replacing the previous one.
            imagesAdapter = new ImagesAdapter(context);

            // Three columns, so the three images shown while folded fill one row.
            imagesGroup.setLayoutManager(new GridLayoutManager(context,3));
            imagesGroup.setAdapter(imagesAdapter);

            if(!unfold) {
                imagesAdapter.setImagesWithLimit(images,3);
            }
            else{
                imagesAdapter.setImages(images);
            }
            imagesAdapter.notifyDataSetChanged();
            imagesAdapter.setClickListener(listener);
            containerLayout.addView(view);
        }

        private View obtainImagesView(Context context, LinearLayout parent, ViewRecycler viewRecycler) {
            // Key 1 keeps image-group views apart from the text rows stored under key 0 in the
            // shared recycler.
            View view = viewRecycler.obtain(1);
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with attachToRoot false because the caller attaches it with
                // containerLayout.addView.
                view = inflater.inflate(R.layout.adapter_mine_matter_leave_item, parent, false);
            }
            return view;
        }

        private View obtainTextView(Context context, LinearLayout parent, ViewRecycler viewRecycler) {
            View view = viewRecycler.obtain(0);
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.adapter_mine_matter_item, parent, false);
            }
            return view;
        }
    }

    public static class FooterEndHolder
            extends ItemHolder<FooterEndItem> {

        FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    public static class FooterMoreHolder
            extends ItemHolder<FooterMoreItem> {

        FooterMoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }


    public static class DetailHolder2 extends ItemHolder<DetailItem> {
        DetailHolder2(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_matter_detail);
        }

        @Override
        public void bind(Fragment fragmentManager, final DetailItem item, final MatterAdapter.MatterListener listener) {
            super.bind(fragmentManager,item,listener);
            // Tapping anywhere on the detail row reports the matter's flowID to the listener, if
            // one is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onFlowClick(item.matter.flowID);
                    }
                }
            });
        }
    }

    public static class FooterErrorHolder
            extends ItemHolder<FooterErrorItem> {

        FooterErrorHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_error);
        }

        @Override
        public void bind(Fragment fragmentManager, FooterErrorItem matter, final MatterAdapter.MatterListener view) {
            super.bind(fragmentManager, matter, view);

            // Tapping the error footer asks the listener to retry. Without a listener the tap does
            // nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (view != null) {
                        view.onRetry();
                    }
                }
            });
        }
    }

    public static class TodoBorderHolder
            extends ItemHolder<MatterAdapter.TodoBorderItem> {
        public TodoBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

}
