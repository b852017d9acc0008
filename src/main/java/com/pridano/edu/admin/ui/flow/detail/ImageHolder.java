/*
 * Shows a title above a four-column grid of images for one ImageItem row. The constructor builds
 * one FlowImageAdapter with the click listener and attaches it to the grid. DetailAdapter binds
 * this holder through bindItem, which casts the row and passes it to bindImages to fill the title
 * and the images.
 */
package com.pridano.edu.admin.ui.flow.detail;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.ui.flow.FlowImageAdapter;

/**
 * 流程事件：图片。
 */

public class ImageHolder extends FlowAdapter.FlowHolder {

    // 图片
    @BindView(R.id.image_recycler)
    RecyclerView imageRecycler;

    // 标题
    @BindView(R.id.title)
    TextView title;

    /**
     * Created once per holder and refilled on each bind rather than recreated.
     */
    private FlowImageAdapter imageAdapter;

    @Override
    public void bindItem(FlowAdapter.FlowItem item, FlowAdapter.ImageClickListener listener) {
        // The cast requires an ImageItem; DetailAdapter only sends view type 4 rows here, and any
        // other row class would throw ClassCastException.
        bindImages((FlowAdapter.ImageItem) item, listener);
    }

    public ImageHolder(Context context, ViewGroup parent, FlowAdapter.ImageClickListener listener) {
        super(context, parent, R.layout.adapter_flow_item_detail_image);

        this.imageAdapter = new FlowImageAdapter(context);
        this.imageAdapter.setListener(listener);
        // Four columns per row, so six images lay out as one full row of four and a second row of
        // two.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setAdapter(this.imageAdapter);
    }

    public void bindImages(FlowAdapter.ImageItem item, FlowAdapter.ImageClickListener listener) {
        // Runs the base bindItem before filling this holder's own views.
        super.bindItem(item, listener);
        updateImages(item);
        title.setText(item.title);
    }

    private void updateImages(FlowAdapter.ImageItem item) {
        // The new list is set before notifying so the grid redraws from it.
        imageAdapter.setImages(item.list);
        imageAdapter.notifyDataSetChanged();
    }
}
