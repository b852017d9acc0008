/*
 * Shows a rotating list of top messages. bind drops null entries and hands their texts and urls to
 * a TimeTextSwitcher that flips at an interval of 3000. A date label is kept in step by reading
 * createTime of the entry at each flipped position. Tapping a message with a non-empty url passes
 * it to the counseling listener's openUrl.
 */
package com.pridano.edu.admin.ui.pychological.main.tip;

import android.content.Context;
import android.edu.admin.business.domain.psy.TopMsg;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;
import com.pridano.edu.admin.widget.TimeTextSwitcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TipHolder extends CounselingAdapter.CounselingItemHolder<TipItem> {

    @BindView(R.id.time_text_switcher)
    TimeTextSwitcher timeTextSwitcher;

    @BindView(R.id.time)
    TextView time;

    /**
     * Month-day pattern only; the year and time of day are not shown.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale
            .SIMPLIFIED_CHINESE);

    private Context context;
    private CounselingAdapter.CounselingListener listener;

    public TipHolder(Context context, ViewGroup parent, CounselingAdapter
            .CounselingListener listener) {
        super(context, parent, R.layout.adapter_tip);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bind(TipItem item) {
        super.bind(item);
        // The three lists are filled in step, so one switcher position indexes the same message in
        // each; shown keeps the non-null messages so a flip position maps back to its createTime.
        final List<String> list = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        final List<TopMsg> shown = new ArrayList<>();
        // messages must be non-null, or the loop below throws.
        final List<TopMsg> messages = item.messages;
        for (TopMsg msg : messages) {
            if (null == msg) {
                continue;
            }
            list.add(msg.msg);
            urls.add(msg.url);
            shown.add(msg);
        }

        // messages must hold at least one non-null entry, because the first shown entry's time is
        // shown before any flip.
        showTime(shown, 0);

        // The switcher is stopped first and restarted only at the end, so a recycled holder's
        // previous rotation halts before new lists and listeners are set.
        timeTextSwitcher.stop();
        timeTextSwitcher.setFlipInterval(3000);
        timeTextSwitcher.setStringList(list);
        timeTextSwitcher.setUrls(urls);
        timeTextSwitcher.setOnFlipListener(new TimeTextSwitcher.FlipListener() {
            @Override
            public void onFlip(int position) {
                // position indexes shown, which has the same size as the text list given to the
                // switcher.
                showTime(shown, position);
            }
        });
        timeTextSwitcher.setCallback(new TimeTextSwitcher.UrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                // Null or empty urls and a missing listener make the tap do nothing.
                if (listener != null && !TextUtils.isEmpty(url)) {
                    listener.openUrl(url);
                }
            }
        });
        timeTextSwitcher.start();

    }

    /**
     * Formats createTime (epoch milliseconds) of the entry at position; list.get throws when
     * position is out of range.
     */
    private void showTime(List<TopMsg> list, int position) {
        long createTime = list.get(position).createTime;
        time.setText(dateFormat.format(new Date(createTime)));
    }

}
