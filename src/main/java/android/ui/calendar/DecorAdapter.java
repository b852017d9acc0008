/*
 * Supplies the seven weekday header cells of a CalendarDecorView. Holders take their views from
 * the DecorRenderer's createView and are filled through bindView with a Calendar day-of-week
 * number from 1 to 7. The renderer must be set before apply(), which attaches the adapter to the
 * decor view; setFirstDayOfWeek rotates which day starts the row.
 */
package android.ui.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.security.InvalidParameterException;

public class DecorAdapter extends RecyclerView.Adapter<DecorAdapter.DecorViewHolder> {
    private Context context;
    private CalendarDecorView decorView;
    private CalendarDecorView.DecorRenderer renderer;
    private int firstDayOfWeek = 1;

    @Override
    public DecorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DecorViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    DecorAdapter(Context context, CalendarDecorView decor) {
        this.context = context;
        decorView = decor;
    }

    public DecorAdapter setFirstDayOfWeek(int dayOfWeek) {
        firstDayOfWeek = dayOfWeek;
        return this;
    }

    public DecorAdapter setRenderer(CalendarDecorView.DecorRenderer decorRendererAdapter) {
        renderer = decorRendererAdapter;
        return this;
    }

    public void apply() {
        if (renderer == null) {
            throw new InvalidParameterException("The decorAdapter is null");
        }

        decorView.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        // Seven, one per column of the decor grid.
        return 7;
    }

    public DecorViewHolder createHolder(ViewGroup parent, int viewType) {
        return new DecorViewHolder(context, renderer, parent);
    }

    /**
     * With firstDayOfWeek 2, position 0 gives 1 + (1 % 7) = 2 and position 6 gives 1 + (7 % 7) =
     * 1, so the row runs from day 2 round to day 1.
     */
    public void bindHolder(DecorViewHolder holder, int position) {
        // Shift the column by the first day of the week, wrapping into 1..7
        int dayOfWeek = 1 + (((position - 1) + firstDayOfWeek) % 7);
        holder.bind(renderer, dayOfWeek);
    }

    public static class DecorViewHolder extends RecyclerView.ViewHolder {
        public DecorViewHolder(Context context, CalendarDecorView.DecorRenderer renderer, ViewGroup parent) {
            // The renderer builds the item view, so it must be set before the first holder is
            // created.
            super(renderer.createView(context, parent));
        }

        public void bind(CalendarDecorView.DecorRenderer renderer, int dayOfWeek) {
            renderer.bindView(itemView, dayOfWeek);
        }
    }
}
