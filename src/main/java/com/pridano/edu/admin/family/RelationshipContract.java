/*
 * Pairs a presenter and a view for family relationships. Subclasses load relations for a gid, save
 * one and toggle refresh. The final notify helpers reach the view through just showRelationLoaded
 * and showRelationRemoved, using sentinel ids for the all-items and refresh cases.
 */
package com.pridano.edu.admin.family;

import android.content.Context;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.Relationship;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * The contract for relationships
 */
public interface RelationshipContract {
	abstract class RelationshipPresenter extends BaseContract.BasePresenter<RelationshipView> {
		public RelationshipPresenter(final Context context, final RelationshipView view) {
			super(context, view);
		}

		public abstract void loadRelations(final String gid);

		public abstract void saveRelation(final String name, final String phone, final long rid, final boolean checked);

		public abstract void setRelationRefreshing(final boolean refresh);

		/**
		 * Removal of everything is signalled with id -1, so a view's showRelationRemoved has to
		 * read -1 as all relations rather than one.
		 */
		protected final void notifyAllRemoved() {
			if (null != this.view) {
				this.view.showRelationRemoved(-1L);
			}
		}

		/**
		 * Loading of everything is signalled with id 0. notifyRelationRefresh below reuses
		 * showRelationLoaded with id -1 and carries its flag as loadingBackground, and it is the
		 * only helper that can pass true.
		 */
		protected final void notifyAllLoaded() {
			if (null != this.view) {
				this.view.showRelationLoaded(0L, false);
			}
		}

		protected final void notifyRelationRemoved(final long id) {
			if (null != this.view) {
				this.view.showRelationRemoved(id);
			}
		}

		protected final void notifyRelationLoaded(final long id) {
			if (null != this.view) {
				this.view.showRelationLoaded(id, false);
			}
		}

		protected final void notifyRelationRefresh(final boolean refresh) {
			if (null != this.view) {
				this.view.showRelationLoaded(-1L, refresh);
			}
		}
	}

	interface RelationshipView extends BaseContract.BaseView {
		void showRelationLoaded(final long id, final boolean loadingBackground);

		void showRelationRemoved(final long id);

		void showRelations(final PageEntity.Page page, final List<Relationship> relationships);

		void showRelationError(final String msg);

		void showRelationSaved(final String msg);

		void showRelationDeleted(final String msg);

		void showRelationToast(final String msg);

		void showRelationGrades(final List<Grade> grades);
	}
}
