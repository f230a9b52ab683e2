/*
 * Runs on a 400 by 700 dp screen with native graphics, so the decor view has a real size and draws
 * real pixels. The server rule is in place before the activity starts. The test then waits for
 * text in textView3, captures the window and prints from it, in that order.
 */
package com.ixvavel.proteqtor;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavel.CrimeServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start example, outside the default test run: starts MainActivity against the
 * crime-report server stand-in, saves the window as target/screenshot.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class StartApp {

    @Rule
    public CrimeServerRule server = new CrimeServerRule();

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView list = (TextView) activity.findViewById(R.id.textView3);
        // Polls until textView3 has text, so the capture does not show that view empty.
        CrimeServerRule.waitFor(() -> list.getText().length() > 0);

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist, the stream
        // throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + MainActivity.toolbar.getTitle());
        print(window);
        System.out.println("Screenshot: target/screenshot.png");
    }

    /** Prints the text of each TextView on the screen, in layout order. */
    private static void print(View view) {
        // A view that is not visible on screen is skipped together with its whole subtree.
        if (!view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Buttons and other TextView subclasses are printed too, but empty ones are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
