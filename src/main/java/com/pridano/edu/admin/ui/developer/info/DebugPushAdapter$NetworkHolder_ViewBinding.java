/*
 * Connects a NetworkHolder's four view fields to the views with matching ids inside its item
 * layout, and detaches them again on unbind.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DebugPushAdapter$NetworkHolder_ViewBinding implements Unbinder {
   private DebugPushAdapter.NetworkHolder target;

   /**
    * Each lookup uses ButterKnife's required-view helpers, which throw an exception naming the
    * field when the id is missing from source. simpleUrlLabel stays a plain View because it only
    * needs a click listener.
    */
   public DebugPushAdapter$NetworkHolder_ViewBinding(DebugPushAdapter.NetworkHolder target, View source) {
      this.target = target;
      target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
      target.simpleMethod = Utils.findRequiredViewAsType(source, R.id.simple_method, "field 'simpleMethod'", TextView.class);
      target.simpleUrlLabel = Utils.findRequiredView(source, R.id.simple_url_label, "field 'simpleUrlLabel'");
      target.url = Utils.findRequiredViewAsType(source, R.id.url, "field 'url'", TextView.class);
   }

   @Override
   public void unbind() {
      DebugPushAdapter.NetworkHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.textView = null;
         target.simpleMethod = null;
         target.simpleUrlLabel = null;
         target.url = null;
      }
   }
}
