/*
 * Turns a flat student list plus paging flags into a typed row list for a RecyclerView. The rows
 * are a title row, one row per student, and a footer that is either an end marker or a
 * loading/retry row. Callers change students, reachedEnd and loadFailed through setStudents,
 * addStudents and setLoadFailed, then call notifyDataSetChanged. The registered data observer
 * reacts by rebuilding displayItems, which every count, view type and binding reads. Holders are
 * chosen by view type and receive the shared SearchListener when bound.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PsySearchAdapter extends ContextAdapter {
	
	/**
	 * These are the rows actually shown. They are rebuilt only inside dataObserver, so they stay
	 * stale until notifyDataSetChanged is called.
	 */
	private final List<SearchItem> displayItems = new ArrayList<>();

	private final List<Student> students = new ArrayList<>();
	
	private boolean reachedEnd;

	private boolean loadFailed = false;
	
	private SearchListener itemListener;

	PsySearchAdapter(Context context) {
		super(context);
		// The dataObserver field initializer has already run by the time the constructor body
		// executes, so a non-null observer is registered here; destroy removes it again.
		registerAdapterDataObserver(dataObserver);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((SearchHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
	
	public void setItemListener(SearchListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setStudents(List<Student> students, boolean reachedEnd) {
		this.students.clear();
		// The list is replaced, but the current loadFailed flag is kept rather than reset.
		addStudents(students, reachedEnd, loadFailed);
	}

	public void addStudents(List<Student> students, boolean reachedEnd, boolean loadFailed) {
		// Appends without removing duplicates; null entries are accepted here and skipped when the
		// rows are rebuilt.
		this.students.addAll(students);
		this.reachedEnd = reachedEnd;
		this.loadFailed = loadFailed;
	}

	public void setLoadFailed(boolean loadFailed) {
		this.loadFailed = loadFailed;
	}

	public SearchHolder createHolder(ViewGroup parent, int viewType) {
		SearchHolder baseHolder = null;
		// Cases 3 and 4 match the getViewType values of FooterEndItem and FooterLoadingItem.
		switch (viewType) {
			// title
			case 0:
				baseHolder = new TitleHolder(context, parent);
				break;
			// student
			case 1:
				baseHolder = new StandardHolder(context, parent);
				break;
			// footer: no more data
			case 3:
				baseHolder = new FooterEndHolder(context, parent);
				break;
			// footer: loading more
			case 4:
				baseHolder = new FooterLoadingHolder(context, parent);
				break;
		}
		return baseHolder;
	}

	@Override
	public int getItemViewType(int position) {
		return this.displayItems.get(position).getViewType();
	}

	public void bindHolder(SearchHolder holder, int position) {
		// The holder is bound with the item at the same position whose view type chose it, so the
		// raw cast in onBindViewHolder relies on createHolder and getViewType agreeing.
		holder.bind(context, this.displayItems.get(position), itemListener);
	}

	@Override
	public int getItemCount() {
		return displayItems.size();
	}

	@Override
	public void destroy() {
		super.destroy();
		this.displayItems.clear();
		unregisterAdapterDataObserver(dataObserver);
	}
	
	static class FooterEndHolder extends SearchHolder<FooterEndItem> {

		FooterEndHolder(Context context, ViewGroup parent) {
			super(context, parent, R.layout.adapter_footer_end);
		}
	}
	
	static class FooterLoadingHolder extends SearchHolder<FooterLoadingItem> {

		@BindView(R.id.progressBar)
		ProgressBar progressBar;
		@BindView(R.id.text)
		TextView txtMore;

		FooterLoadingHolder(Context context, ViewGroup parent) {
			super(context, parent, R.layout.adapter_footer_more);
		}

		@Override
		public void bind(final Context context, final FooterLoadingItem item, final SearchListener listener) {
			super.bind(context, item, listener);

			progressBar.setVisibility(item.loadFailed ? View.GONE : View.VISIBLE);
			if (item.loadFailed) {
				txtMore.setText(R.string.tag_error);
				// Tapping a failed footer shows the spinner again and hands the item to
				// onItemClick, where the fragment's listener can recognise a FooterLoadingItem and
				// retry.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							progressBar.setVisibility(View.VISIBLE);
							listener.onItemClick(v, getAdapterPosition(), item);
						}
					}
				});
			} else {
				txtMore.setText(context.getString(R.string.tag_refresh));
			}
		}
	}
	
	static class FooterLoadingItem implements SearchItem {

		private boolean loadFailed;

		FooterLoadingItem(boolean loadFailed) {
			this.loadFailed = loadFailed;
		}

		@Override
		public int getViewType() {
			return 4;
		}
	}
	
	static class FooterEndItem implements SearchItem {

		@Override
		public int getViewType() {
			return 3;
		}
	}
	
	/**
	 * Example: students [A, null, B] with reachedEnd false and loadFailed false gives four rows:
	 * title, A, B and a loading footer. With no students and reachedEnd true, only the end footer
	 * remains. A footer is always added, so the row list is never empty.
	 */
	private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			displayItems.clear();
			if (!ListUtils.isNullOrEmpty(students)) {
				displayItems.add(new TitleItem(context.getString(R.string.result_search)));
				for (Student student : students) {
					if (student == null) {
						continue;
					}
					StudentItem studentItem = new StudentItem(student);
					displayItems.add(studentItem);
				}
			}

			if (reachedEnd) {
				displayItems.add(new FooterEndItem());
			} else {
				displayItems.add(new FooterLoadingItem(loadFailed));
			}
		}
	};
}
