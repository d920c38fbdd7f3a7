/*
 * start() owns the server's lifetime and its host property, while run() does the launching and
 * capture. It can also be called with any launcher and output file. run() hops from activity to
 * activity for as long as each simulated second starts a new one, then records the top activity's
 * visible text through the recursive describe() and draws its window. describe() also covers a
 * showing dialog, whose window is drawn centred over a dimmed screen.
 */
package com.calvimex.dvrpv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvimex.dvrpv.ui.startpage.StartPageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.dashcam.DashcamStandIn;

/**
 * The README's start command (not part of the test suite: surefire runs it only when named):
 * starts the dashcam stand-in on 127.0.0.1, points the app at it, launches the launcher activity as
 * Android would, follows the activities it starts, prints the screen reached and saves a PNG of it
 * to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The media folder comes from the start.media property, defaulting to target/start-media;
        // mkdirs creates it when missing and leaves existing files for the server to serve.
        File media = new File(System.getProperty("start.media", "target/start-media"));
        media.mkdirs();
        DashcamStandIn camera = new DashcamStandIn(media).start(0, 0);
        System.setProperty("dvr.device.host", camera.address());
        run(StartPageActivity.class, new File("target/start-screen.png"));
        camera.stop();
    }

    /** Launches [launcher], follows the activities it starts, prints the screen reached and saves it to [out]. */
    public static void run(Class<? extends Activity> launcher, File out) throws Exception {
        Activity top = Robolectric.buildActivity(launcher).setup().get();
        // At most ten hops. Each lets the main looper run one simulated second, so delayed starts
        // fire, then builds the started activity with its intent. The loop stops early when that
        // second started nothing.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) break;
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is still showing.
        boolean dialogShown = dialog != null && dialog.isShowing();
        StringBuilder screen = new StringBuilder("Screen reached: " + top.getClass().getName() + (dialogShown ? " with dialog " + dialog.getClass().getName() : "") + "\n");
        describe(top.getWindow().getDecorView(), "  ", screen);
        if (dialogShown) describe(dialog.getWindow().getDecorView(), "  [dialog] ", screen);
        System.out.println(screen);

        View decor = top.getWindow().getDecorView();
        // Both sides are at least 1, because createBitmap rejects a zero width or height, which an
        // unlaid-out decor view would give.
        Bitmap png = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialogShown) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            // Centres the dialog: for example, a 1080-wide screen and a 900-wide dialog shift it
            // by 90.
            canvas.translate((png.getWidth() - d.getWidth()) / 2f, (png.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream os = new FileOutputStream(out)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("PNG saved: " + out.getAbsolutePath());
    }

    private static void describe(View v, String indent, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its children. Text views with empty
        // text are not printed but are still walked if they are groups, and every depth uses the
        // same indent.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(indent).append(v.getClass().getSimpleName()).append(": ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), indent, out);
        }
    }
}
