/*
 * Shows the cached empowerment entries in a list and opens an organization or character screen
 * when a group row is tapped. onViewCreated sets up the toolbar, refresh header, adapter, divider
 * decoration and layout manager, then loadGroups pushes the cache contents into the adapter. The
 * adapter's click callbacks launch the matching fragment, while toolbar navigation and back
 * requests both finish the hosting activity. onDestroyView releases the adapter's observer and
 * rows.
 */
package com.pridano.edu.admin.ui.access.empowerment;

import android.stats.ContextContract;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.EmpowermentCache;
import com.pridano.edu.admin.empowerment.EmpowermentBaseView;
import com.pridano.edu.admin.ui.access.base.BaseAccessFragment;
import com.pridano.edu.admin.ui.access.character.CharacterFragment;
import com.pridano.edu.admin.ui.access.organization.OrganizationFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

public class EmpowermentFragment extends BaseAccessFragment implements ContextContract.Listener, EmpowermentBaseView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private EmpowermentAdapter adapter;

    private View.OnClickListener navigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Finishes the whole hosting activity rather than popping a fragment.
            getActivity().finish();
        }
    };

    private final EmpowermentAdapter.EmpowermentClickListener empowermentListener = new EmpowermentAdapter.EmpowermentClickListener() {

        @Override
        public void onOrganizationClick() {
            FragmentLauncher.startFragment(EmpowermentFragment.this, OrganizationFragment.class);
        }

        @Override
        public void onCharacterClick() {
            FragmentLauncher.startFragment(EmpowermentFragment.this, CharacterFragment.class);
        }

    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.access_control_empowerment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_control;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(R.string.access_control_empowerment);

        toolbar.setNavigationOnClickListener(navigationListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(null);

        // The fragment itself is handed to the adapter, which passes it on to each holder's bind.
        adapter = new EmpowermentAdapter(getContext(), this);
        adapter.setClickListener(empowermentListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Divider view type 2 matches the adapter's group rows, so consecutive group rows are
        // joined with the decor drawable and other rows get the plain line.
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext()).setDivider(new GroupDividerDecoration(getContext()).setDividerViewType(2).build()).build());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        loadGroups();
    }

    private void loadGroups() {
        // Reads the entries from the shared cache each time the view is created.
        adapter.setGroups(EmpowermentCache.getInstance(getContext()).getEmpowerments());
        // This notification is required: the adapter builds its row list only inside its data
        // observer, so without it the list stays empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBackRequested() {
        super.onBackRequested();

        // Back finishes the activity after the base handling has run.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // adapter is null only if onViewCreated never ran; otherwise its observer is
            // unregistered and its rows dropped.
            adapter.destroy();
        }
    }
}
