/*
 * Base for developer pages, with a priority of zero and a no-op hide hook by default.
 */
package com.pridano.edu.admin.ui.developer;

import com.pridano.edu.admin.base.PushAwareFragment;

public abstract class DeveloperBasePage extends PushAwareFragment {

    public int getPriority() {
        return 0;
    }

    public void onPageHidden() {

    }

}
