/*
 * Lists the individual approvers under one multi-person approval step. Each row shows an avatar,
 * name, colored status, a comment that may end in highlighted reminder names, and a four-column
 * image grid. Callers set the listener, then call setActor, then notifyDataSetChanged. That fires
 * the observer registered in the constructor, which rebuilds the rows from the actor's actors
 * list. Each row is an AuditUserItem bound by a UserHolder, the only view type here.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FlowActor;
import android.edu.admin.business.domain.FlowAudit;
import android.edu.admin.business.domain.FormFlowAudit;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowOrSignAdapter extends ContextAdapter {
    private List<FlowOrSignItem> items = new ArrayList<>();
    private FlowAdapter.ActorListener listener;
    private FlowActor actor;

    /**
     * Rows are rebuilt only here, so setActor alone changes nothing on screen. A null actor, an
     * empty actors list or null entries produce no rows.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (actor != null) {
                List<FormFlowAudit> actors = actor.actors;
                if (ListUtils.isNotEmpty(actors)) {
                    for (FormFlowAudit audit: actors) {
                        if (audit != null) {
                            items.add(new AuditUserItem(audit));
                        }
                    }
                }
            }
        }
    };


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseUserHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    FlowOrSignAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * The listener is handed to each UserHolder when it is created, so it must be set before the
     * first holders exist; holders made earlier keep the old value.
     */
    void setListener(FlowAdapter.ActorListener listener) {
        this.listener = listener;
    }


    /**
     * Returns null for any type other than UserHolder.TYPE, the only type AuditUserItem reports.
     */
    public BaseUserHolder createHolder(ViewGroup parent ,int viewType) {
        BaseUserHolder holder = null;
        switch (viewType) {
            case UserHolder.TYPE:
                holder = new UserHolder(context ,parent , listener);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseUserHolder holder ,int position) {
        //noinspection unchecked
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    void setActor(FlowActor actor) {
        this.actor = actor;
    }

    /**
     * With the observer unregistered, later notifyDataSetChanged calls no longer rebuild the rows.
     */
    @Override
    public void destroy() {
        super.destroy();
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    static class UserHolder extends BaseUserHolder<AuditUserItem> {
        static final int TYPE = 1;

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.reason)
        TextView reason;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        private FlowCommentImageAdapter imageAdapter;
        private final Context context;

        UserHolder(Context context, ViewGroup parent ,FlowAdapter.ActorListener listener) {
            super(context, parent, R.layout.adapter_flow_or_sign_user);
            this.context = context;
            // Each holder owns its own image adapter and passes the actor listener into it.
            this.imageAdapter = new FlowCommentImageAdapter(context);
            imageAdapter.setListener(listener);
            GridLayoutManager layoutManager = new GridLayoutManager(context,4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(imageAdapter);
        }

        @Override
        void bind(AuditUserItem item) {
            super.bind(item);

            // When formFlowAudit.audit is null, the status text is null and its color falls to the
            // second color. Images are hidden, and since buildContent returns null, the reason is
            // hidden too.
            FormFlowAudit formFlowAudit = item.audit;
            FlowAudit flowAudit = formFlowAudit.audit;
            //avatar
            String image = formFlowAudit.image;
            GlideApp.with(context)
                    .load(image)
                    .placeholder(R.drawable.icon_mine_top_head)
                    .error(R.drawable.icon_mine_top_head)
                    .circleCrop()
                    .into(avatar);
            //userName
            String name = formFlowAudit.name;
            this.userName.setText(name);
            reason.setText(item.buildContent(context));
            //status
            String statusName = flowAudit != null ? flowAudit.status : null;
            status.setText(statusName);
            // The first color is used only when the audit flag is true; otherwise, including a
            // missing audit, the second is used.
            int statusColor = flowAudit != null && flowAudit.audit ?
                    context.getResources().getColor(R.color.color_1bc291)
                    : context.getResources().getColor(R.color.color_ff6061);
            status.setTextColor(statusColor);

            //images
            List<String> images = flowAudit != null ? flowAudit.images : null;
            boolean showImages = (flowAudit != null && !ListUtils.isNullOrEmpty(images));
            // With no images, the grid adapter keeps its earlier contents, but the list is hidden
            // below.
            if (showImages) {
                imageAdapter.setImages(flowAudit.images);
                imageAdapter.notifyDataSetChanged();
            }
            recyclerView.setVisibility(showImages ? View.VISIBLE : View.GONE);

            reason.setVisibility(TextUtils.isEmpty(item.buildContent(context)) ? View.GONE : View.VISIBLE);
        }
    }

    private static class AuditUserItem implements FlowOrSignItem {

        private final FormFlowAudit audit;
        private final FlowAudit flowAudit;

        AuditUserItem(FormFlowAudit audit) {
            this.audit = audit;
            this.flowAudit = audit.audit;
        }

        /**
         * Builds the audit comment followed by one formatted line per named reminder, tinting just
         * the reminder part.
         */
        SpannableString buildContent(Context context) {
            if (flowAudit == null) {
                return null;
            }
            String auditContent = flowAudit.auditContent;
            int length = auditContent != null ? auditContent.length() : 0;
            //remind
            StringBuilder builder = new StringBuilder();
            List<FormFlowAudit> reminders = flowAudit.reminders;
            if (ListUtils.isNotEmpty(reminders)) {
                for (FormFlowAudit audit: reminders) {
                    if (audit != null && audit.name != null) {
                        builder.append(context.getString(R.string.flow_comment_content_format ,audit.name));
                    }
                }
            }
            // This is measured before the comment is inserted, so it counts only reminder text and
            // decides whether to color at all.
            int remindLength = builder.length();
            builder.insert(0 ,auditContent != null ? auditContent : "");

            // The span runs from the comment length to the end. Example: comment "OK" (length 2)
            // plus reminders adding 8 characters give a 10-character string colored from 2 to 10;
            // with a null comment the span starts at 0. Without reminders the plain comment is
            // returned, and a literal "null" string becomes empty.
            return remindLength > 0 ? SpanUtils.createColoredSpan(context ,builder.toString() ,length ,builder.length() ,R.color.palette_primary_color)
                    : new SpannableString(TextUtils.equals(builder.toString(), "null") ? "" : builder.toString());
        }

        @Override
        public int getViewType() {
            return UserHolder.TYPE;
        }
    }

    static abstract class BaseUserHolder <TI extends FlowOrSignItem> extends ItemHolder {

        BaseUserHolder(Context context, ViewGroup parent, int resId) {
            super(context ,parent ,resId);
        }

        /**
         * The default does nothing; UserHolder calls super before filling its views.
         */
        void bind(TI item) {
        }
    }

    public interface FlowOrSignItem {
        int getViewType();
    }
}
