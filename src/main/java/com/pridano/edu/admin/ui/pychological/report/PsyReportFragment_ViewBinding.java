/*
 * Binds a PsyReportFragment's recycler view, toolbar and refresh layout to views found by id under
 * the given root, and releases them on unbind. The constructor fills all three fields at once, and
 * unbind works only once.
 */
package com.pridano.edu.admin.ui.pychological.report;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyReportFragment_ViewBinding implements Unbinder{
    private PsyReportFragment target;

    public PsyReportFragment_ViewBinding(PsyReportFragment target, View source){
        this.target=target;

        // Each lookup fails if the id is absent or the view has another type; the quoted text
        // names the field in that failure.
        target.recyclerView= Utils.findRequiredViewAsType(source,
            R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolbar= Utils.findRequiredViewAsType(source,
            R.id.toolbar,"field 'toolbar'", Toolbar.class);
        target.multipleRefreshLayout= Utils.findRequiredViewAsType(source,
            R.id.multiple_refresh_layout,"field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    }

    @Override
    public void unbind(){
        PsyReportFragment target=this.target;
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the stored target before the fields is what makes a second unbind reach the
        // exception above.
        this.target=null;
        target.recyclerView=null;
        target.toolbar=null;
        target.multipleRefreshLayout=null;

    }
}
