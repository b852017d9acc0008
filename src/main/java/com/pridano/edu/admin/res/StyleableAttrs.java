/*
 * Re-exports the generated R.styleable arrays in one class, so code that reads styled attributes
 * refers to these fields rather than to R. Each field is the same array object as its R
 * counterpart. An index obtained through it therefore matches that attribute's position in the
 * declare-styleable, and the generated index constants can be compared against it.
 */
package com.pridano.edu.admin.res;

import com.pridano.edu.admin.R;

/**
 * The attribute arrays the typed-array caches and DownSelect read with obtainStyledAttributes.
 * Each is the aapt-generated R.styleable array, sorted by attribute id, so the index a cache gets
 * from TypedArray.getIndex(j) is the attribute's position in its declare-styleable (res/values/attrs.xml).
 */
public final class StyleableAttrs {

    /**
     * These are references, not copies: writing to an element here would also change the array in
     * R.styleable that every reader shares.
     */
    public static final int[] Access = R.styleable.Access;
    public static final int[] ApprovalTodo = R.styleable.ApprovalTodo;
    public static final int[] Attendance = R.styleable.Attendance;
    public static final int[] AttendanceInfo = R.styleable.AttendanceInfo;
    public static final int[] Contacts = R.styleable.Contacts;
    public static final int[] Device = R.styleable.Device;
    public static final int[] DownSelect = R.styleable.DownSelect;
    public static final int[] Empowerment = R.styleable.Empowerment;
    public static final int[] Gender = R.styleable.Gender;
    public static final int[] Leave = R.styleable.Leave;
    public static final int[] PsychologicalEvent = R.styleable.PsychologicalEvent;
    public static final int[] ReplenishSign = R.styleable.ReplenishSign;
    public static final int[] Review = R.styleable.Review;
    public static final int[] Roster = R.styleable.Roster;
    public static final int[] Situation = R.styleable.Situation;
    public static final int[] TeacherAttendances = R.styleable.TeacherAttendances;
    public static final int[] TodoApprove = R.styleable.TodoApprove;

    private StyleableAttrs() {
    }
}
