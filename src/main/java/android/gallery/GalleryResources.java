/*
 * Groups the R ids the photo viewer uses into nested constant holders, one per resource kind: view
 * ids, layouts, strings and drawables. Each value is copied from the app's R class.
 */
package android.gallery;

import com.pridano.edu.admin.R;

/**
 * The resource ids the photo viewer uses, gathered under one name, so renaming a resource means
 * changing it both here and in the resource files.
 */
public final class GalleryResources {

    /**
     * Ids of the views that the viewer finds inside the layouts listed below.
     */
    public static final class GalleryViewIds {
        public static final int view_pager = R.id.view_pager;
        public static final int title = R.id.title;
        public static final int toolbar = R.id.toolbar;
        public static final int photo_view = R.id.photo_view;
        public static final int progress_bar = R.id.progress_bar;
    }

    public static final class GalleryLayoutIds {
        public static final int fragment_photo_view = R.layout.fragment_photo_view;
        public static final int view_photo_view = R.layout.view_photo_view;
    }

    /**
     * String resources the viewer shows, kept apart from its layouts and drawables.
     */
    public static final class GalleryStringIds {
        public static final int photo_view_format = R.string.photo_view_format;
        public static final int photo_title = R.string.photo_title;
    }

    public static final class GalleryDrawableIds {
        public static final int img_task_broken_figure = R.drawable.img_task_broken_figure;
    }
}
