/*
 * Hosts a tabbed contact picker. It reads the picker mode, preselected tab, selection rule,
 * selection cap and class id from saved state or from its arguments, loads the tab list from
 * ContactCache, and feeds that list to a ContactsPagerAdapter shown in a ViewPager under a
 * ThumbTabStrip. The tab strip and the pager are kept in step by two listeners, one for each
 * direction. The chosen users are held in the ContactSelection singleton rather than here: start
 * seeds it before launch and the child pages update it. Submitting only sets RESULT_OK and
 * finishes the activity, and search results come back through onActivityResult, which passes them
 * on to the child pages.
 */
package com.pridano.edu.admin.ui.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.tab.TabAdapter;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.ContactCache;
import com.pridano.edu.admin.attendance.ContactItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

import java.util.List;

public class ContactsFragment extends
        BaseFragment implements
        ContextContract.Listener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_strip)
    ThumbTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    @BindView(R.id.title)
    TextView title;
    // 0: teacher, 1: student, 3: multiple; other values show all contacts
    private int contactModel = 2;
    /**
     * Id of the tab to select on first show, turned into a pager position by findPositionById.
     * start never puts this key, so a launch through start always uses 0 here.
     */
    private int contactType = 0;
    private int ruleType = 0;
    /**
     * Cap on how many users may be picked, passed to the pager adapter and to the search screen.
     * It is 0 when absent.
     */
    private int maxChoose;
    private String clazzID;
    /**
     * The literal 10086 is also checked in ContactsPagerFragment.onActivityResult, so the two
     * values must change together or search results stop reaching the pages.
     */
    private static final int REQUEST_CODE_ONLY_SHOW_CODE = 10086;
    /**
     * Stays null until onViewCreated, which is why the page listener checks it before selecting a
     * tab.
     */
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabController;
    private ContactsPagerAdapter pagerAdapter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_contacts);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void onCreate(Bundle out) {
        super.onCreate(out);
        // A saved-state bundle wins over the launch arguments, so values written by
        // onSaveInstanceState survive recreation. If both are null, the field initialisers stay in
        // force (model 2, type 0, rule 0, cap 0, class id null).
        Bundle bundle = out != null ? out : getArguments();
        if (null != bundle) {
            contactModel = bundle.getInt("contact_model", 2);
            contactType = bundle.getInt("contact_type", 0);
            ruleType = bundle.getInt("key_rule", 0);
            maxChoose = bundle.getInt("key_max_choose", 0);
            clazzID = bundle.getString("key_clazz_id", null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title and the bottom bar depend only on contactModel, so they can be set before the
        // pager exists.
        updateTitle();
        updateBottomLayout();
        List<ContactItem> tabs = loadContacts();
        ContactSelection.getInstance().getSelectedUsers();
        pagerAdapter = new ContactsPagerAdapter(getChildFragmentManager(), contactModel);
        pagerAdapter.setTabs(tabs);
        pagerAdapter.setPageMode(ruleType);
        pagerAdapter.setMaxChoose(maxChoose);
        pagerAdapter.setClazzId(clazzID);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        // Using the tab count as the offscreen limit keeps every page's fragment alive while it is
        // off screen, so page state is not rebuilt when switching tabs. ViewPager treats a limit
        // below 1 as 1, so an empty tab list still works.
        viewPager.setOffscreenPageLimit(tabs.size());
        // Tabs show only for models 2 and 3. Models 0 and 1 load a single list and hide the strip.
        tabStrip.setVisibility(shouldShowTabs() ? View.VISIBLE : View.GONE);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);
        // The listener and renderer are installed before prepareTabs creates one tab per pager
        // page, so the tabs are drawn and wired from the start.
        tabController = TabAdapter.create(tabStrip);
        tabController.setTabListener(tabSelectListener);
        tabController.setTabRenderer(new ContactsTabViewCreator(pagerAdapter));
        tabController.prepareTabs(pagerAdapter.getCount());
    }

    private List<ContactItem> loadContacts() {
        List<ContactItem> tabs;
        // Model 0 loads the primary contact list and model 1 the secondary list. Any other value,
        // including 2 and 3, loads all contacts, so model 3 gets the same tabs as model 2.
        switch (contactModel) {
            case 0:
                tabs = ContactCache.getInstance(getContext()).getPrimaryContacts();
                break;
            case 1:
                tabs = ContactCache.getInstance(getContext()).getSecondaryContacts();
                break;
            default:
                tabs = ContactCache.getInstance(getContext()).getAllContacts();
                break;
        }
        return tabs;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial tab is chosen only on a fresh start with at least one page. After recreation
        // the ViewPager keeps the page it restored itself.
        if (null == savedInstanceState && null != pagerAdapter && pagerAdapter.getCount() > 0) {
            tabController.selectTabAt(pagerAdapter.findPositionById(contactType), true);
        }
    }

    private boolean shouldShowTabs() {
        // For example, model 3 gives true and the strip is visible, while model 0 gives false and
        // the strip is set to GONE.
        return 2 == contactModel ||
                3 == contactModel;
    }

    private TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabSelectListener =
            new TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra>() {
        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean fromTabRenderer,
                TabAdapter.TabItem item) {
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean fromTabRenderer,
                TabAdapter.TabItem item) {
            // Only selections flagged fromTabRenderer move the pager. The page listener below
            // selects tabs with false as its second argument.
            if (fromTabRenderer && viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean fromTabRenderer,
                TabAdapter.TabItem item) {
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean fromTabRenderer,
                TabAdapter.TabItem item) {
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (null != tabController) {
                // Mirrors a swipe onto the tab strip, so the highlighted tab follows the visible
                // page.
                tabController.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @OnClick(R.id.submit)
    void onSubmit() {
        submitSelection();
    }

    @OnClick(R.id.search)
    public void search() {
        // Opens the search screen with the same cap and model. Its result arrives in
        // onActivityResult under REQUEST_CODE_ONLY_SHOW_CODE.
        ContactsSearchFragment.startForResult(this, maxChoose, contactModel, REQUEST_CODE_ONLY_SHOW_CODE);
    }

    /**
     * Called by a child page after it has applied search results.
     */
    public void refreshBottomLayout() {
        updateBottomLayout();
    }

    private void updateBottomLayout() {
        // Only model 2 hides the bottom bar that holds the submit button. Models 0, 1 and 3 show
        // it, so 2 is the one mode with tabs but no submit.
        int visible = isSingleModel() ? View.GONE : View.VISIBLE;
        bottomLayout.setVisibility(visible);
    }

    private void updateTitle() {
        // The title view is checked for null before use, so this step is skipped when no title
        // view is bound.
        if (null != title) {
            int res = getTitleResId();
            title.setText(res);
        }
    }

    private int getTitleResId() {
        int res;
        // Models 0, 1 and 3 get their own select titles. Model 2 and any unknown value fall back
        // to the plain contacts title.
        switch (contactModel) {
            case 0:
                res = R.string.title_contacts_teacher_select;
                break;
            case 1:
                res = R.string.title_contacts_student_select;
                break;
            case 3:
                res = R.string.title_contacts_multiple_select;
                break;
            default:
                res = R.string.title_contacts;
                break;
        }
        return res;
    }

    private boolean isSingleModel() {
        return 2 == contactModel;
    }

    /**
     * Called by a child page after each check or uncheck.
     */
    public void onSelectionChanged() {
        updateBottomLayout();
    }

    private void submitSelection() {
        // No result Intent is attached. The chosen users are the ones the pages stored in
        // ContactSelection.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * getFragments is restricted in the support library, and this annotation silences the lint
     * warning about calling it.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ONLY_SHOW_CODE:
                // The result is passed to every non-null child fragment, and each page checks the
                // request code itself. The list itself may be null and is checked.
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (null != fragments) {
                    for (Fragment fragment : fragments) {
                        if (null != fragment) {
                            fragment.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // These keys are the same ones onCreate reads first, so the restored state overrides the
        // original arguments.
        state.putInt("contact_model", contactModel);
        state.putInt("contact_type", contactType);
        state.putInt("key_rule", ruleType);
        state.putInt("key_max_choose", maxChoose);
        state.putString("key_clazz_id", clazzID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /**
     * Launches this screen for a result. It writes model, cap, rule and class id, but not
     * contact_type, so the first tab resolves from id 0.
     */
    public static void start(Fragment ref, int model,
                             int max, int rule, String clazzId,
                             List<MessagingForUser> users, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("contact_model", model);
        bundle.putInt("key_max_choose", max);
        bundle.putInt("key_rule", rule);
        bundle.putString("key_clazz_id", clazzId);
        // The preselected users must be in the shared selection before launch, because each page
        // seeds its adapter from it when its view is built.
        ContactSelection.getInstance().setSelectedUsers(users);
        FragmentLauncher.startFragmentTemplateForResult(ref, ContactsFragment.class, bundle, requestCode);
    }
}
