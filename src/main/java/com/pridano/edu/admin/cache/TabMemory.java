/*
 * Opens PreferenceStore instances by name: per-user tab stores, with tab 1 as the default, and one
 * shared store named "global".
 */
package com.pridano.edu.admin.cache;

import android.common.preference.PreferenceStore;
import android.content.Context;
import android.edu.admin.sso.SessionStore;

import java.util.Locale;

/**
 * The memory of the tab
 */
public class TabMemory {
	public static PreferenceStore forDefaultTab(final Context context) {
		return forTab(context, 1);
	}

	private static PreferenceStore forTab(final Context context, final int tab) {
		// The name joins the session's user id and the tab number, so user id "u7" and tab 1 give
		// "u7_remember_tab_1".
		return PreferenceStore.open(context, String.format(Locale.SIMPLIFIED_CHINESE, "%1$s_remember_tab_%2$d", SessionStore.getUserId(context), tab));
	}

	public static PreferenceStore forGlobal(final Context content) {
		return PreferenceStore.open(content, "global");
	}
}
