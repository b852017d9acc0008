/*
 * Shows one student's archive screen: a header card with the student's details above a ViewPager
 * of three child pages, kept in step with a tab strip. onCreate reads the student id from the
 * arguments and passes it to every page and to the card presenter, which loads the card in
 * onActivityCreated and answers through showStudentCard or showCardError. Tab taps move the pager
 * through tabListener, and page swipes select the matching tab through pageChangeListener with
 * notify false, so the two listeners don't drive each other in a loop. The selected tab index is
 * saved and restored across state changes.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.stats.ContextContract;
import android.edu.admin.business.domain.psy.StudentCard;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.psychology.StudentCardContract;
import com.pridano.edu.admin.ui.pychological.event.PsyEventFragment;
import com.pridano.edu.admin.ui.pychological.reservation.ReservationReviewFragment;

import java.util.ArrayList;
import java.util.List;

public class PsyArchiveFragment extends BaseFragment implements ContextContract.Listener, StudentCardContract.StudentCardView {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.icon_sex)
    ImageView iconSex;

    @BindView(R.id.class_name)
    TextView className;

    @BindView(R.id.age)
    TextView age;

    @BindView(R.id.teacher)
    TextView teacher;

    @BindView(R.id.parent_name)
    TextView parentName;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.tab_strip)
    LinearTabStrip tabStrip;

    /**
     * Created in onViewCreated, so the pager listener and the state callbacks check it for null
     * first.
     */
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabHelper;
    /**
     * Filled by createPages and emptied in onDestroyView, so a recreated view starts again from
     * three fresh pages instead of appending to the old ones.
     */
    private final List<Fragment> pages = new ArrayList<>();

    private String studentID;
    private PsyArchivePagerAdapter pagerAdapter;
    private StudentCardContract.StudentCardPresenter presenter;

    /**
     * Only selection does anything here; bound, reselected and unselected events are ignored.
     */
    private final TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabListener =
            new TabAdapter.TabStateListener() {
                @Override
                public void onTabPreSelect(TabAdapter.Tab tab, boolean notify, Object item) {
                    handleBound(tab, notify, (TabAdapter.TabItem) item);
                }

                @Override
                public void onTabSelected(TabAdapter.Tab tab, boolean notify, Object item) {
                    handleSelected(tab, notify, (TabAdapter.TabItem) item);
                }

                @Override
                public void onTabReselected(TabAdapter.Tab tab, boolean notify, Object item) {
                    handleReselected(tab, notify, (TabAdapter.TabItem) item);
                }

                @Override
                public void onTabUnselected(TabAdapter.Tab tab, boolean notify, Object item) {
                    handleUnselected(tab, notify, (TabAdapter.TabItem) item);
                }

                public void handleBound(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean notify, TabAdapter.TabItem item) {
                }

                public void handleSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean notify, TabAdapter.TabItem item) {
                    // notify false marks a selection that came from the pager itself, so the pager
                    // stays where it is.
                    if (notify) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(tab.getPosition(), true);
                        }
                    }
                }

                public void handleReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean notify, TabAdapter.TabItem item) {
                }

                public void handleUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean notify, TabAdapter.TabItem item) {
                }
            };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (tabHelper != null) {
                // Passing false keeps handleSelected from calling setCurrentItem back on the pager
                // that just moved.
                tabHelper.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read under the key studentID; a missing bundle leaves studentID null, and that null
            // is then passed to every page and to the presenter.
            studentID = bundle.getString("studentID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the pages before setOffscreenPageLimit reads pages.size(), so all three pages
        // stay alive at once, not just the neighbours of the current one.
        pagerAdapter = new PsyArchivePagerAdapter(getContext(), getChildFragmentManager(), createPages());
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        /*
        预加载页面
         */
        viewPager.setOffscreenPageLimit(pages.size());

        PsyArchiveTabAdapter tabAdapter = new PsyArchiveTabAdapter(pagerAdapter);
        tabHelper = TabAdapter.create(tabStrip);
        tabHelper.setTabRenderer(tabAdapter);
        tabHelper.setTabListener(tabListener);
        // Creates one tab per pager page, three here, drawn by PsyArchiveTabAdapter from the pager
        // adapter.
        tabHelper.prepareTabs(pagerAdapter.getCount());
    }

    /**
     * The order here sets page and tab positions 0, 1 and 2, and the first two pages also receive
     * their own index.
     */
    private List<Fragment> createPages() {
        //预约
        pages.add(ReservationReviewFragment.newInstance(0, studentID));
        pages.add(PsyEventFragment.newInstance(1, studentID));
        //报告
        pages.add(PsyArchivePagerFragment.newInstance(studentID));
        return pages;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This fragment is handed to the presenter as its StudentCardView; the presenter is
        // destroyed in onDestroyView.
        presenter = new StudentCardPresenter(getContext(), this);
        presenter.loadStudentCard(studentID);

        Bundle args = getArguments();
        // Only a fresh start picks a tab here; a restore is left to onViewStateRestored.
        if (savedInstanceState == null) {
            // With pages present, the first tab comes from the pager adapter's getArchiveId(0);
            // the tab_index argument, default 0, is used only when the pager has no pages.
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                tabHelper.selectTabAt(pagerAdapter.getArchiveId(0), true);
            } else {
                int tabIndex = getTabIndex(args);
                tabHelper.selectTabAt(tabIndex, true);
            }
        }
    }

    private int getTabIndex(Bundle args) {
        return args != null ? args.getInt("tab_index", 0) : 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabHelper != null) {
            // Stored under the same tab_index key that onViewStateRestored reads.
            outState.putInt("tab_index", tabHelper.getSelectedTabPosition());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            int tabIndex = savedInstanceState.getInt("tab_index", 0);
            if (tabHelper != null) {
                // notify false, so restoring the tab does not also scroll the pager through
                // tabListener.
                tabHelper.selectTabAt(tabIndex, false);
            }
        }
    }

    @Override
    public String getPageName() {
        return getContext().getString(R.string.psy_archive_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psy_archive;
    }

    @OnClick(R.id.navigation)
    public void back() {
        getActivity().finish();
    }

    @Override
    public void showStudentCard(StudentCard studentCard) {
        // A null card leaves the header unchanged.
        if (studentCard != null) {
            // Gender 0 picks the boy placeholder and icon; any other value picks the girl ones.
            int placeholder = studentCard.gender == 0 ? R.drawable.icon_leave_head_boy : R.drawable.icon_leave_head_girl;
            int sexIconId = studentCard.gender == 0 ? R.drawable.icon_gender_boy : R.drawable.icon_gender_girl;

            // The avatar is cropped to a circle and shows the placeholder while loading and on
            // failure.
            GlideApp.with(getContext())
                    .load(studentCard.avatarURL)
                    .circleCrop()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(avatar);

            name.setText(studentCard.fullName);
            className.setText(studentCard.clazz);
            // The age is formatted into the psy_archive_age string resource.
            age.setText(getContext().getString(R.string.psy_archive_age, studentCard.age));
            teacher.setText(studentCard.headTeacher);
            parentName.setText(studentCard.guardian);
            phone.setText(studentCard.guardianPhone);
            GlideApp.with(getContext())
                    .load(Integer.valueOf(sexIconId))
                    .into(iconSex);
        }
    }

    @Override
    public void showCardError(String string) {
        showToast(string);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
        pages.clear();
    }
}
