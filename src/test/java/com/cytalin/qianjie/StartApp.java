/*
 * Launches the app's launcher activity under Robolectric and waits a fixed time for server
 * answers. It then prints the texts on screen and writes a PNG of the decor view. The launcher
 * class is read from the package's launch intent, so it follows the manifest rather than a name in
 * this code.
 */
package com.cytalin.qianjie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the stand-in server comes up, Robolectric creates MyApplication
 * and launches the manifest's launcher activity, MainActivity. It prints the texts the screen
 * shows and saves a picture of it to target/start.png. Not a test: surefire runs it only by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());
        // setup drives the activity through create, start and resume, so its first loads go out
        // before settle.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // settle waits a fixed time rather than on the request count, so late answers may still
        // change the screen.
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen texts:");
        printShown(root);
        // Native graphics mode makes draw render real pixels into this bitmap, sized to the decor
        // view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Prints the texts of the TextViews that are on the screen (not the tabs kept ready off it). */
    private static void printShown(View view) {
        // isShown checks the visibility of every ancestor. getGlobalVisibleRect is false for a
        // view lying wholly outside the window, such as a page beside the current one.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShown(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
