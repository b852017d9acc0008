/*
 * Shows students as a RecyclerView menu. setStudents only stores the list; the displayed items are
 * rebuilt from it by a data observer the adapter registers on itself. The caller must therefore
 * call notifyDataSetChanged after setStudents for the change to appear. Each student becomes a
 * StudentMenuItem of view type 0x01, which createHolder turns into a NormalHolder that writes the
 * student's name into its title.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarMenuAdapter extends ContextAdapter {

  private final List<MenuItem2> items = new ArrayList<>();
  private List<Student> students;

  void setStudents(List<Student> students) {
    this.students = students;
  }

  // 数据观察者
  private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
    // Only onChanged is overridden, so item-range notifications leave items as they were; a null
    // or empty student list gives an empty menu.
    @Override
    public void onChanged() {
      super.onChanged();

      items.clear();
      if (!ListUtils.isNullOrEmpty(students)) {
        for (Student student : students) {
          items.add(new StudentMenuItem(student));
        }
      }
    }
  };

  CalendarMenuAdapter(Context context) {
    super(context);
    // Registered here and removed in destroy, so item rebuilding follows every full change until
    // then.
    registerAdapterDataObserver(dataObserver);
  }

  static class StudentMenuItem implements MenuItem2 {
    private Student student;

    StudentMenuItem(Student student) {
      this.student = student;
    }

    @Override
    public int getViewType() {
      return 0x01;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((MenuItemHolder) holder, position);
  }

  public interface MenuItem2 {
    int getViewType();
  }

  public MenuItemHolder createHolder(ViewGroup parent, int viewType) {
    MenuItemHolder holder = null;
    // Only 0x01 produces a holder; other view types return null.
    switch (viewType) {
      case 0x01:
        holder = new NormalHolder(context, parent);
        break;
    }
    return holder;
  }

  public void bindItem(MenuItemHolder holder, int position) {
    // No listener is passed, so holders get null for listenerAdapter.
    holder.bind(items.get(position), null);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The item decides the view type, so getItemViewType and createHolder must agree on 0x01.
    return items.get(position).getViewType();
  }

  @Override
  public void destroy() {
    super.destroy();
    // Unregistering stops later notifications from rebuilding items.
    unregisterAdapterDataObserver(dataObserver);
  }

  public static abstract class MenuItemHolder<HH extends MenuItem2> extends ItemHolder {
    protected MenuItemHolder(Context context, ViewGroup parent, @LayoutRes int layoutRes) {
      super(context, parent, layoutRes);
    }

    /**
     * Does nothing by default; subclasses fill their views.
     */
    public void bind(HH item, PsyListenerAdapter listenerAdapter) {

    }
  }

  public static class NormalHolder extends MenuItemHolder<StudentMenuItem> {

    @BindView(R.id.title) TextView title;

    NormalHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_psy_calendar_menu);
    }

    @Override
    public void bind(StudentMenuItem studentMenuItem, PsyListenerAdapter listenerAdapter) {
      super.bind(studentMenuItem, listenerAdapter);
      this.title.setText(studentMenuItem.student.name);
    }
  }
}
