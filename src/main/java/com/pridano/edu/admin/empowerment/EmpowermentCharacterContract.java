/*
 * Pairs an abstract presenter with a view interface for role authorization. A concrete presenter
 * switches the role at a list position on or off through setCharacterEnabled. View2 shows the list
 * of EmpowermentCharacter entries and a single detail string.
 */
package com.pridano.edu.admin.empowerment;

import android.content.Context;
import android.edu.admin.business.domain.EmpowermentCharacter;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface EmpowermentCharacterContract {
  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * 角色授权
     *
     * @param position
     * @param enabled
     */
    @SuppressWarnings("unused")
    public abstract void setCharacterEnabled(int position, boolean enabled);
  }

  interface View2 extends BaseView {
    /**
     * 展示是否已授权
     *
     * @param empowerName
     */
    void showCharacterDetail(String empowerName);

    /**
     * 展示授权角色列表
     *
     * @param empowermentCharacters
     */
    void showCharacterList(List<EmpowermentCharacter> empowermentCharacters);
  }
}
