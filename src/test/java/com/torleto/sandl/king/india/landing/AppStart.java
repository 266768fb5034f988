/*
 * Launches the app through StartTest.startApp, prints the visible, non-empty texts of the landing
 * screen, and renders the splash and landing screens to PNG files under target. print walks the
 * view tree depth first from the decor view. draw measures and lays out each root at a fixed
 * 480x800 pixels, then draws it into a bitmap of that size.
 */
package com.torleto.sandl.king.india.landing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app as a user does (README: mvn -B test -Dtest=AppStart), prints what
 * the landing screen shows and draws each screen to target/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity[] screens = StartTest.startApp();
        System.out.println("Landing screen shows:");
        print(screens[1].getWindow().getDecorView());
        draw(screens[0], "target/splash.png");
        draw(screens[1], "target/landing.png");
    }

    private static void print(View view) {
        // isShown is false if this view or any of its ancestors is not visible, so hidden labels
        // are skipped. Buttons are TextViews, so their labels print too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void draw(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at EXACTLY 480x800 gives the root the bitmap's size before it
        // draws.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drew " + file);
    }
}
