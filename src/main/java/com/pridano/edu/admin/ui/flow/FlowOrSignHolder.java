/*
 * Renders one approval-flow step that may involve several approvers, either or-sign or and-sign.
 * For a single approver it shows that person's name. For several it shows a headcount, the sign
 * type, a triangle toggle and, unless the actor is checked, a nested list driven by a
 * FlowOrSignAdapter. Tapping the triangle reports the item position to the actor listener.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FlowActor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.image.GlideApp;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FlowOrSignHolder extends FlowAdapter.FlowHolder<FlowActorsItem> {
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

    private FlowOrSignAdapter userAdapter;
    private FlowAdapter.ActorListener listener;
    private Context context;

    public FlowOrSignHolder(Context context ,ViewGroup parent ,FlowAdapter.ActorListener listener) {
        super(context ,parent ,R.layout.adapter_flow_item_or_sign);
        this.context = context;
        this.listener = listener;
        // The listener is set before the adapter creates any holders, since FlowOrSignAdapter
        // passes it to each holder only at creation.
        this.userAdapter = new FlowOrSignAdapter(context);
        userAdapter.setListener(listener);
        recyclerView.addItemDecoration(new UserDividerDecoration(context ,R.drawable.icon_horizontal_line ,R.dimen.flow_user_decoration_left_margin));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(userAdapter);
    }

    @Override
    public void bind(FlowActorsItem item, FlowAdapter.ImageClickListener listener) {
        // item.actor must not be null: it is dereferenced below without a check.
        super.bind(item ,listener);
        FlowActor actor = item.actor;
        boolean hasMultiple = item.hasMultiple;

        // Only position 0 gets the top padding; other rows reset it to zero so recycled views
        // don't keep it.
        int margin = item.position == 0 ? context.getResources().getDimensionPixelOffset(R.dimen.flow_audit_margin_top) : 0;
        itemView.setPadding(itemView.getPaddingLeft()
                ,margin
                ,itemView.getPaddingRight()
                ,itemView.getPaddingBottom());
        //items
        usersGroup.setVisibility(!hasMultiple || actor.isCheck ? View.GONE : View.VISIBLE);
        // With one approver, the flow type and triangle are hidden. The user group above shows
        // only for several approvers whose actor is not checked.
        flowType.setVisibility(!hasMultiple ? View.GONE : View.VISIBLE);
        signIcon.setVisibility(!hasMultiple ? View.GONE : View.VISIBLE);
        verticalLine.setVisibility(item.flagged ? View.INVISIBLE : View.VISIBLE);
        time.setVisibility(actor.auditTime > 0 ? View.VISIBLE : View.GONE);
        //triangle
        signIcon.setImageResource(!actor.isCheck ? R.drawable.icon_review_triangle_s : R.drawable.icon_review_triangle_n);
        //avatar
        GlideApp.with(context)
                .load(item.getImage())
                .placeholder(R.drawable.img_default_avatar_single)
                .error(R.drawable.img_default_avatar_single)
                .circleCrop()
                .into(statusIcon);

        if (item.hasMultiple) {
            // setActor must come before notifyDataSetChanged because the adapter's observer reads
            // the actor while rebuilding its rows. In the single branch the adapter keeps its last
            // actor, but its group is hidden above.
            userAdapter.setActor(actor);
            userAdapter.notifyDataSetChanged();
            number.setText(context.getString(R.string.flow_audit_number_people,item.size));
            // auditType 0 selects the or-sign name and any other value the and-sign name. When
            // auditStatus is 3 the bare name is shown; otherwise it is wrapped by
            // flow_audit_format.
            String auditTypeName = context.getString(actor.auditType == 0 ? R.string.flow_audit_or_sign : R.string.flow_audit_and_sign);
            String text = context.getString(R.string.flow_audit_format,auditTypeName);
            flowType.setText(actor.auditStatus == 3 ? auditTypeName : text);
        }else {
            number.setText(item.getName());
            flowType.setText(null);
        }
        // The time text is set even when it was hidden above for a time of zero or less.
        time.setText(dateFormat.format(actor.auditTime));
        approvedStatus.setText(actor.statusName);

        auditTypText.setText(actor.auditType == 0 ? R.string.flow_audit_or_sign_type_text : R.string.flow_audit_and_sign_type_text);

        approvedStatus.setTextColor(ContextCompat.getColor(context, item.getColor()));
        // Both texts take the primary color only while auditStatus is 0; any other status uses the
        // second color.
        flowType.setTextColor(ContextCompat.getColor(context ,actor.auditStatus == 0 ? R.color.palette_primary_color : R.color.im_color_bbb));
        number.setTextColor(ContextCompat.getColor(context ,actor.auditStatus == 0 ? R.color.palette_primary_color : R.color.im_color_bbb));

        signIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is qualified with FlowOrSignHolder.this because the bind parameter named
                // listener, an image click listener, shadows the field.
                if (FlowOrSignHolder.this.listener != null) {
                    FlowOrSignHolder.this.listener.onActorClick(item.position);
                }
            }
        });
    }
}
