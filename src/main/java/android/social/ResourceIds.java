/*
 * Exposes app string resource ids through one nested holder, so this package reads them without
 * using the generated R class directly.
 */
package android.social;

import com.pridano.edu.admin.R;

public final class ResourceIds {
    public static final class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int receiver_format = R.string.receiver_format;

        public static final int tip_select_share_type = R.string.tip_select_share_type;
    }
}
