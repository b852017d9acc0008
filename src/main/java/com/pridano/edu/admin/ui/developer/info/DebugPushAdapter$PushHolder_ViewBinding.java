/*
 * Binds the single text view of a PushHolder, looked up by id in the holder's item layout, and
 * clears it again on unbind.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DebugPushAdapter$PushHolder_ViewBinding implements Unbinder {
   private DebugPushAdapter.PushHolder target;

   public DebugPushAdapter$PushHolder_ViewBinding(DebugPushAdapter.PushHolder target, View source) {
      this.target = target;
      target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
   }

   /**
    * The target reference is nulled first, so a second unbind throws instead of touching a
    * released holder.
    */
   @Override
   public void unbind() {
      DebugPushAdapter.PushHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.textView = null;
      }
   }
}
