/*
 * Binds the title, time and status text views of an archive row to an ArchiveHolder and releases
 * them on unbind. Each lookup fails if its id is absent or of another type. Unbind clears the
 * holder reference first, so a second call throws.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReservationReviewAdapter$ArchiveHolder_ViewBinding implements Unbinder{
    private ReservationReviewAdapter.ArchiveHolder target;

    public ReservationReviewAdapter$ArchiveHolder_ViewBinding(ReservationReviewAdapter.ArchiveHolder target, View source){
        this.target=target;

        // The quoted field name is used only to describe a failed lookup.
        target.title= Utils.findRequiredViewAsType(source,
            R.id.title,"field 'title'", TextView.class);
        target.time= Utils.findRequiredViewAsType(source,
            R.id.time,"field 'time'", TextView.class);
        target.status= Utils.findRequiredViewAsType(source,
            R.id.status,"field 'status'", TextView.class);
    }

    @Override
    public void unbind(){
        ReservationReviewAdapter.ArchiveHolder target=this.target;
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target=null;
        target.title=null;
        target.time=null;
        target.status=null;
    }
}
