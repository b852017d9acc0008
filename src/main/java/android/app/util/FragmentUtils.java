/*
 * Tags fragments by their class so they can be found again. getFragmentTag hashes the class name
 * to an MD5 hex string, replaceFragment adds a fragment under that tag, and findFragment looks it
 * up by the same tag. The adding and removing helpers commit and then execute pending transactions
 * at once.
 */
package android.app.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FragmentUtils {

	public static String getFragmentTag(final Class<? extends Fragment> fragment) {
		final String fragmentClassName = fragment.getName();
		final String md5ClassName = md5(fragmentClassName);
		// md5 returns null when MD5 is unavailable, and isEmpty treats null as empty, so the class
		// name itself becomes the tag.
		return TextUtils.isEmpty(md5ClassName) ? fragmentClassName : md5ClassName;
	}

	public static String md5(final String value) {
		String md5Value = null;
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(value.getBytes());
			final byte[] md5Bytes = digest.digest();
			final StringBuilder sb = new StringBuilder();
			for (final byte md5Byte : md5Bytes) {
				final int value2 = 0xFF & md5Byte;
				final String hex = Integer.toHexString(value2);
				if (hex.length() < 2) {
					// Pads each byte to two hex digits, so 16 bytes give 32 characters; for
					// example, 0x0A gives "0a". The 0xFF mask turns byte -1 into 255, which prints
					// as "ff".
					sb.append(0);
				}
				sb.append(hex);
			}
			md5Value = sb.toString();
		} catch (final NoSuchAlgorithmException ignored) {
		}
		return md5Value;
	}

	public static <F extends Fragment> F findFragment(final FragmentManager fragmentManager, final Class<F> fragment) {
		final String fragmentTag = getFragmentTag(fragment);
		// The tag depends only on the class, so all fragments of one class share one tag.
		final Fragment fragmentInstance = fragmentManager.findFragmentByTag(fragmentTag);
		return fragmentInstance == null ? null : (F) fragmentInstance;
	}

	public static <F extends Fragment> void replaceFragment(final FragmentManager fragmentManager, final int layoutId, final F fragment) {
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(layoutId, fragment, getFragmentTag(fragment.getClass()));
		fragmentTransaction.commit();
		fragmentManager.executePendingTransactions();
	}

	public static void removeFragments(final FragmentManager fragmentManager, final Fragment... fragments) {
		// A null or empty array opens no transaction, and null elements are skipped.
		final boolean removable = fragments != null && fragments.length > 0;
		if (removable) {
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			for (final Fragment fragment : fragments) {
				if (fragment != null) {
					fragmentTransaction.remove(fragment);
				}
			}
			fragmentTransaction.commit();
			fragmentManager.executePendingTransactions();
		}
	}
}
