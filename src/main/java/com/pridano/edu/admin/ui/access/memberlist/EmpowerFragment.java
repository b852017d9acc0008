/*
 * Shows the access permission menu and opens the person list or role list screen when a row is
 * tapped. onViewCreated sets the title and back navigation and creates the EmpowerAdapter. It then
 * attaches a linear layout manager and a group divider decoration. Next it calls
 * notifyDataSetChanged, which fills the adapter's rows through its observer, and last it sets the
 * click listener. onDestroyView lets the adapter drop its rows and observer, and the toolbar's
 * back button finishes the hosting activity.
 */
package com.pridano.edu.admin.ui.access.memberlist;

import android.stats.ContextContract;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.decoration.ShadeConfig;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.ui.access.empowerment.GroupDividerDecoration;
import com.pridano.edu.admin.ui.access.person.PersonListFragment;
import com.pridano.edu.admin.ui.access.role.RoleListFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

/**
 * 考勤-权限列表
 */
public class EmpowerFragment extends BaseFragment implements ContextContract.Listener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;


    private EmpowerAdapter adapter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_power_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_template;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title.setText(getContext().getString(R.string.title_power_list));
        toolbar.setNavigationOnClickListener(navigationClickListener);

        // The adapter's constructor registers its data observer, so the notifyDataSetChanged call
        // below fills its rows.
        adapter = new EmpowerAdapter(getContext());

        recyclerView.setAdapter(adapter);

        // Rows that lack layout params get full width and wrapped height instead of the manager's
        // default params.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        // With prefetch off, RecyclerView does not create or bind rows ahead of scrolling.
        mLayoutManager.setItemPrefetchEnabled(false);
        mLayoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(mLayoutManager);

        // View type 0 passed here is the adapter's group row type, so the dividers go with the
        // person and role rows.
        recyclerView.addItemDecoration(
                new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new GroupDividerDecoration(getContext())
                        .setDividerViewType(0)
                        .build()
                )
                .build()
        );

        // Without this call the adapter's list stays empty and the screen shows no rows.
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(itemClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null if the view is torn down before onViewCreated assigned it.
        if (adapter != null)
            adapter.onDestroy();
    }

    /** 子项点击 */
    private EmpowerAdapter.ItemClickListener itemClickListener = new EmpowerAdapter.ItemClickListener() {

        @Override
        public void onItemClick(int type) {
            // 0 and 1 match the adapter's PERSON and ROLE kinds; any other value is ignored.
            switch (type) {
                case 0:
                    FragmentLauncher.startFragment(EmpowerFragment.this, PersonListFragment.class);
                    break;
                case 1:
                    FragmentLauncher.startFragment(EmpowerFragment.this, RoleListFragment.class);
                    break;
            }
        }

    };

    /** 返回到上一界面 */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /** 返回到上一界面 */
            getActivity().finish();
        }
    };
}
