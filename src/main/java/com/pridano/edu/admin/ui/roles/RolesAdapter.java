/*
 * Feeds the roles screen's RecyclerView. The fragment hands in a role list with setRoles, and a
 * data observer turns it into a display list of one header entry followed by one row per role.
 * Each entry reports its view type, buildHolder picks the matching holder, and bindHolder passes
 * the entry, the fragment and the exit listener to it. Rows highlight the selected role and report
 * taps on any other role through OnRoleExitListener. destroy empties both lists and detaches the
 * observer.
 */
package com.pridano.edu.admin.ui.roles;

import android.content.Context;
import android.edu.admin.business.domain.Roles;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RolesAdapter extends ContextAdapter {

    /**
     * Display list read by getItemCount, getItemViewType and bindHolder; only the observer
     * rebuilds it.
     */
    private final List<RoleListItem> items = new ArrayList<>();
    /**
     * Raw roles copied in by setRoles; they reach the screen only after the next change
     * notification.
     */
    private final List<Roles> roles = new ArrayList<>();

    // Rebuilds the display list (header plus one entry per role) whenever the data set changes.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            // An empty role list leaves items empty, with no header. Example: roles [A, null, B]
            // becomes [Top, A, B], so getItemCount returns 3.
            if (!roles.isEmpty()) {
                items.add(new TopItem());
                for (Roles roles : roles) {
                    if (roles != null) {
                        items.add(new RoleItem(roles));
                    }
                }
            }
        }
    };

    private RolesAdapter.OnRoleExitListener exitListener;
    private final Fragment fragmentManager;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRoleHolder) holder, position);
    }

    RolesAdapter(Context context, Fragment fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        // Registering here means every notifyDataSetChanged call rebuilds items from roles.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Copies the list rather than keeping the caller's reference, and treats null as empty.
     * Callers must follow with notifyDataSetChanged, since items stays unchanged until then.
     */
    void setRoles(List<Roles> roles) {
        if (roles == null) {
            roles = Collections.emptyList();
        }
        this.roles.clear();
        this.roles.addAll(roles);
    }

    void setExitListener(OnRoleExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public BaseRoleHolder buildHolder(ViewGroup parent, int viewType) {
        // Unknown view types yield null; items only holds TopItem and RoleItem entries, so only
        // their two types arrive here.
        BaseRoleHolder holder = null;
        switch (viewType) {
            case RV_TYPE_TOP:
                holder = new TopHolder(context, parent);
                break;
            case RV_TYPE_STANDARD:
                holder = new RoleHolder(context, parent);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * The holder built for this position's view type matches the entry's class, so the raw-typed
     * bind call reaches RoleHolder.bind with a RoleItem and TopHolder with a TopItem.
     */
    public void bindHolder(BaseRoleHolder holder, int position) {
        holder.bind(fragmentManager, items.get(position), exitListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        if (items != null) {
            items.clear();
        }
        if (roles != null) {
            roles.clear();
        }
        // After this the observer no longer runs, so later notifications leave items empty.
        unregisterAdapterDataObserver(dataObserver);
    }

    private static final int RV_TYPE_TOP = 1;
    private static final int RV_TYPE_STANDARD = 2;

    public interface RoleListItem {
        int getViewType();
    }

    public static abstract class BaseRoleHolder<TI extends RoleListItem> extends ItemHolder {
        BaseRoleHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        /**
         * TopHolder relies on this no-op, so the header receives no per-item data.
         */
        public void bind(Fragment fragmentManager, final TI item, RolesAdapter.OnRoleExitListener listener) {

        }
    }

    private static class TopItem implements RoleListItem {
        @Override public int getViewType() {
            return RV_TYPE_TOP;
        }
    }

    public static class TopHolder extends BaseRoleHolder<TopItem> {
        TopHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_roles_top);
        }
    }

    private static class RoleItem implements RoleListItem {
        private final Roles role;
        /**
         * Copied once from the role at construction, so a later change to role.isCheck shows only
         * after the list is rebuilt.
         */
        private final boolean isCheck;

        RoleItem(Roles role) {
            this.role = role;
            this.isCheck = role.isCheck;
        }

        int getTextColor(Context context) {
            return ContextCompat.getColor(context,
                    isCheck ? R.color.palette_primary_color : R.color.palette_primary_text_color);
        }

        int getIcon() {
            return isCheck ? R.drawable.user_jsqh_sp_selected : R.drawable.user_jsqh_sp_normal;
        }

        @Override
        public int getViewType() {
            return RV_TYPE_STANDARD;
        }
    }

    static class RoleHolder extends BaseRoleHolder<RoleItem> {

        @BindView(R.id.name) TextView name;
        @BindView(R.id.check) ImageView check;
        @BindView(R.id.icon) ImageView icon;

        RoleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_roles_standard);
        }

        @Override
        public void bind(Fragment fragmentManager, final RoleItem item, final RolesAdapter.OnRoleExitListener listener) {
            super.bind(fragmentManager, item, listener);
            final Roles role = item.role;
            Context context = itemView.getContext();
            name.setText(role.roleTypeName);
            icon.setImageResource(item.getIcon());
            name.setTextColor(item.getTextColor(context));
            // INVISIBLE rather than GONE keeps the check mark's space in the layout for unselected
            // rows.
            check.setVisibility(item.isCheck ? View.VISIBLE : View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the already selected role are ignored. Any other role's id goes to
                    // the listener, which in the fragment asks for confirmation first.
                    if (listener != null && !item.isCheck) {
                        listener.onRoleExit(role.roleID);
                    }
                }
            });
        }
    }

    public interface OnRoleExitListener {
        void onRoleExit(String roleId);
    }
}
