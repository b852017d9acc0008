/*
 * Shows a list of members as rows with a round avatar and a name, and reports row clicks as a user
 * id and a url. setMembers only stores the list. The visible items are rebuilt by the registered
 * data observer, so a caller must call notifyDataSetChanged after setMembers before the rows
 * change. Each member becomes a MemberItem of view type 1, the only type createImageHolder builds,
 * and ImageHolder binds it.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.content.Context;
import android.edu.admin.business.domain.Member;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ReminderImgAdapter extends ContextAdapter {

	/**
	 * Items are what the RecyclerView sees. getItemCount and getItemViewType read this list, not
	 * members.
	 */
	private List<ReminderItem> items = new ArrayList<>();

	/**
	 * Held by reference, not copied. destroy clears this same list object, which also empties the
	 * list the caller passed in.
	 */
	private List<Member> members = new ArrayList<>();

	/**
	 * The constructor's viewportHeight, passed unchanged to every holder.
	 */
	private final int imageSize;

	private MemberClickListener listener;

	// Rebuilds the item list from the members whenever the data changes
	private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			items.clear();
			// Null members are skipped, so three members with one null give two rows.
			if (!ListUtils.isNullOrEmpty(members)) {
				for (Member m : members) {
					if (m != null) {
						items.add(new MemberItem(m));
					}
				}
			}
		}
	};

	ReminderImgAdapter(Context context, int viewportHeight) {
		super(context);
		this.imageSize = viewportHeight;
		registerAdapterDataObserver(dataObserver);
	}

	/**
	 * The item count stays unchanged until the next notifyDataSetChanged triggers the observer's
	 * rebuild.
	 */
	public void setMembers(List<Member> members) {
		this.members = members;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Only view type 1 produces a holder. Any other type returns null, but MemberItem always
	 * reports 1.
	 */
	public ItemViewHolder createImageHolder(ViewGroup parent, int viewType) {
		ItemViewHolder holder = null;
		switch (viewType) {
			case 1:
				holder = new ImageHolder(context, parent, imageSize);
				break;
		}
		return holder;
	}

	public void bindHolder(ItemViewHolder holder, int position) {
		holder.bind(items.get(position), listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ItemViewHolder) holder, position);
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createImageHolder(parent, viewType);
	}

	@Override
	public void destroy() {
		super.destroy();
		// Unregistering stops later change notifications from rebuilding items after destroy.
		unregisterAdapterDataObserver(dataObserver);
		items.clear();
		// Members is null only if setMembers was given null.
		if (members != null) {
			members.clear();
		}
	}

	public interface ReminderItem {
		int getViewType();
	}

	private static class MemberItem implements ReminderItem {

		private final Member member;

		MemberItem(Member member) {
			this.member = member;
		}

		@Override
		public int getViewType() {
			return 1;
		}
	}

	public interface MemberClickListener {
		void onMemberClick(String userId, String url);
	}

	abstract static class ItemViewHolder<I extends ReminderItem> extends ItemHolder {

		ItemViewHolder(Context context, ViewGroup parent, int viewportHeight) {
			super(context, parent, viewportHeight);
		}

		/**
		 * No-op default, so subclasses can call super.bind safely.
		 */
		void bind(I item, MemberClickListener listener) { }

	}

	static class ImageHolder extends ItemViewHolder<MemberItem> {

		@BindView(R.id.avatar)
		ImageView avatar;
		@BindView(R.id.name) TextView name;

		ImageHolder(Context context, ViewGroup parent, int viewportHeight) {
			super(context, parent, viewportHeight);
		}

		@Override
		void bind(MemberItem item, final MemberClickListener listener) {
			super.bind(item, listener);
			Context context = itemView.getContext();
			final Member member = item.member;
			name.setText(member.name);
			// The same drawable serves as placeholder while loading and as the fallback on
			// failure. circleCrop makes the avatar round.
			GlideApp.with(context)
				.load(member.avatar)
				.placeholder(R.drawable.icon_head_address)
				.error(R.drawable.icon_head_address)
				.circleCrop()
				.into(avatar);
			// Each bind replaces the row's click listener, so a recycled row reports the member it
			// currently shows. A null listener ignores the click.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onMemberClick(member.userID, member.url);
					}
				}
			});
		}
	}
}
