/*
 * Marker view interface that extends BaseView without adding any methods.
 */
package com.pridano.edu.admin.empowerment;

import com.pridano.edu.admin.presenter.BaseContract.BaseView;

public interface EmpowermentBaseView extends BaseView {
}
