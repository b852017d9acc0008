/*
 * Opens the matters screen from the Mine tab through FragmentLauncher and checks both tabs of its
 * pager. Tab 0's list must hold one request but not another, and tapping the request's first photo
 * opens the gallery. On tab 1, the detail row opens the approval flow with the item's flow id.
 * list fetches a tab's RecyclerView from its pager page by index.
 */
package com.pridano.edu.admin.ui.matter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.gallery.PhotoViewFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.flow.FlowFragment;
import com.pridano.edu.admin.ui.mine.MineFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;
import com.pridano.edu.admin.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 41: my matters and resource requests. MineFragment's action 3 opens them; the Mine list
 * itself has offered only actions 0 to 2 since the first commit, so the test makes action 3's call.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatterFragmentTest {

    @Test
    public void eachTabListsItsProcessTypeAndItemsOpenTheFlowOrTheGallery() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        // MineFragment must be shown before it can act as the launching fragment.
        WorkGridNav.tab(main, 3);
        FragmentLauncher.startFragment(StandInApp.shown(main, MineFragment.class), MatterFragment.class);
        Activity screen = StandInApp.next(main);
        View matters = StandInApp.shown(screen, MatterFragment.class).getView();

        // Tab 0, processType 0: a room request with a photo that opens in the gallery.
        RecyclerView handled = list(matters, 0);
        View request = WorkGridNav.row(handled, "借用会议室");
        assertNotNull(request);
        // rowNow checks without waiting. The absence is meaningful because row already waited for
        // the list to load.
        assertEquals(null, WorkGridNav.rowNow(handled, "领用白板笔"));
        RecyclerView photos = request.findViewById(R.id.images_group);
        // The nested photo grid is laid out on its own so that its first child exists to click.
        WorkGridNav.layout(photos);
        photos.getChildAt(0).performClick();
        Activity gallery = StandInApp.next(screen);
        StandInApp.shown(gallery, PhotoViewFragment.class);

        // Tab 1, processType 1: an item request whose detail row opens its approval flow.
        WorkGridNav.tapTab(matters, R.id.tab_strip, 1);
        Activity flow = WorkGridNav.tapItem(screen, list(matters, 1), screen.getString(R.string.label_adapter_mine_matter_detail));
        StandInApp.shown(flow, FlowFragment.class);
        // fragment_args is the bundle the launched fragment receives, and flowID must be fl1.
        assertEquals("fl1", flow.getIntent().getBundleExtra("fragment_args").getString("flowID"));
    }

    private static RecyclerView list(View matters, int tab) {
        // Relies on the page at index tab having created its view; otherwise getView returns null
        // and this throws.
        return WorkGridNav.page(matters, R.id.view_pager, tab).getView().findViewById(R.id.recycler_view);
    }
}
