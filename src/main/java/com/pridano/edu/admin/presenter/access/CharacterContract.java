/*
 * Contract for finding characters. searchCharacters looks up a keyword and reports one name and
 * card number through showCharacterResult or showSearchError. fetchCharacters loads a page of
 * Character entries for showCharacters or showFetchError. Its own loading indicator is driven
 * apart from the BaseView one.
 */
package com.pridano.edu.admin.presenter.access;

import android.content.Context;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface CharacterContract {

    interface CharacterView extends BaseView {

        /**
         * Fully qualified so the domain Character is not confused with java.lang.Character, which
         * every Java file imports implicitly.
         */
        void showCharacters(List<android.edu.admin.business.domain.Character> characters);

        void showCharacterResult(String name, String cardNo);

        void showSearchError(String errorMessage);

        void showFetchError(String errorMessage);

        void showCharacterLoading();

        void hideCharacterLoading();
    }

    abstract class CharacterPresenter extends BasePresenter<CharacterView> {

        public CharacterPresenter(Context context, CharacterView view) {
            super(context, view);
        }

        protected final void startCharacterLoading() {
            if (view != null) {
                view.showCharacterLoading();
            }
        }

        protected final void stopCharacterLoading() {
            if (view != null) {
                view.hideCharacterLoading();
            }
        }

        public abstract void searchCharacters(String keyword);

        public abstract void fetchCharacters(boolean refresh, int pageNo);
    }
}
