/*
 * Wraps one student as a search row of view type 1; SearchAdapter adds one for each non-null
 * student.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.edu.admin.business.domain.Student;

public class StudentItem implements SearchItem {
    private Student student;

    public StudentItem(Student student) {
        this.student = student;
    }

    public Student getStudent() {
        return student;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
