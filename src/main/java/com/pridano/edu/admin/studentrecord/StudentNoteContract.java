/*
 * Handles a term note and grade for students: saveNote takes a year, a term, the note text, a
 * grade result and an append flag. Each view callback carries the same four values of year, term,
 * notes and grade, either alongside a message, alongside a page of Student entries, or alone when
 * the note or the grade changes.
 */
package com.pridano.edu.admin.studentrecord;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

public interface StudentNoteContract {

    interface StudentNoteView extends BaseContract.BaseView {
        /**
         * A message and a page of students arrive on separate callbacks, and both repeat the year,
         * term, notes and grade.
         */
        void showNoteMessage(String year, String term, CharSequence notes, long gradeResult, String message);
        void showNotePage(String year, String term, CharSequence notes, long gradeResult, PageEntity.Page page, List<Student> entityList);

        void showNoteContent(String year, String term, CharSequence notes, long gradeResult);
        void showGradeContent(String year, String term, CharSequence notes, long gradeResult);
    }

    abstract class StudentNotePresenter extends BaseContract.BasePresenter<StudentNoteView> {

        public StudentNotePresenter(Context context, StudentNoteView view) {
            super(context, view);
        }
        public abstract void saveNote(String year, String term, CharSequence notes, long gradeResult, boolean append);
        /**
         * 更换评语
         *  @param year 学年
         * @param term 学期
         */
        protected final void onNoteChanged(String year, String term, CharSequence notes, long gradeResult) {
            // onNoteChanged and onGradeChanged pass their values to the view unchanged and do
            // nothing when no view is held.
            if (view != null) {
                view.showNoteContent(year, term, notes, gradeResult);
            }
        }

        protected final void onGradeChanged(String year, String term, CharSequence notes, long gradeResult) {
            if (view != null) {
                view.showGradeContent(year, term, notes, gradeResult);
            }
        }
    }
}
