/*
 * Flow list row of view type 19 wrapping a FlowComment and a flag marking the last row. getName
 * gives the actor's name or null. buildContent joins the comment text with one formatted entry per
 * reminder and colors only the reminder part.
 */
package com.pridano.edu.admin.ui.flow.comment;

import android.content.Context;
import android.edu.admin.business.domain.FlowComment;
import android.edu.admin.business.domain.FormFlowAudit;
import android.text.SpannableString;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.util.SpanUtils;

import java.util.List;

public class FlowCommentItem implements FlowAdapter.FlowItem {
    FlowComment comment;
    boolean lastItem;

    public FlowCommentItem(FlowComment comment, boolean lastItem) {
        this.comment = comment;
        this.lastItem = lastItem;
    }

    public String getName() {
        return comment.actor != null ? comment.actor.name : null;
    }

    /**
     * Example: content "OK" with reminders [A, null, B] yields "OK" followed by the formatted A
     * and B, colored from index 2 to the end. With null content the whole string is colored. With
     * no reminders a plain span is returned, which is empty when content is also null, never null.
     */
    public SpannableString buildContent(Context context) {
        String content = comment.content;
        int index = content != null ? content.length() : 0;
        StringBuilder users = new StringBuilder();
        List<FormFlowAudit> auditedUsers = comment.reminders;
        if (ListUtils.isNotEmpty(auditedUsers)) {
            for (FormFlowAudit user : auditedUsers) {
                if (user != null && user.name != null) {
                    users.append(context.getString(R.string.flow_comment_content_format, user.name));
                }
            }
        }
        // length is taken before the content is inserted, so it counts only reminder text and
        // decides whether any coloring happens.
        int length = users.length();
        if (content != null) {
            users.insert(0, content);
        }
        // the appended reminder names after the content are colored
        SpannableString content1 = length > 0 ?
                SpanUtils.createColoredSpan(context, users.toString(), index, users.length(), R.color.palette_primary_color) :
                new SpannableString(users.toString());
        return content1;
    }

    @Override
    public int getViewType() {
        return 19;
    }
}
