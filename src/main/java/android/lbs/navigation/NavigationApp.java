/*
 * An immutable pair of a display label and a launch Intent. Both are set once in the constructor
 * and returned as given, so callers share the same Intent object.
 */
package android.lbs.navigation;

import android.content.Intent;

/**
 * An installed navigation app: its label and the intent that starts navigation in it.
 */
public class NavigationApp {
    private final CharSequence title;
    private final Intent intent;

    public NavigationApp(CharSequence title, Intent intent) {
        this.title = title;
        this.intent = intent;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Intent getIntent() {
        return intent;
    }
}
