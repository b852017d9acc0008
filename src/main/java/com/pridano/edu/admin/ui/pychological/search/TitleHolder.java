/*
 * Binds a header row by writing the item's title into its TextView; PsySearchAdapter's rebuild
 * supplies the R.string.result_search text as that title.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;

public class TitleHolder extends SearchHolder<TitleItem> {
	
	@BindView(R.id.title)
	TextView title;

	public TitleHolder(Context context, ViewGroup parent) {
		super(context, parent, R.layout.adapter_psy_student_title);
	}

	@Override
	public void bind(Context context, TitleItem item, SearchListener listener) {
		super.bind(context, item, listener);
		title.setText(item.getTitle());
	}
}
