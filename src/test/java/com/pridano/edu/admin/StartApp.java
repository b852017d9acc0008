/*
 * Runs MainActivity under Robolectric with native graphics at a fixed 360x640dp xhdpi size and
 * writes its first screen to a PNG. StandInApp.start() runs before the activity is built, so setup
 * reads the configuration it leaves. The decor view is then drawn into an ARGB_8888 bitmap the
 * size of the laid-out window.
 */
package com.pridano.edu.admin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): the host's part only. Starts the stand-in server, points the app's
 * saved config at it, lets Robolectric build AppConfig from the manifest and MainActivity, and
 * saves the first screen to target/screenshots/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInApp.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so only the 2_000 bound ends this wait, and pending work runs
        // before the capture.
        StandInApp.idleUntil(() -> false, 2_000);

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // The directory may not exist yet, and FileOutputStream would throw without it.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen saved to " + file.getAbsolutePath());
    }
}
