/*
 * Pairs a presenter and a view for notes on a day. Subclasses delete a record by Calendar day and
 * id, and the final helpers forward that day to showNoteLoaded or showNoteRemoved on the view.
 */
package com.pridano.edu.admin.attendance3;

import android.content.Context;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.Calendar;

/**
 * The contract for notes
 */
public interface NoteContract {
	abstract class NotePresenter extends BaseContract.BasePresenter<NoteView> {
		public NotePresenter(final Context context, final NoteView view) {
			super(context, view);
		}

		public abstract void deleteRecord(final Calendar today, final String recordId);

		/**
		 * Drops the call when this.view is null instead of throwing, and notifyNoteRemoved does
		 * likewise.
		 */
		protected final void notifyNoteLoaded(final Calendar today) {
			if (null != this.view) {
				this.view.showNoteLoaded(today);
			}
		}

		protected final void notifyNoteRemoved(final Calendar today) {
			if (null != this.view) {
				this.view.showNoteRemoved(today);
			}
		}
	}

	interface NoteView extends BaseContract.BaseView {
		void showNote(final Calendar date, final String key, final String mailbox);

		void showNoteSaved(final Calendar today, final String key, final String message);

		void showNoteLoaded(final Calendar today);

		void showNoteRemoved(final Calendar today);
	}
}
