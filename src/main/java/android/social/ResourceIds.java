package android.social;

/**
 * Integer resource ids; receiver_format builds the broadcast action name in ShareCallbackReceiver.
 */
public final class ResourceIds {
    public static final class StringIds {
        public static final int app_name = 0x7f100054;
        public static final int receiver_format = 0x7f10024d;

        public static final int tip_select_share_type = 0x7f1002d8;
    }
}
