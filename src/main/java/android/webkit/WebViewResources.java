package android.webkit;

/**
 * Resource identifiers used by the webkit helpers.
 */
public final class WebViewResources {

	/**
	 * A literal id, not a generated R field, so it stays valid only while the built resources give
	 * this style the same id.
	 */
	public static final class Styles {
		// style resource id
		public static final int Webkit_Dialog_Custom = 2131821117;
	}
}
