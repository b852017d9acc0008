/*
 * Displays a titled list whose content comes from the fragment's arguments. onViewCreated reads a
 * title under "key_title" and a ContextAdapter stored as a Serializable under "key_adapter", shows
 * the title, and then sets up the RecyclerView. The adapter is attached and notified there, which
 * is what makes an adapter such as CarAdapter build its rows.
 */
package com.pridano.edu.admin.ui.handle;

import android.stats.ContextContract;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.base.adapter.ContextAdapter;

public class HandleFragment extends BaseFragment implements ContextContract.Listener {


    @BindView(R.id.txt_close)
    TextView txtClose;

    @BindView(R.id.title)
    TextView txtTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private  String title ;
    private ContextAdapter adapter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.handle_leave_todo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments=getArguments();
        // Without arguments, title stays null, which TextView shows as empty text, and adapter
        // stays null, leaving the list blank. A missing key_title alone gives "".
        if(arguments!=null){
           title=arguments.getString("key_title","");
           adapter=(ContextAdapter) arguments.getSerializable("key_adapter");
        }
        txtTitle.setText(title);
        // Must follow the argument read, because initRecyclerView attaches whatever adapter that
        // read produced.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Overriding the default params makes every row match the list's width and wrap its own
        // height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                );
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration1 = new DividerItemDecoration.DividerBuilder(getContext())
                .setDividerRes(R.drawable.icon_horizontal_line)
                .setIncludeLastDivider(true)
                .build();
        DividerItemDecoration decoration2 = new DividerItemDecoration.DividerBuilder(getContext())
                .setDividerRes(R.drawable.icon_horizontal_line)
                .setInsetStart(48)
                .build();
        DividerItemDecoration decoration3 = new DividerItemDecoration.DividerBuilder(getContext())
                .setDividerRes(R.drawable.icon_horizontal_line)
                .setInsetStart(48)
                .build();
        // All three decorations draw the same line drawable, and the inner and range-specific ones
        // set an inset start of 48. How they are placed is left to ShadeConfig.
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(decoration1)
                .setInnerDivider(decoration2)
                .setDivider(101,103,decoration3)
                .build());
        recyclerView.setAdapter(adapter);
        // The explicit notify matters for adapters that build their rows in a change observer,
        // such as CarAdapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_leave_handle;
    }

}
