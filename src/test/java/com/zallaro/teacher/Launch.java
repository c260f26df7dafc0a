/*
 * Opens the app's launcher activity against the local test server, prints every shown text of its
 * window and saves a PNG of that window. Native graphics mode makes the drawing produce real
 * pixels for the image.
 */
package com.zallaro.teacher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in server, opens the launcher activity, prints
 * the texts on its screen and writes a PNG of it to target/screen.png. Not a test: surefire's
 * default includes leave it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Finds the launcher activity through the package manager instead of naming it, taking the
        // first match in the app's package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // visible() attaches and lays out the window, which gives the decor view the width and
        // height the bitmap is made from.
        Activity activity = Robolectric.buildActivity(type).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Stand-in server: " + server.baseUrl());
        System.out.println("Screen " + type.getSimpleName() + ":");
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the screen: target/screen.png");
    }

    /**
     * Walks the view tree depth first. A shown TextView prints its text, or its hint in brackets
     * when the text is empty. Hidden TextViews print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
