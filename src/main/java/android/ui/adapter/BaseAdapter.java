/*
 * Abstract RecyclerView adapter base whose view holders must extend BaseViewHolder.
 */
package android.ui.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseAdapter<FH extends BaseViewHolder> extends RecyclerView.Adapter<FH> {

}
