/*
 * Maps the running device to a brand constant by comparing each constant's manufacturer string
 * with Build.MANUFACTURER.
 */
package android.app.rom;

import android.os.Build;
import android.text.TextUtils;

public enum Brand {
	HUAWEI("华为", "HUAWEI"),
	MEIZU("魅族", "Meizu"),
	XIAOMI("小米", "Xiaomi"),
	OPPO("OPPO", "OPPO"),
	VIVO("VIVO", "vivo"),
	SAMSUNG("三星", "samsung"),
	SONY("索尼", "Sony"),

	LG("LG", "LG"),
	LETV("乐视", "Letv"),
	ZTE("中兴", "ZTE"),
	YULONG("酷派", "YuLong"),
	LENOVO("联想", "LENOVO");

	private final String alias;
	private final String manufacturer;

	Brand(final String alias, final String manufacturer) {
		this.alias = alias;
		this.manufacturer = manufacturer;
	}

	/**
	 * Scans the constants in declaration order and returns the first exact, case-sensitive match.
	 * When nothing matches it returns null, so callers must handle null.
	 */
	public static Brand detect() {
		Brand matchedBrand = null;
		for (final Brand brand : values()) {
			if (TextUtils.equals(brand.manufacturer, android.os.Build.MANUFACTURER)) {
				matchedBrand = brand;
				break;
			}
		}
		return matchedBrand;
	}
}
