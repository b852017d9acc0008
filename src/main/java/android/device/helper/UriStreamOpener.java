package android.device.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class UriStreamOpener {
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// Match codes: 1 is a lookup URI with or without a trailing id, 2 is a contact's photo, 3
		// is a contact by id, and 4 is a display photo; openContactStream switches on these codes.
		uriMatcher.addURI(ContactsContract.AUTHORITY, "contacts/lookup/*/#", 1);
		uriMatcher.addURI("com.android.contacts", "contacts/lookup/*", 1);
		uriMatcher.addURI("com.android.contacts", "contacts/#/photo", 2);
		uriMatcher.addURI("com.android.contacts", "contacts/#", 3);
		uriMatcher.addURI("com.android.contacts", "display_photo/#", 4);
	}

	private static final int assetPrefixLength = "file:///android_asset/".length();

	/**
	 * Returns an input stream based on the URI scheme
	 * 
	 * @throws FileNotFoundException
	 *             if the provided URI could not be opened
	 */
	public static InputStream openInputStream(Context context, Uri uri) throws IOException {
		InputStream stream = null;
		// Order matters: the contacts branch must come before the generic content branch, or
		// contacts URIs would be read as raw content instead of photo streams.
		if (TextUtils.equals(ContentResolver.SCHEME_ANDROID_RESOURCE, uri.getScheme())) {
			// android.resource://
			Resources res = getResourcesForUri(context, uri);
			stream = openResourceStream(res, resolveResourceId(context, res, uri));
		} else if (TextUtils.equals(ContentResolver.SCHEME_CONTENT, uri.getScheme()) && TextUtils
				.equals(ContactsContract.Contacts.CONTENT_URI.getHost(), uri.getHost()) && uriMatcher.match(uri) != -1) {
			// May be null when a lookup URI finds no contact, so callers can get null here rather
			// than an exception.
			stream = openContactStream(context, uri);
		} else if (TextUtils.equals(ContentResolver.SCHEME_CONTENT, uri.getScheme()) && TextUtils.equals("media", uri
				.getAuthority())) {
			stream = openContentStream(context, uri);
		} else if (TextUtils.equals(ContentResolver.SCHEME_CONTENT, uri.getScheme())) {
			stream = openContentStream(context, uri);
		} else if (TextUtils.equals(ContentResolver.SCHEME_FILE, uri.getScheme()) && !uri.getPathSegments().isEmpty()
				&& TextUtils.equals("android_asset", uri.getPathSegments().get(0))) {
			// file:///android_asset/
			stream = openAssetStream(context, uri);
		} else if (TextUtils.equals(ContentResolver.SCHEME_FILE, uri.getScheme()) && !uri.getPathSegments().isEmpty()
				&& TextUtils.equals("android_res", uri.getPathSegments().get(0))) {
			// file:///android_res/
			stream = openResourceStream(context.getResources(), resolveResourceIdFromSegments(context, uri));
		} else if (TextUtils.equals(ContentResolver.SCHEME_FILE, uri.getScheme())) {
			// Remaining file URIs, those not under android_asset or android_res, are opened by
			// ContentResolver, which also accepts the file scheme.
			stream = openContentStream(context, uri);
		} else {
			throw new IllegalStateException("Invalid uri: " + uri);
		}
		return stream;
	}

	/**
	 * Picks the Resources of the package named in the authority, or the caller's own when the
	 * authority is empty; an unknown package becomes FileNotFoundException.
	 */
	private static Resources getResourcesForUri(Context context, Uri uri) throws FileNotFoundException {

		String packageName = uri.getAuthority();
		Resources res;
		if (!TextUtils.isEmpty(packageName)) {
			try {
				res = context.getPackageManager().getResourcesForApplication(packageName);
			} catch (PackageManager.NameNotFoundException e) {
				throw new FileNotFoundException("Unable to obtain resources for package: " + uri);
			}
		} else {
			res = context.getResources();
		}
		return res;
	}

	private static int resolveResourceId(Context context, Resources resources, Uri uri) throws FileNotFoundException {

		String packageName = uri.getAuthority();
		if (TextUtils.isEmpty(packageName)) {
			packageName = context.getPackageName();
		}

		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments == null || pathSegments.isEmpty()) {
			throw new FileNotFoundException("No path segments: " + uri);
		}

		int id;
		if (pathSegments.size() == 1) {
			try {
				id = Integer.parseInt(pathSegments.get(0));
			} catch (NumberFormatException e) {
				throw new FileNotFoundException("Last path segment is not a resource ID: " + uri);
			}
		} else if (pathSegments.size() == 2) {
			String type = pathSegments.get(0);
			String name = pathSegments.get(1);
			id = resources.getIdentifier(name, type, packageName);
		} else {
			throw new FileNotFoundException("More than two path segments: " + uri);
		}
		return id;
	}

	/**
	 * turn a contact uri into a inputstream
	 * 
	 * @return inputstream if found, otherwise null
	 */
	private static InputStream openContactStream(Context ctx, Uri mUri) throws IOException {
		InputStream imgStream = null;

		switch (uriMatcher.match(mUri)) {
		case 1: {
			// lookup uri
			mUri = ContactsContract.Contacts.lookupContact(ctx.getContentResolver(), mUri);
			if (mUri == null) {
				return null;
			}
			// fall through
		}
		case 3: {
			// mUri to a contact
			imgStream = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
					? ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), mUri, true)
					: // wanting the hi-res thumbnail
					ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), mUri);
			break;
		}
		case 2: {
			// mUri to a photo
			imgStream = openContentStream(ctx, mUri);
			break;
		}
		case 4:
			imgStream = openContentStream(ctx, mUri);
			break;
		// Not reached from openInputStream, which calls this only after the matcher has matched.
		default:
			throw new IllegalStateException("Invalid uri: " + mUri);
		}

		return imgStream;
	}

	private static InputStream openAssetStream(Context context, Uri uri) throws IOException {
		String assetPath = uri.toString().substring(assetPrefixLength);
		return context.getAssets().open(assetPath);
	}

	private static int resolveResourceIdFromSegments(Context context, Uri uri) throws FileNotFoundException {
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments == null || pathSegments.isEmpty())
			throw new FileNotFoundException("No path segments: " + uri);
		if (pathSegments.size() == 1)
			throw new FileNotFoundException("Only one path segments: " + uri);

		int id;
		if (pathSegments.size() == 2) {
			try {
				id = Integer.parseInt(pathSegments.get(1));
			} catch (NumberFormatException e) {
				throw new FileNotFoundException("Last path segment is not a resource ID: " + uri);
			}
		} else if (pathSegments.size() == 3) {
			String type = pathSegments.get(1);
			String name = pathSegments.get(2);
			Resources res = context.getResources();
			id = res.getIdentifier(name, type, context.getPackageName());
		} else {
			throw new FileNotFoundException("More than three path segments: " + uri);
		}
		return id;
	}

	private static InputStream openResourceStream(Resources resources, int resourceId) throws IOException {
		TypedValue value = new TypedValue();
		// Passing true resolves references, so value.string ends up as the file path of the
		// resource inside the package, and assetCookie names the package that holds it.
		resources.getValue(resourceId, value, true);
		String path = value.string.toString();
		// Opens that path as a non-asset file, which reaches resource files that the
		// AssetManager's asset directory does not list.
		return resources.getAssets().openNonAssetFd(value.assetCookie, path).createInputStream();
	}

	private static InputStream openContentStream(Context context, Uri uri) throws FileNotFoundException {
		return context.getContentResolver().openInputStream(uri);
	}

}
