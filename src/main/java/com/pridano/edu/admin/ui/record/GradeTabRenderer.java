/*
 * Renders tabs for a tab strip, each labelled with the grade name at the tab's position in a list
 * supplied through setGrades. createTabView inflates a view or reuses one and fills in its text.
 * bindTab and unbindTab then switch the nav icon and the selected state as the tab gains or loses
 * selection. The grade list is read only when a tab view is created, so it should be set before
 * tabs are built.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.edu.admin.business.domain.Grade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.ui.tab.TabAdapter;
import android.ui.tab.TabAdapter.Tab;
import android.ui.tab.TabAdapter.TabExtra;
import android.ui.tab.TabAdapter.TabItem;

import com.pridano.edu.admin.R;

import java.util.List;

class GradeTabRenderer
  implements TabAdapter.TabViewRenderer<TabAdapter.TabItem, TabAdapter.TabExtra> {

  /**
   * Indexed by tab position. A null list or one that is too short leaves the tab text untouched.
   */
  private List<Grade> grades;

  public void setGrades(List<Grade> grades) {
    this.grades = grades;
  }

  @Override
  public Tab<TabItem, TabExtra> resolveTab(Tab<TabItem, TabExtra> tab) {
    // Tabs pass through unchanged.
    return tab;
  }

  @Override
  public View createTabView(
    Context context,
    Tab<TabItem, TabExtra> tab,
    View reusedView,
    ViewGroup parent) {

    // A reused view keeps the text it already had, so an out-of-range position or a null grade
    // leaves the old label showing.
    View view = reusedView != null ? reusedView :
      LayoutInflater
        .from(context)
        .inflate(R.layout.adapter_tab_grade, parent, false);
    TextView text = (TextView)view.findViewById(R.id.text);

    // The size check keeps get from throwing. For example, with three grades, position 3 skips the
    // lookup.
    if (grades != null && grades.size() > tab.getPosition()) {
      Grade grade = grades.get(tab.getPosition());

      if (grade != null) {
        text.setText(grade.gradeName);
      }
    }

    ((ImageView)view.findViewById(R.id.nav)).setVisibility(View.GONE);
    // Wrap-content parameters make each tab size itself to its own content rather than to the
    // parent.
    view.setLayoutParams(new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ));

    return view;
  }

  @Override
  public void bindTabData(
    Context context,
    Tab<TabItem, TabExtra> tab,
    View view,
    TabAdapter.TabExtra extra) {
  }

  @Override
  public void bindTab(
    Context context,
    Tab<TabItem, TabExtra> tab,
    View view) {

    ((ImageView)view.findViewById(R.id.nav)).setVisibility(tab.isSelectable() && tab.isSelected() ?
      View.VISIBLE : View.GONE);
    // The icon shows and the view is selected only when the tab is both selectable and selected,
    // so a selected but unselectable tab looks unselected.
    view.setSelected(tab.isSelectable() && tab.isSelected());
  }

  @Override
  public void unbindTab(
    Context context,
    Tab<TabItem, TabExtra> tab,
    View view) {

    ((ImageView)view.findViewById(R.id.nav)).setVisibility(View.GONE);
    // Undoes what bindTab set, so a recycled view starts out unselected with its icon hidden.
    view.setSelected(false);
  }
}
