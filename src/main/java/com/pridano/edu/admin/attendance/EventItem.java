/*
 * Mutable holder for one event entry: a type code used as the EventCache key, a resource id, a
 * drawable and an alias.
 */
package com.pridano.edu.admin.attendance;

import android.graphics.drawable.Drawable;

public class EventItem {
    /**
     * EventCache sets this to the resource id from the event color attribute.
     */
    private int eventId;

    private Drawable drawable;
    private CharSequence alias;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
