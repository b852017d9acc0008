/*
 * Shows one FlowCommentItem in the adapter_flow_comment layout: the actor name, the built content,
 * the creation time, a circular avatar loaded through Glide, and a six-column grid of attached
 * images. Each holder owns its own FlowCommentImageAdapter, which shares the holder's
 * ActorListener so image taps reach the same listener. bind resets every visibility on each call,
 * so a recycled holder never keeps a previous row's state.
 */
package com.pridano.edu.admin.ui.flow.comment;

import android.content.Context;
import android.edu.admin.business.domain.FlowComment;
import android.edu.admin.business.domain.FormFlowAudit;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.ui.flow.FlowCommentImageAdapter;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FlowCommentHolder extends FlowAdapter.FlowHolder<FlowCommentItem> {
    /**
     * One formatter is shared by every holder and formats to minute precision in the default time
     * zone.
     */
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

    private FlowAdapter.ActorListener listener;
    private Context context;
    private FlowCommentImageAdapter imageAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.status_icon)
    ImageView statusIcon;
    @BindView(R.id.vertical_line)
    ImageView verticalLine;
    @BindView(R.id.approved_status)
    TextView approvedStatus;
    @BindView(R.id.flow_type)
    TextView flowType;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.users_group)
    View usersGroup;
    @BindView(R.id.sign_icon)
    ImageView signIcon;
    @BindView(R.id.audit_type_text)
    TextView auditTypText;
    @BindView(R.id.time)
    TextView time;

    public FlowCommentHolder(Context context, ViewGroup parent, FlowAdapter.ActorListener listener) {
        super(context, parent, R.layout.adapter_flow_comment);
        this.context = context;
        this.listener = listener;
        this.imageAdapter = new FlowCommentImageAdapter(context);
        this.imageAdapter.setListener(listener);
        // Six images per row, so eight images take two rows (6 + 2).
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
        // recyclerView is used right after super returns, so it must already be bound by then.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void bind(FlowCommentItem item, FlowAdapter.ImageClickListener payload) {
        super.bind(item, payload);
        FlowComment comment = item.comment;
        FormFlowAudit auditUser = comment.actor;
        number.setText(item.getName());
        auditTypText.setText(item.buildContent(context));
        auditTypText.setVisibility(item.buildContent(context) == null ? View.GONE : View.VISIBLE);
        // The time is formatted even when createTime is 0; that row shows the epoch, but the view
        // is hidden further down.
        time.setText(dateFormat.format(comment.createTime));
        // A missing actor passes a null model, and the default avatar set as both placeholder and
        // error drawable takes its place.
        GlideApp.with(context)
                .load(auditUser != null ? auditUser.image : null)
                .placeholder(R.drawable.img_default_avatar_single)
                .error(R.drawable.img_default_avatar_single)
                .circleCrop()
                .into(statusIcon);
        // With no images the adapter keeps its previous list. The grid is hidden below for that
        // case, so the stale images never show.
        if (ListUtils.isNotEmpty(comment.images)) {
            imageAdapter.setImages(comment.images);
            imageAdapter.notifyDataSetChanged();
        }
        // These two views are always hidden for comment rows; approvedStatus and usersGroup are
        // bound but never touched here.
        flowType.setVisibility(View.GONE);
        signIcon.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the connector's space, so the last row lines up with
        // the rows above it.
        verticalLine.setVisibility(item.lastItem ? View.INVISIBLE : View.VISIBLE);
        time.setVisibility(comment.createTime > 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(ListUtils.isNotEmpty(comment.images) ? View.VISIBLE : View.GONE);
    }
}
