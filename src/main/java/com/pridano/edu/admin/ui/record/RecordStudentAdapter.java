/*
 * Lists students in a RecyclerView, one row each with a seat number, a name and a register
 * control. The adapter holds a start date, an end date, the student list and a listener, all set
 * from outside. Each bound row hands these to its holder, and tapping register calls the listener
 * with the dates and that row's student. removeStudent and clear change the held data without
 * notifying the RecyclerView, so callers refresh it themselves.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

class RecordStudentAdapter extends ContextAdapter {

  private Date startDate;
  private Date endDate;
  private List<Student> students;
  private OnRegisterListener listener;

  public RecordStudentAdapter(Context context) {
    super(context);
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  /**
   * The list is stored as given, so removeStudent changes the caller's list, and that list must
   * support removal.
   */
  public void setStudents(List<Student> students) {
    this.students = students;
  }

  public void setListener(OnRegisterListener listener) {
    this.listener = listener;
  }

  /**
   * Removes only the first student whose id equals studentID. TextUtils.equals treats two null ids
   * as equal. Nothing happens for an unknown id or an empty list.
   */
  public void removeStudent(String studentID) {
    if (students != null && !students.isEmpty()) {
      Student removeStudent = null;

      for (Student student : students) {
        if (student != null && TextUtils.equals(student.studentID, studentID)) {
          removeStudent = student;

          break;
        }
      }

      if (removeStudent != null) {
        // Removing by object after the loop avoids changing the list while it is being iterated.
        students.remove(removeStudent);
      }
    }
  }

  public boolean hasStudents() {
    return students != null && !students.isEmpty();
  }

  /**
   * After clear the item count is zero, so no rows are bound.
   */
  public void clear() {
    startDate = null;
    endDate = null;
    students = null;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return students != null ? students.size() : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
    int viewType) {
    return createStudentHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindStudentHolder((RecordStudentHolder)holder, position);
  }

  public RecordStudentHolder createStudentHolder(ViewGroup parent,
    int viewType) {

    return new RecordStudentHolder(context, parent);
  }

  public void bindStudentHolder(RecordStudentHolder holder, int position) {

    // The dates and listener are read at bind time, so later changes reach a row only when it is
    // bound again.
    holder.bind(
      startDate,
      endDate,
      students.get(position),
      listener
    );
  }

  static public class RecordStudentHolder extends ItemHolder {

    @BindView(R.id.seat_no)
    TextView seatNo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.register)
    View register;

    public RecordStudentHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_record_student);
    }

    public void bind(Date startDate, Date endDate, Student student,
      OnRegisterListener listener) {

      // A null student gives empty text, and the row still gets a click handler that passes null
      // to the listener.
      seatNo.setText(student != null ? student.seatNo : null);
      name.setText(student != null ? student.name : null);
      // Each bind replaces the previous click listener, so a recycled row never fires for the
      // student it showed before.
      register.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The listener checked here is the one passed in at bind time.
          if (listener != null) {
            listener.onRegister(
              startDate,
              endDate,
              student
            );
          }
        }
      });
    }
  }

  public interface OnRegisterListener {

    void onRegister(Date startDate, Date endDate, Student student);
  }
}
