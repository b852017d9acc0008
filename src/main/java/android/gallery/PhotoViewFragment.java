/*
 * Shows a pager of photos whose URL list and start index come from the fragment arguments, under a
 * toolbar title built from the one-based page number and the list size. onCreate reads the
 * arguments. onViewCreated then binds the views, gives the list to a PhotoPagerAdapter, jumps to
 * the start index and keeps the title in step as pages change.
 */
package android.gallery;

import android.app.layout.LayoutFragment;
import android.stats.ContextContract;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class PhotoViewFragment extends LayoutFragment implements ContextContract.Listener {

    private PhotoViewPager photoViewPager;

    private Toolbar toolbar;
    private TextView title;

    private PhotoPagerAdapter adapter;

    private List<String> urls;

    private int position;

    /**
     * The navigation button finishes the whole host activity, not just this fragment.
     */
    private final View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, which needs urls and position to build the pager.
        readArguments(getArguments());
    }

    private void readArguments(Bundle extras) {
        if (extras != null && extras.containsKey("key_photos")) {
            // Without key_photos, urls stays null and position stays 0, giving an empty pager and
            // no title; the stored value must be a Serializable List of Strings for the cast to
            // hold.
            urls = (List<String>) extras.getSerializable("key_photos");
            position = extras.getInt("key_photo_position");
        }
    }

    @Override
    protected int getLayoutId() {
        return GalleryResources.GalleryLayoutIds.fragment_photo_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        photoViewPager = (PhotoViewPager) view.findViewById(GalleryResources.GalleryViewIds.view_pager);
        title = (TextView) view.findViewById(GalleryResources.GalleryViewIds.title);
        toolbar = (Toolbar) view.findViewById(GalleryResources.GalleryViewIds.toolbar);

        toolbar.setNavigationOnClickListener(navigationClickListener);

        adapter = new PhotoPagerAdapter(getContext());
        // The list is set before setAdapter so the pager's first getCount already sees it.
        adapter.setUrls(urls);
        photoViewPager.setAdapter(adapter);
        // Keeps every page alive off screen: 5 URLs give a limit of 5, and a missing or empty list
        // falls back to 1.
        int limit = urls == null || urls.size() == 0 ? 1 : urls.size();
        photoViewPager.setOffscreenPageLimit(limit);
        // Comes after setAdapter so the index refers to the adapter's pages; ViewPager clamps it
        // into range.
        photoViewPager.setCurrentItem(position);

        // Only onPageSelected acts; the other two callbacks are required by the interface.
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener was added after setCurrentItem, so it never saw the start page; the title
        // is set here once for it.
        updateTitle(photoViewPager.getCurrentItem());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void updateTitle(int position) {
        if (urls != null) {
            // Shows a one-based number: item 0 of a 3-URL list formats with 1 and 3.
            title.setText(getContext().getString(GalleryResources.GalleryStringIds
                    .photo_view_format, (position + 1), urls.size()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String getPageName() {
        return getString(GalleryResources.GalleryStringIds.photo_title);
    }
}
