/*
 * Renders one ordinary step of an approval flow: avatar, step name, colored status, time, optional
 * comment text and a grid of attached images. The constructor builds a nested
 * FlowCommentImageAdapter that shares the actor listener. bind fills every view from a
 * FlowAuditItem and hides the time, comment text, image grid and display name when their values
 * are empty or zero.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FlowNormalHolder extends FlowAdapter.FlowHolder<FlowAuditItem> {

    /**
     * Formats the item's millisecond time as year-month-day hour:minute; one instance is shared by
     * all holders.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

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
    @BindView(R.id.display_name)
    TextView displayName;

    private FlowCommentImageAdapter imageAdapter;
    private FlowAdapter.ActorListener listener;
    private Context context;

    public FlowNormalHolder(Context context ,ViewGroup parent , FlowAdapter.ActorListener listener) {
        super(context, parent, R.layout.adapter_flow_comment);
        this.context = context;
        this.listener = listener;
        this.imageAdapter = new FlowCommentImageAdapter(context);
        imageAdapter.setListener(listener);
        // The grid manager set two lines below replaces this linear one, so images lay out six per
        // row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(imageAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context ,6);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bind(FlowAuditItem item, FlowAdapter.ImageClickListener listener) {
        super.bind(item ,listener);
        List<String> images = item.getImages();

        String displayName = item.getDisplayName();

        // Only the first row (position 0) gets the top padding from flow_audit_margin_top. Every
        // other row gets zero, which also resets padding left over from a recycled first row.
        int margin = item.position == 0 ? context.getResources().getDimensionPixelOffset(R.dimen.flow_audit_margin_top) : 0;
        itemView.setPadding(itemView.getPaddingLeft()
                ,margin
                ,itemView.getPaddingRight()
                ,itemView.getPaddingBottom());

        this.displayName.setText(displayName);
        number.setText(item.getName());
        auditTypText.setText(item.buildAuditContent(context));
        auditTypText.setVisibility(TextUtils.isEmpty(item.buildAuditContent(context)) ? View.GONE : View.VISIBLE);
        approvedStatus.setText(item.getStatusName());
        GlideApp.with(context)
                .load(item.getImage())
                .placeholder(R.drawable.img_default_avatar_single)
                .error(R.drawable.img_default_avatar_single)
                .circleCrop()
                .into(statusIcon);
        time.setText(dateFormat.format(item.getTime()));
        // When the list is empty, the image adapter keeps whatever an earlier bind gave it, but
        // the grid is hidden further down.
        if (ListUtils.isNotEmpty(images)) {
            imageAdapter.setImages(images);
            imageAdapter.notifyDataSetChanged();
        }

        number.setTextColor(ContextCompat.getColor(context, item.getTextColor()));
        approvedStatus.setTextColor(ContextCompat.getColor(context, item.getColor()));

        // This holder never shows the flow type or sign icon. A flagged item keeps its connector
        // line's space but draws nothing.
        flowType.setVisibility(View.GONE);
        signIcon.setVisibility(View.GONE);
        verticalLine.setVisibility(item.flagged ? View.INVISIBLE : View.VISIBLE);
        // The time text is set above regardless; a time of zero or less only hides it.
        time.setVisibility(item.getTime() > 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(ListUtils.isNotEmpty(images) ? View.VISIBLE : View.GONE);
        this.displayName.setVisibility(!TextUtils.isEmpty(displayName) ? View.VISIBLE : View.GONE);
    }
}
