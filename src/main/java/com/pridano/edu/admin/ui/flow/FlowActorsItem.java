/*
 * Turns one FlowActor into a row model for the flow list, with view type 6. The constructor reads
 * the actor's auditor list once and stores its size, a multi-auditor flag and the list itself.
 * Name and image come from the first auditor, and the color comes from the actor's audit status.
 */
package com.pridano.edu.admin.ui.flow;

import android.edu.admin.business.domain.FlowActor;
import android.edu.admin.business.domain.FormFlowAudit;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.util.ListUtils;

import java.util.List;

public class FlowActorsItem implements FlowAdapter.FlowItem {

    FlowActor actor;

    boolean flagged;
    int position;
    //是否由多人审核
    boolean hasMultiple;

    int size;
    private List<FormFlowAudit> actors;

    public FlowActorsItem(FlowActor actor, int position, boolean flagged) {
        this.actor = actor;
        this.flagged = flagged;
        this.position = position;
        // An actor with two or more auditors sets hasMultiple to true. One auditor, or none,
        // leaves it false.
        this.size = ListUtils.sizeOf(actor.actors);
        this.hasMultiple = size > 1;
        this.actors = actor.actors;
    }

    public String getName() {
        // Returns null when the auditor list is empty, so the holder must handle a missing name.
        return ListUtils.isNotEmpty(actors) ? actors.get(0).name : null;
    }

    public String getImage() {
        return ListUtils.isNotEmpty(actors) ? actors.get(0).image : null;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    /**
     * Statuses 0 to 3 each map to their own color resource, and any other value falls back to the
     * tertiary text color. The result is a resource id, not a resolved color.
     */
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

}
