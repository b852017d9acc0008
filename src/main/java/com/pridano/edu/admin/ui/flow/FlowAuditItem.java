/*
 * Builds the row model for a single audit step, with view type 20. The constructor takes the first
 * auditor of the FlowActor and that auditor's audit record, and either can be null. Every getter
 * falls back to null or 0 when they are missing. Status color, text color and the comment text
 * with highlighted reminder names all come from the actor's audit status and that first audit.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FlowActor;
import android.edu.admin.business.domain.FlowAudit;
import android.edu.admin.business.domain.FormFlowAudit;
import android.text.TextUtils;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.util.SpanUtils;

import java.util.List;

public class FlowAuditItem implements FlowAdapter.FlowItem {

    boolean flagged;
    int position;
    FlowActor actor;
    FormFlowAudit firstActor;
    FlowAudit firstAudit;

    public FlowAuditItem(FlowActor actor, int position, boolean flagged) {
        this.actor = actor;
        this.position = position;
        this.flagged = flagged;
        // Only the first auditor is kept, so any later auditors in the list are not shown by this
        // item.
        this.firstActor = ListUtils.isNotEmpty(actor.actors) ? actor.actors.get(0) : null;
        this.firstAudit = firstActor != null ? firstActor.audit : null;
    }

    @Override
    public int getViewType() {
        return 20;
    }

    public String getName() {
        return firstActor != null ? firstActor.name : null;
    }

    public String getImage() {
        return firstActor != null ? firstActor.image : null;
    }

    public String getDisplayName() {
        // The display name is read from the actor, but it is returned only when a first auditor
        // exists.
        return firstActor != null ? actor.displayName : null;
    }

    public long getTime() {
        // Returns 0 when there is no audit record, so callers formatting the time must treat 0 as
        // "no time".
        return firstAudit != null ? firstAudit.auditTime : 0L;
    }

    public List<String> getImages() {
        return firstAudit != null ? firstAudit.images : null;
    }

    public String getStatusName() {
        return actor.statusName;
    }

    int getColor() {
        switch (actor.auditStatus) {
            case 0:
                return R.color.palette_primary_color;
            case 1:
                return R.color.color_1bc291;

            case 2:
                return R.color.color_ff6061;

            case 3:
                return R.color.im_color_bbb;
            default:
                return R.color.palette_tertiary_text_color;
        }
    }

    /**
     * Status 3 uses the tertiary text color, and every other status uses the 555555 color
     * resource.
     */
    int getTextColor() {
        switch (actor.auditStatus) {
            case 3:
                return R.color.palette_tertiary_text_color;

            default:
                return R.color.color_555555;
        }
    }

    /**
     * Joins the audit comment with one formatted string per named reminder and colors the reminder
     * part. For example, a comment "Agreed" (6 chars) and one reminder whose formatted string is L
     * chars long give text of length 6+L, with chars 6 to 6+L colored. It returns null when there
     * is no audit record.
     */
    String buildAuditContent(Context context) {
        if (firstAudit == null) return null;

        String auditContent = firstAudit.auditContent;

        // 计算审核内容长度
        int auditContentLength = auditContent != null ? auditContent.length() : 0;

        // 计算抄送人字符串的长度
        StringBuilder builder = new StringBuilder();
        List<FormFlowAudit> reminders = firstAudit.reminders;
        if (ListUtils.isNotEmpty(reminders)) {
            for (FormFlowAudit reminder : reminders) {
                // Null reminders, and reminders without a name, are skipped and add nothing to the
                // highlighted length.
                if (reminder != null && reminder.name != null) {
                    builder.append(context.getString(R.string.flow_comment_content_format, reminder.name));
                }
            }
        }

        // 抄送人所占长度
        int highlightLength = builder.length();

        // 拼接要高亮显示的文字
        builder.insert(0, auditContent != null ? auditContent : "");

        // Coloring is applied only when at least one reminder name was added. Otherwise the plain
        // comment is returned.
        if (highlightLength > 0) {
            return SpanUtils.createColoredSpan(context, builder.toString(), auditContentLength,
                    builder.length(), R.color.palette_primary_color).toString();
        }

        // If the combined text is the four letters "null", an empty string is returned instead.
        return TextUtils.equals(builder.toString(), "null") ? "" : builder.toString();
    }

}
