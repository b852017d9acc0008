/*
 * Pairs a presenter with a view interface for choosing classrooms. selectClassrooms filters by
 * grade type and by lists of grade, school, education and classroom ids. Results reach the screen
 * through showClassrooms, and other callbacks show grade, school and keyword text.
 */
package com.pridano.edu.admin.empowerment;

import android.content.Context;
import android.edu.admin.business.domain.Classroom;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface ClassroomSelectContract {
  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * Pairs with stopLoading to bracket work with the view's loading indicator. Both skip the view
     * call when no view is held, so they do not throw once the view is gone.
     */
    protected void startLoading() {
      if (null != view) {
        view.showContentLoading();
      }
    }

    protected void stopLoading() {
      if (null != view) {
        view.hideContentLoading();
      }
    }

    public abstract void selectClassrooms(int gradeType, List<String> gradeIds, List<String> schoolIds, List<String> educationIds, List<String> classroomIds);

    public abstract void setSelectAll(boolean selectAll);
  }

  interface View2 extends BaseView {
    void showGradeName(String gradeName);

    void showSchoolName(String schoolName);

    void showKeyword(String keyword);

    void showContentLoading();

    void hideContentLoading();

    void showClassrooms(List<Classroom> classrooms);
  }
}
