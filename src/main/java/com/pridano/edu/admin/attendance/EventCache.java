/*
 * Maps event type codes to EventItem values holding a resource id, an alias and a drawable, read
 * from the style resources listed in the events array. Each getInstance call builds a new cache.
 * getEvent loads the map on its first call and falls back to the type 0 entry for unknown codes.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class EventCache {
    private Context context;

    private SparseArrayCompat<EventItem> events;

    private EventCache(Context context) {
        this.events = new SparseArrayCompat<>();
        this.context = (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private synchronized void loadEvents() {
        // Loads only while the map is empty. Items are keyed by type, which is 0 when the style
        // omits it, and the last item read for a type wins.
        if (this.events.size() == 0) {
            TypedArray type = this.context.getResources().obtainTypedArray(R.array.events);
            // Each element is a style resource read through the PsychologicalEvent styleable, and
            // only the attributes set in that style reach the switch.
            for (int i = 0; i < type.length(); ++i) {
                int itemResId = type.getResourceId(i, 0);
                TypedArray eventItem = this.context.obtainStyledAttributes(itemResId, StyleableAttrs.PsychologicalEvent);
                final EventItem psEvent = new EventItem();
                for (int j = 0; j < eventItem.getIndexCount(); ++j) {
                    int attr = eventItem.getIndex(j);
                    switch (attr) {
                        case R.styleable.PsychologicalEvent_eventColor:
                            // eventId receives the resource id of the color attribute, not a
                            // resolved color value.
                            psEvent.setEventId(eventItem.getResourceId(attr, 0));
                            break;
                        case R.styleable.PsychologicalEvent_eventAlias:
                            psEvent.setAlias(eventItem.getText(attr));
                            break;
                        case R.styleable.PsychologicalEvent_eventBackground:
                            // getDrawable loads a Drawable for each item, so each cache instance
                            // holds its own drawables.
                            psEvent.setDrawable(eventItem.getDrawable(attr));
                            break;
                        case R.styleable.PsychologicalEvent_eventType:
                            psEvent.setType(eventItem.getInt(attr, 0));
                            break;
                    }
                }
                this.events.put(psEvent.getType(), psEvent);
                eventItem.recycle();
            }
            type.recycle();
        }
    }

    /**
     * The argument is matched against each item's type key. Unknown values return the type 0
     * entry, or null when that is also missing.
     */
    public EventItem getEvent(int eventId){
        loadEvents();
        final EventItem eventItem = this.events.get(eventId);
        return (null == eventItem ? this.events.get(0) : eventItem);
    }

    public static synchronized EventCache getInstance(Context context) {
        return new EventCache(context);
    }
}
