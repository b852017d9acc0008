/*
 * Lists characters for access empowerment, lets the user select several, and passes the selected
 * ids on to ClassroomFragment. Views and adapters are set up in onViewCreated, while the presenter
 * is created and the first load requested in onActivityCreated. The presenter answers through
 * showCharacterList, showCharacterDetail and the loading callbacks. Tapping a character's title
 * toggles its check in the adapter and its id in selectedIds, keeping a running member total that
 * drives the confirm button and the count label.
 */
package com.pridano.edu.admin.ui.access.character;

import android.stats.ContextContract;
import android.edu.admin.business.domain.EmpowermentCharacter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.empowerment.EmpowermentCharacterContract;
import com.pridano.edu.admin.ui.access.base.BaseAccessFragment;
import com.pridano.edu.admin.ui.access.classroom.ClassroomFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CharacterFragment extends BaseAccessFragment implements ContextContract.Listener, EmpowermentCharacterContract.View2 {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.select_group)
    RecyclerView selectGroup;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.access_confirm)
    Button accessConfirm;
    @BindView(R.id.select_group_format)
    TextView selectGroupFormat;
    /**
     * Ids in the order they were selected; this list is handed to the next screen as the
     * "character" argument.
     */
    private final List<String> selectedIds = new ArrayList<>();
    private EmpowermentCharacterContract.Presenter presenter;
    private HeaderGroupAdapter headerAdapter;
    private CharacterAdapter characterAdapter;
    /**
     * "0" matches the second header entry, so tapping that entry at first is ignored as already
     * selected.
     */
    private String selectedGroupId = "0";
    /**
     * Sum of member counts of the selected characters, updated in step with selectedIds.
     */
    private int selectedCount;

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private final HeaderGroupAdapter.GroupSelectListener headerListener = new HeaderGroupAdapter.GroupSelectListener() {
        @Override
        public void onGroupSelected(String groupId, String value) {
            // The "back_up" header entry closes the activity.
            if ("back_up".equals(groupId)) getActivity().finish();
            // Before onActivityCreated the presenter is null, so header taps do nothing until
            // then.
            if (presenter == null || isSelectedGroup(groupId)) return;
            selectedGroupId = groupId;
            loadCharacters();
        }
    };

    private final CharacterAdapter.OnGroupSelectListener characterListener = new CharacterAdapter.OnGroupSelectListener() {
        @Override
        public void onGroupClick(String characterId, int num) {
            if (characterAdapter != null) {
                // The adapter's check state and selectedIds are flipped separately. They stay in
                // step because both flips happen on the same tap.
                characterAdapter.toggleCharacter(characterId);
            }
            CharacterFragment.this.toggleSelection(characterId, num);
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.access_control_empowerment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_organization;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //授权按钮一开始是不可用的
        accessConfirm.setEnabled(false);
        //返回按钮加上点击事件
        toolbar.setNavigationOnClickListener(backClickListener);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(null);
        // The fragment is passed so holders can take their context from it when binding.
        characterAdapter = new CharacterAdapter(getContext(), this);
        characterAdapter.setListener(characterListener);
        recyclerView.setAdapter(characterAdapter);
        recyclerView.setHasFixedSize(true);
        //绑定分割线
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext()).
                setDivider(new CharacterItemDecoration(getContext())).
                build());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header list scrolls horizontally and gets its two fixed entries from
        // bindHeaderGroups.
        headerAdapter = new HeaderGroupAdapter(getContext(), this);
        headerAdapter.setListener(headerListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectGroup.setAdapter(headerAdapter);
        selectGroup.setHasFixedSize(true);
        selectGroup.setLayoutManager(layoutManager);
        bindHeaderGroups();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only once the activity exists, so loads requested earlier are skipped.
        presenter = new EmpowermentCharacterPresenter(getContext(), CharacterFragment.this);
        loadCharacters();
    }

    private void bindHeaderGroups() {
        if (headerAdapter != null) {
            headerAdapter.addGroup("back_up", getResources().getString(R.string.access_control_empowerment));
            headerAdapter.addGroup("0", getResources().getString(R.string.access_control_character));
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是不是选择的某个分组
     */
    private boolean isSelectedGroup(String groupId) {
        return selectedGroupId != null && selectedGroupId.equals(groupId);
    }

    private void loadCharacters() {
        loadCharactersFromPresenter();
    }

    private void loadCharactersFromPresenter() {
        // With no presenter nothing is requested and the refresh layout keeps its current state.
        if (presenter != null) presenter.setCharacterEnabled(0, false);
    }

    /**
     * Tapping an id adds it or removes it. For example, selecting A with 3 members and B with 2
     * gives 5; tapping A again removes it and leaves 2.
     */
    private void toggleSelection(String id, int num) {
        if (TextUtils.isEmpty(id)) return;
        boolean contain = false;
        //如果已经在选中列表就取消，否则就添加
        if (!selectedIds.isEmpty()) {
            int size = selectedIds.size();
            for (int i = 0; i < size; i++) {
                String selectId = selectedIds.get(i);
                if (id.equals(selectId)) {
                    // Removing inside the loop is safe because the loop breaks right after.
                    selectedIds.remove(i);
                    contain = true;
                    selectedCount -= num;
                    break;
                }
            }
        }

        if (!contain) {
            selectedIds.add(id);
            selectedCount += num;
        }

        // Called on every toggle so the button and label always reflect selectedIds.
        updateSelectCount(selectedCount);
    }

    private void updateSelectCount(int count) {
        //决定授权按钮是不是可以点击
        if (selectedIds.isEmpty()) {
            accessConfirm.setEnabled(false);
            selectGroupFormat.setVisibility(View.INVISIBLE);
        } else {
            accessConfirm.setEnabled(true);
            selectGroupFormat.setVisibility(View.VISIBLE);
        }

        // The text is set even when the label is hidden, so it is current when shown again.
        selectGroupFormat.setText(getResources().getString(R.string.access_select_group_number_format, count));
    }

    private void finishRefreshing() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    @OnClick(R.id.access_confirm)
    void onAccessConfirm() {
        Bundle bundle = new Bundle();
        bundle.putInt("bind_type", 1);
        // selectedIds is an ArrayList, which is Serializable.
        bundle.putSerializable("character", (Serializable) selectedIds);
        FragmentLauncher.startFragmentTemplate(this, ClassroomFragment.class, bundle);
    }

    @OnClick(R.id.empty_reload)
    void onEmptyReload() {
        // The loading view is shown before the reload request.
        if (multipleRefreshLayout != null) multipleRefreshLayout.showLoading(false);
        loadCharacters();
    }

    private void showEmptyState() {
        if (multipleRefreshLayout != null) multipleRefreshLayout.showEmpty();
    }

    private void showErrorState() {
        if (multipleRefreshLayout != null) multipleRefreshLayout.showError();
    }

    @Override
    public void showCharacterList(List<EmpowermentCharacter> characters) {
        finishRefreshing();
        // An empty result shows the empty state, and the adapter keeps whatever it showed before.
        if (characters == null || characters.isEmpty()) {
            showEmptyState();
            return;
        }
        characterAdapter.setCharacters(characters);
        // Needed because the adapter's rows are rebuilt only by its data observer on this notify.
        characterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCharacterDetail(String message) {
        // A failure message is shown as a toast and the error state replaces the list.
        showToast(message);
        showErrorState();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Auto refresh starts only when no refresh or load-more is already running. The layout is
        // disabled so the user cannot start another one.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoadingMore()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            // Only a running refresh or load-more is finished; otherwise only the layout is
            // re-enabled.
            if (multipleRefreshLayout.isRefreshing()) multipleRefreshLayout.finishRefresh();
            if (multipleRefreshLayout.isLoadingMore()) multipleRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onBackRequested() {
        super.onBackRequested();
        //直接关闭Activity
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapters and presenter are released with the view, since onViewCreated makes new
        // ones.
        if (characterAdapter != null) characterAdapter.destroy();
        if (headerAdapter != null) headerAdapter.destroy();
        if (presenter != null) presenter.destroy();
    }
}
