/*
 * Base activity that puts compatibility resources on the context before it is attached, then in
 * onCreate applies the theme's status bar flag through the vendor helpers and pins the font scale
 * to 1.0. Most lifecycle overrides only delegate to super; onBackPressed also hides the soft
 * keyboard before the default back handling.
 */
package android.app;

import android.app.resources.compat.ResourcesInjector;
import android.app.rom.FlymeUtils;
import android.app.rom.MiuiUtils;
import android.app.statusbar.StatusBarDarkMode;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.inputmethod.InputMethodManager;

/**
 * {@link BaseActivity} 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapper is written into newBase before super stores it; if the reflective write
        // fails, newBase keeps its own resources and startup continues.
        ResourcesInjector.injectResources(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both steps run after super.onCreate, so a subclass that calls super first already has
        // the status bar and font settings applied.
        applyStatusBarStyle();
        resetFontScale();
    }

    private void applyStatusBarStyle() {
        // The array must be recycled on every exit path, which is why the missing-attribute branch
        // recycles before throwing.
        TypedArray a = obtainStyledAttributes(R.styleable.ThemePlatformPalette);

        if (!a.hasValue(R.styleable.ThemePlatformPalette_windowLightStatusBar)) {
            a.recycle();
            throw new IllegalStateException("You need to use a Theme.Platform.Palette theme (or descendant) with this activity.");
        }

        // The attribute's value is passed unchanged as the flag to both vendor helpers; the false
        // default is never used because presence was checked above.
        boolean isDarkMode = a.getBoolean(R.styleable.ThemePlatformPalette_windowLightStatusBar, false);

        // check miui first
        if (MiuiUtils.isMiui()) {
            // The two checks are independent, so if both utilities report true, both helpers run.
            StatusBarDarkMode.setMiuiDarkStatusBar(getWindow(), isDarkMode);
        }

        // check flyme
        if (FlymeUtils.isFlyme()) {
            StatusBarDarkMode.setMeizuDarkStatusBar(getWindow(), isDarkMode);
        }
        a.recycle();
    }

    private void resetFontScale() {
        Resources res = getResources();
        // The configuration is copied rather than edited in place. fontScale is forced to 1.0 so
        // the system text size does not scale sp values here; for example, a system value of 1.3
        // becomes 1.0 for these Resources. The copy is then written back with the current display
        // metrics.
        Configuration cfg = new Configuration(res.getConfiguration());
        cfg.fontScale = 1.0f;
        res.updateConfiguration(cfg, res.getDisplayMetrics());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first because super.onBackPressed may finish the activity.
        hideKeyboard();
        super.onBackPressed();
    }

    private void hideKeyboard() {
        // A null token means the decor view is not attached to a window, so there is no keyboard
        // to hide.
        IBinder token = getWindow().getDecorView().getWindowToken();
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS, a keyboard the user opened explicitly stays up.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }
}
