/*
 * Holds the local broadcast action names that screens use to tell one another to reload, plus two
 * static helpers. One helper builds a per-fragment receiver key and the other sends the
 * message-history broadcast. There is no state here; a broadcast only arrives when sender and
 * receiver use the same constant string.
 */
package com.pridano.edu.admin.event;

import android.app.broadcast.LocalBroadcastHelper;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Names of the local broadcasts that screens send to each other through
 * {@link LocalBroadcastHelper}, and the key a fragment registers its receiver under.
 */
public final class EventActions {

    /** A todo was handled; the todo and attendance lists reload. */
    public static final String todoListAction = "com.pridano.edu.admin.action.TODO_LIST";

    /** A psychological event was added; the event list reloads. */
    public static final String eventListAction = "com.pridano.edu.admin.action.EVENT_LIST";

    /** Something shown in the message list changed; the index notice list refreshes. */
    public static final String messageHistoryAction = "com.pridano.edu.admin.action.MESSAGE_HISTORY";

    /** A review was submitted; the counseling page reloads. */
    public static final String notifyReviewAction = "com.pridano.edu.admin.action.NOTIFY_REVIEW";

    /** Members were picked to be reminded; the extras carry them to the flow page. */
    public static final String reminderMemberAction = "com.pridano.edu.admin.action.REMINDER_MEMBER";

    /** An approval was done; the approval lists reload. */
    public static final String alreadyApproveAction = "com.pridano.edu.admin.action.ALREADY_APPROVE";

    /**
     * The private constructor leaves only the constants and static helpers.
     */
    private EventActions() {
    }

    /**
     * The key a fragment registers its receiver under and later unregisters with. It is the same
     * for the same fragment instance and differs between instances, so two open copies of one
     * screen keep their own receivers.
     */
    public static String fragmentAction(Fragment fragment) {
        // The identity hash is used instead of hashCode, so a fragment class that overrides
        // hashCode cannot make two instances share a key; register and unregister must pass the
        // same instance to get the same string.
        return fragment.getClass().getName() + "@" + System.identityHashCode(fragment);
    }

    /** Tells the message list that its history changed. */
    public static void sendMessageHistory(Context context) {
        // Sends with null extras, so receivers of messageHistoryAction get no payload and must
        // reload from their own source.
        LocalBroadcastHelper.send(context, messageHistoryAction, null);
    }
}
