/*
 * Lets the user review the selected access groups and members and remove some before confirming.
 * onCreate copies the two lists and the selected count from the arguments. onViewCreated hands the
 * same list objects to the adapter, so removals in the adapter shrink them in place. The adapter's
 * listener lowers size and refreshes the title. sure returns size and both lists to the calling
 * activity with RESULT_OK.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.app.Activity;
import android.content.Intent;
import android.edu.admin.business.domain.AccessGroup;
import android.edu.admin.business.domain.Member;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.stats.ContextContract;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrganizationSelectFragment extends BaseFragment implements ContextContract.Listener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    private OrganizationSelectAdapter adapter;
    /**
     * Shared with the adapter by reference once onViewCreated runs, so it holds what is left after
     * removals.
     */
    private List<AccessGroup> groupList = new ArrayList<>();
    private List<Member> memberList = new ArrayList<>();
    /**
     * Count shown in the title; it starts from the argument and is lowered as rows are removed.
     */
    private int size;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organization_select;
    }

    @Override
    public String getPageName() {
        return getString(R.string.access_select);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupList.clear();
            memberList.clear();
            // The arguments must carry both lists, because a missing key yields null, which addAll
            // cannot take.
            groupList.addAll((List<AccessGroup>) bundle.getSerializable("key_group_list"));
            memberList.addAll((List<Member>) bundle.getSerializable("key_member_list"));
            // getInt yields 0 when the key is absent.
            size = bundle.getInt("key_select_size");
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setTitle(size);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrganizationSelectAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Set item decoration.
        recyclerView.addItemDecoration(
                new ShadeConfig.ShadeConfigBuilder(getContext())
                        .setDivider(
                                new DividerItemDecoration.DividerBuilder(getContext())
                                        .setDividerRes(R.drawable.icon_horizontal_line)
                                        .build()
                        )
                        .build()
        );
        adapter.setGroupList(groupList);
        adapter.setMemberList(memberList);
        // Triggers the adapter's data observer, which builds the rows from the lists set just
        // above.
        adapter.notifyDataSetChanged();

        adapter.setSelectListener(new OrganizationSelectAdapter.SelectListener() {
            @Override
            public void onSelectionChanged(List<Member> memberList, List<AccessGroup> groupList, int groupNumber) {
                // A groupNumber of 0 means a member row went, which counts as one. Example: with
                // size 10, removing a group with groupNumber 3 gives 7, and then removing a member
                // gives 6.
                if (groupNumber == 0) {
                    size--;
                } else {
                    size = size - groupNumber;
                }
                setTitle(size);
            }
        });
    }

    @OnClick(R.id.sure)
    void sure() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("key_select_size", size);
        // These lists may be shorter than those passed in, because the adapter removed entries
        // from these same objects.
        bundle.putSerializable("key_member_list" , (Serializable) memberList);
        bundle.putSerializable("key_group_list", (Serializable) groupList);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void setTitle(int size) {
        // title is bound only while the view exists, so a call made before binding does nothing.
        if (title != null) {
            title.setText(getString(R.string.access_organization_select, size));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Clears the rows and unregisters the adapter's observer of itself.
            adapter.destroy();
        }
    }
}
