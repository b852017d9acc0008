/*
 * Binds one student row: the name text, a circular avatar loaded with Glide, and a click that
 * reports the student's ID through the listener's onQueryChanged. Both fragments use that callback
 * to open PsyArchiveFragment.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;

public class StandardHolder extends SearchHolder<StudentItem> {
	
	@BindView(R.id.avatar)
	ImageView avatar;
	@BindView(R.id.name)
	TextView name;

	public StandardHolder(Context context, ViewGroup parent) {
		super(context, parent, R.layout.adapter_psy_studnet_standard);
	}

	@Override
	public void bind(Context context, StudentItem item, final SearchListener listener) {
		super.bind(context, item, listener);
		final Student student = item.getStudent();
		name.setText(student.name);
		// Gender 0 picks the boy icon, and any other value, such as 1, picks the girl icon. The
		// chosen icon is shown both while the avatar loads and if loading fails.
		int avatarId = student.gender == 0 ? R.drawable.icon_leave_head_boy
				: R.drawable.icon_leave_head_girl;
		com.pridano.edu.admin.image.GlideApp.with(context)
				.load(student.avatar)
				.circleCrop()
				.placeholder(avatarId)
				.error(avatarId)
				.into(avatar);
		// Set on every bind, so a recycled row reports the student it now shows; with a null
		// listener the click does nothing.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onQueryChanged(student.studentID);
				}
			}
		});
	}
}
