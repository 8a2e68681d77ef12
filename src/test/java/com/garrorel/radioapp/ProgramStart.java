package com.garrorel.radioapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start on this host (README: ./start [playlist file]). Robolectric plays the device: this starts
 * the manifest's launcher activity (with a VIEW intent for the file, if one is named), lets the main looper run,
 * taps the buttons named after the file (./start FILE Import), prints the texts on the screen and writes a
 * screenshot of the window. It is run only by ./start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        String file = System.getProperty("start.file", "");
        if (!file.isEmpty()) {
            // the user allows the program to read the file when it asks
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_AUDIO");
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(new File(file).getAbsoluteFile()));
        }
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View window = controller.get().getWindow().getDecorView();
        // The user's taps: each named button of the dialog on top, else of the screen, in turn.
        for (String press : System.getProperty("start.press", "").split(",")) {
            if (press.isEmpty()) continue;
            printScreen(window);
            View button = find(topWindow(window), press.trim());
            boolean back = button == null && press.trim().equalsIgnoreCase("Back");
            System.out.println("== Press " + press.trim() + (button == null && !back ? ": not on the screen" : ""));
            if (button != null) button.performClick();
            if (back) { // the device's Back key: the dialog on top, else the screen
                Dialog dialog = topDialog();
                if (dialog != null) dialog.onBackPressed(); else controller.get().onBackPressed();
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        printScreen(window);
        for (int pass = 0; pass < 2; pass++) {  // lists lay out their rows on the second pass
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.screenshot", "target/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png);
    }

    private static void printScreen(View window) {
        System.out.println("== Screen texts");
        printTexts(window);
        if (topWindow(window) != window) {
            System.out.println("== Dialog texts");
            printTexts(topWindow(window));
        }
    }

    private static View topWindow(View window) {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : window;
    }

    private static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    /** The view with the text, or an image button with the description. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())
                || text.equalsIgnoreCase(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
