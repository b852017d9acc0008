/*
 * Small UI helpers: reading the build channel, throttling repeated actions by an integer code,
 * formatting a color as hex, and adjusting NumberPicker internals. The throttle keeps its last
 * allowed times in one static map shared by all callers. The picker helpers reach
 * platform-internal views and fields and do nothing when those are absent.
 */
package com.pridano.edu.admin.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.util.SparseArrayCompat;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.Locale;

public class UiUtils {

    /**
     * Maps each action code to the time of its last allowed run; reads and writes happen only
     * inside the synchronized allowAction.
     */
    private final static SparseArrayCompat<Long> lastActionTimes = new SparseArrayCompat<>();

    public static String getChannel(Context context) {
        // Walle returns "Official" when the package carries no channel.
        return com.meituan.android.walle.WalleChannelReader.getChannel(context, "Official");
    }

    public synchronized static boolean allowAction(int code, long limitTime) {
        final Long lastTime = lastActionTimes.get(code);
        final Long currentTime = System.currentTimeMillis();
        // With a limit of 500 ms, a call at 1000 passes, a call at 1300 is refused, and a call at
        // 1500 passes again; refused calls do not move the stored time.
        if (lastTime == null || currentTime - lastTime >= limitTime) {
            lastActionTimes.put(code, currentTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Alpha is dropped and the digits are lower case, so opaque red gives #ff0000.
     */
    public static String toHexColor(int color) {
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        return String.format(Locale.getDefault(), "#%02x%02x%02x", r, g, b);
    }

    public static void makeNumberPickerReadOnly(NumberPicker picker) {
        if (picker != null) {
            // The picker's internal input field is looked up by resource name, first in the
            // android package and then in com.android.internal.
            EditText pickerText = (EditText) picker.findViewById(picker.getResources().getIdentifier("numberpicker_input", "id", "android"));
            if (pickerText == null) {
                pickerText = (EditText) picker.findViewById(picker.getResources().getIdentifier("numberpicker_input", "id", "com.android.internal"));
            }
            if (pickerText != null) {
                pickerText.setFocusable(false);
                // An unfocusable field cannot be edited with the keyboard, and the empty array
                // replaces any input filters the picker had set.
                pickerText.setFilters(new InputFilter[] {});
            }
        }
    }

    public static void setPickerDividerDrawable(NumberPicker picker, Drawable divider) {
        if (picker != null && divider != null) {
            Field selectionDivider;
            try {
                // mSelectionDivider is a private platform field set by reflection; if it is
                // missing or inaccessible, the picker keeps its own divider.
                selectionDivider = picker.getClass().getDeclaredField("mSelectionDivider");
                selectionDivider.setAccessible(true);
                selectionDivider.set(picker, divider);
                picker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException ee) {
                // Do nothing.
            }
        }
    }

}
