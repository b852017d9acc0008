/*
 * Contract for loading an Authority. fetchAuthority takes a force flag, and the view shows either
 * the result or an error text, along with the inherited loading and empty states.
 */
package com.pridano.edu.admin.presenter.authority;

import android.content.Context;
import android.edu.admin.business.domain.Authority;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

public interface AuthorityContract {

    interface AuthorityView extends BaseView {
        void showAuthority(Authority authority);

        void showAuthorityError(String errorMessage);
    }

    abstract class AuthorityPresenter extends BasePresenter<AuthorityView> {

        public AuthorityPresenter(Context context, AuthorityView view) {
            super(context, view);
        }

        public abstract void fetchAuthority(boolean force);
    }
}
