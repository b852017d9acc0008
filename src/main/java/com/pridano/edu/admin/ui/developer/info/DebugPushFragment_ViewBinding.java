package com.pridano.edu.admin.ui.developer.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

/**
 * Binds recyclerView from the fragment layout. R.id.recycler_view is required or the constructor
 * throws.
 */
public class DebugPushFragment_ViewBinding implements Unbinder {
   private DebugPushFragment target;

   public DebugPushFragment_ViewBinding(DebugPushFragment target, View source) {
      this.target = target;
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      DebugPushFragment target = this.target;
      // Unbinding twice throws; the target is cleared before the view field.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.recyclerView = null;
      }
   }
}
