/*
 * Pairs a presenter with a view interface for authorizing a role on classrooms. The presenter
 * searches classrooms by key and switches authorization per classroom id. Results come back
 * through showClassroomPage with page info, and showEmpowermentResult reports the organization and
 * role names. Two final helpers pass a classroom id to the view to open its detail or member
 * screen.
 */
package com.pridano.edu.admin.empowerment;

import android.content.Context;
import android.edu.admin.business.domain.Classroom;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

/**
 * 角色授权班级
 */
public interface EmpowermentClassroomContract {
  abstract class Presenter extends BasePresenter<ClassroomView> {
    public Presenter(Context context, ClassroomView view) {
      super(context, view);
    }

    /**
     * Final and protected, so subclasses can call it but not override it. It does nothing when no
     * view is held.
     */
    protected final void loadClassroomDetail(long classroomId) {
      if (null != view) {
        view.showClassroomDetail(classroomId);
      }
    }

    /**
     * Same guard as loadClassroomDetail, routed to showClassroomMembers.
     */
    protected final void loadClassroomMembers(long classroomId) {
      if (null != view) {
        view.showClassroomMembers(classroomId);
      }
    }

    /**
     * 筛选班级
     *
     * @param key
     */
    @SuppressWarnings("unused")
    public abstract void searchClassroom(String key);

    /**
     * 班级授权
     *
     * @param classroomId
     * @param enabled
     */
    @SuppressWarnings("unused")
    public abstract void setClassroomEnabled(long classroomId, boolean enabled);
  }

  interface ClassroomView extends BaseView {
    void showCharacterName(String name);

    void showOrganizationName(String organizationName);

    /**
     * 添加班级列表
     *
     * @param pageInfo
     * @param classrooms
     */
    void showClassroomPage(PageEntity.Page pageInfo, List<Classroom> classrooms);

    void showEmpowermentResult(String organizationName, String characterName);

    void showClassroomDetail(long classroomId);

    void showClassroomMembers(long classroomId);
  }
}
