/*
 * Starts screens by putting a fragment class name into an Intent for a host activity, which
 * creates that fragment from the extras. Every launch puts the class name under fragment_clazz and
 * adds fragment_args only when a bundle is given. TemplateActivity and WhiteTemplateActivity are
 * the hosts, and the bottom variants also set fragment_bottom. The web helpers fill visit_title,
 * visit_url and refresh_enable for WebkitFragment. Methods that take a Fragment start from it, so
 * results reach its onActivityResult; the Activity and Context variants start from those instead.
 */
package com.pridano.edu.admin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.pridano.edu.admin.LoginActivity;
import com.pridano.edu.admin.TemplateActivity;
import com.pridano.edu.admin.WhiteTemplateActivity;
import com.pridano.edu.admin.ui.login.LoginFragment;
import com.pridano.edu.admin.ui.webkit.WebViewTransportHolder;
import com.pridano.edu.admin.ui.webkit.WebkitFragment;

public class FragmentLauncher {

    /**
     * The title may be null, and refresh_enable carries needRefresh to the web fragment; the
     * launch goes through startFragmentTemplate into TemplateActivity.
     */
    public static void openWebFragment(Fragment ref, String title, String url, boolean needRefresh) {
        Bundle args = new Bundle();
        args.putString("visit_title", title);
        args.putString("visit_url", url);
        args.putBoolean("refresh_enable", needRefresh);
        startFragmentTemplate(ref, WebkitFragment.class, args);
    }

    /**
     * Builds the same bundle as openWebFragment, but requestCode tags the reply delivered to the
     * calling fragment's onActivityResult.
     */
    public static void openWebFragmentForResult(Fragment ref, String title, String url, boolean needRefresh, int requestCode) {
        Bundle args = new Bundle();
        args.putString("visit_title", title);
        args.putString("visit_url", url);
        args.putBoolean("refresh_enable", needRefresh);
        startFragmentTemplateForResult(ref, WebkitFragment.class, args, requestCode);
    }

    public static void openWebFragmentForMessage(Fragment ref, boolean visitByMessage, boolean visitIsUserGesture, Message resultMsg, int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean("visit_by_message", true);
        args.putBoolean("visit_is_user_gesture", visitIsUserGesture);
        // The Message is not put in the bundle; it is parked in the WebViewTransportHolder
        // singleton for the new web fragment to pick up, and no title or url is set.
        WebViewTransportHolder.getInstance().setMessage(resultMsg);
        startFragmentTemplateForResult(ref, WebkitFragment.class, args, requestCode);
    }

    /**
     * Needs only a Context, which lets AppLinkRouter open web pages without a fragment or activity
     * reference.
     */
    public static void startWebActivity(Context context, String title, String url, boolean needRefresh) {
        Bundle args = new Bundle();
        args.putString("visit_title", title);
        args.putString("visit_url", url);
        args.putBoolean("refresh_enable", needRefresh);
        Intent launch = new Intent(context, TemplateActivity.class);
        launch.putExtra("fragment_clazz", WebkitFragment.class.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        context.startActivity(launch);
    }

    public static void startLoginForResult(Activity activity, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("fragment_clazz", LoginFragment.class.getName());
        if (args != null) {
            intent.putExtra("fragment_args", args);
        }
        // REORDER_TO_FRONT brings an existing LoginActivity in the task to the front instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hosts the fragment in WhiteTemplateActivity instead of TemplateActivity; otherwise the
     * intent is built like the one in startFragmentTemplate.
     */
    public static void startFragmentWhite(Fragment ref, Class<? extends Fragment> clazz, Bundle args) {
        Intent launch = new Intent(ref.getContext(), WhiteTemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        ref.startActivity(launch);
    }

    public static void startFragmentWhiteForResult(Fragment ref, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        Intent launch = new Intent(ref.getContext(), WhiteTemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        ref.startActivityForResult(launch, requestCode);
    }

    /**
     * Shorthand for startFragmentTemplate with no arguments, so fragment_args is left out of the
     * intent.
     */
    public static void startFragment(Fragment ref, Class<? extends Fragment> clazz) {
        startFragmentTemplate(ref, clazz, null);
    }

    public static void startFragmentTemplate(Fragment ref, Class<? extends Fragment> clazz, Bundle args) {
        Intent launch = new Intent(ref.getContext(), TemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        ref.startActivity(launch);
    }

    /**
     * Takes Class<?> instead of a Fragment subclass because router lookups return an untyped
     * class; the name is passed on without a type check.
     */
    public static void startFragmentFromContext(Context context, Class<?> clazz, Bundle args) {
        Intent launch = new Intent(context, TemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        context.startActivity(launch);
    }

    /**
     * Like startFragment, but the result comes back to ref under requestCode.
     */
    public static void startFragmentForResult(Fragment ref, Class<? extends Fragment> clazz, int requestCode) {
        startFragmentTemplateForResult(ref, clazz, null, requestCode);
    }

    public static void startFragmentTemplateForResult(Fragment ref, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        Intent launch = new Intent(ref.getContext(), TemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        ref.startActivityForResult(launch, requestCode);
    }

    public static void startWhiteFragment(Fragment ref, Class<? extends Fragment> clazz, Bundle args) {
        Intent launch = new Intent(ref.getContext(), WhiteTemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        ref.startActivity(launch);
    }

    public static void startWhiteFragmentForResult(Fragment ref, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        Intent launch = new Intent(ref.getContext(), WhiteTemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        ref.startActivityForResult(launch, requestCode);
    }

    /**
     * Activity counterparts of startFragment and startFragmentTemplate, for callers that have no
     * fragment.
     */
    public static void startActivityFragment(Activity activity, Class<? extends Fragment> clazz) {
        startActivityFragmentWithArgs(activity, clazz, null);
    }

    public static void startActivityFragmentWithArgs(Activity activity, Class<? extends Fragment> clazz, Bundle args) {
        Intent launch = new Intent(activity, TemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        activity.startActivity(launch);
    }

    public static void startBottomWhiteFragment(Activity activity, Class<? extends Fragment> clazz, Bundle args) {
        Intent launch = new Intent(activity, WhiteTemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        // Only the bottom variants set fragment_bottom; how it changes the screen is left to
        // WhiteTemplateActivity.
        launch.putExtra("fragment_bottom", true);
        activity.startActivity(launch);
    }

    public static void startBottomWhiteFragmentForResult(Activity activity, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        Intent launch = new Intent(activity, WhiteTemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        launch.putExtra("fragment_bottom", true);
        activity.startActivityForResult(launch, requestCode);
    }

    /**
     * Despite its name, this starts for a result, so the reply reaches ref's onActivityResult
     * under requestCode.
     */
    public static void startBottomWhiteFragmentFromFragment(Fragment ref, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        Intent launch = new Intent(ref.getContext(), WhiteTemplateActivity.class);
        launch.putExtra("fragment_clazz", clazz.getName());
        if (args != null) {
            launch.putExtra("fragment_args", args);
        }
        launch.putExtra("fragment_bottom", true);
        ref.startActivityForResult(launch, requestCode);
    }

}
