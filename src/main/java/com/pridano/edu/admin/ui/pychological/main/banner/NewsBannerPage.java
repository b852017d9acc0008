/*
 * Supplies the news pages of the banner. createView inflates a news card and keeps its child views
 * in fields, and bind fills those fields from one News item. bind writes to the fields rather than
 * to the view it is given, so each bind must follow the createView for the same page, as
 * BannerAdapter.createPage does.
 */
package com.pridano.edu.admin.ui.pychological.main.banner;

import android.content.Context;
import android.edu.admin.business.domain.psy.News;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter.CounselingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsBannerPage implements PageFactory<News> {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

    private Context context;
    private TextView title;
    private TextView readCount;
    private TextView time;
    private ImageView top;
    private ImageView image;
    private CounselingListener listener;

    public NewsBannerPage(Context context, CounselingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).
                inflate(R.layout.adapter_news_item, null, false);
        title = (TextView) view.findViewById(R.id.title);
        readCount = (TextView) view.findViewById(R.id.read_number);
        time = (TextView) view.findViewById(R.id.time);
        top = (ImageView) view.findViewById(R.id.top);
        image = (ImageView) view.findViewById(R.id.img);

        return view;
    }

    @Override
    public void bind(final int position, final News news, View view) {
        // A null item still yields a page: empty title, zero reads, the epoch-0 date, no top badge
        // and a hidden image.
        final boolean isEmpty = (news == null);

        title.setText(isEmpty ? "" : news.title);
        int read = isEmpty ? 0 : news.readNum;
        readCount.setText(context.getString(R.string.psy_reservation_read_number, read));
        Date time_value = new Date(isEmpty ? 0L : news.timingTime);
        String time_string = dateFormat.format(time_value);
        time.setText(time_string);
        top.setVisibility(isEmpty ? View.GONE : (news.top ? View.VISIBLE : View.GONE));

        GlideApp.with(context)
                .load(isEmpty ? null : news.cover)
                .placeholder(R.drawable.img_place_chart)
                .error(R.drawable.img_place_chart)
                .into(image);

        // Hidden whenever there is no cover, so the placeholder set on the load above never shows
        // for such items.
        image.setVisibility((news == null || TextUtils.isEmpty(news.cover)) ? View.GONE : View.VISIBLE);

        // Set after BannerAdapter's own click listener, so it replaces that one. A click opens the
        // item's detail url, or null for a missing item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.openUrl(isEmpty ? null : news.detailUrl);
            }
        });
    }
}
