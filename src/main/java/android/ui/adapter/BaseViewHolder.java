/*
 * Base view holder that builds its item view by inflating a layout resource.
 */
package android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(Context context, ViewGroup itemView, int layoutRes) {
        // The parent only supplies layout params; passing false leaves attaching the view to
        // RecyclerView.
        super(LayoutInflater.from(context).inflate(layoutRes, itemView, false));
    }
}
