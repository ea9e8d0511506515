/*
 * Launches the app's launcher activity under Robolectric the way Android would, prints every
 * visible non-empty text of its window and of a showing dialog, and writes a PNG screenshot. start
 * resolves the launcher through the package manager, drives it to the resumed state and drains the
 * main looper so posted work is done. It then hands the decor views to texts for printing and to
 * save for drawing. The dialog's decor goes to save only when a dialog is showing, so otherwise
 * the screenshot holds just the activity.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches the launcher activity that the manifest names, as Android
 * does, prints the texts its screen shows and saves a screenshot under target/.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent names the activity the manifest marks as launcher for this package, so the
        // start command follows manifest changes without edits here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window has a decor
        // view; idling the main looper afterwards runs tasks the activity posted during those
        // steps.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        System.out.println("== " + launcher.getSimpleName());
        View decor = activity.getWindow().getDecorView();
        for (String text : texts(decor)) System.out.println(text);
        // Only the most recent dialog is checked, and one that was shown and then dismissed fails
        // isShowing and is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogDecor = null;
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            dialogDecor = dialog.getWindow().getDecorView();
            for (String text : texts(dialogDecor)) System.out.println(text);
        }
        File png = new File("target/screenshot.png");
        save(decor, dialogDecor, png);
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. A view that is INVISIBLE or GONE drops its whole
     * subtree, and a TextView with empty text adds nothing; buttons are TextViews, so their labels
     * are listed too.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /**
     * Draws the activity window into a bitmap of the decor's size. When a dialog is shown, it dims
     * that window with black at alpha 120 of 255 and draws the dialog centred on top. Example: a
     * 1080x1920 decor with a 960x600 dialog translates the canvas by (60, 660).
     */
    static void save(View decor, View dialogDecor, File png) throws Exception {
        // createBitmap throws for a zero width or height, so this relies on the decor having been
        // laid out before save is called.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogDecor != null) {
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        // Creates target/ when it is missing; mkdirs returns false when the directory already
        // exists, and that result is ignored.
        png.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
    }
}
