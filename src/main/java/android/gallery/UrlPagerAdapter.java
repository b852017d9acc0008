/*
 * Base PagerAdapter for a URL list that uses each page's View as its key object; subclasses build
 * views in createItemView, which instantiateItem adds and destroyItem removes.
 */
package android.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class UrlPagerAdapter extends PagerAdapter {

    protected Context context;

    protected List<String> urls;

    public UrlPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild all pages, so a list passed to setUrls
        // shows only after that call.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = createItemView(container, position);
        container.addView(itemView);
        return itemView;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    protected boolean isGifUrl(String url) {
        // This is a substring check, so "a.gif" and "x.gifs/b.png" both count as GIF; null or
        // empty never does.
        return !TextUtils.isEmpty(url) && url.contains(".gif");
    }

    public abstract View createItemView(ViewGroup parent, int position);
}
