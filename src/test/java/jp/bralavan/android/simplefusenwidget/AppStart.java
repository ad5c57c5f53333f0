/*
 * Drives the app under Robolectric's native graphics without asserting anything. It starts
 * whatever launcher activity the package manager names, then creates one widget per size through
 * the shadow widget manager. Each widget is measured, laid out, printed and drawn. The intent
 * produced by clicking the 2x2 widget's image is then fed to the settings activity. png turns any
 * view that has a size into a PNG under OUT.
 */
package jp.bralavan.android.simplefusenwidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import app.rallatra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app in its host here, Robolectric, as a user meets it: the launcher activity named by
 * the manifest, one widget of each size placed through the widget manager, a tap on one of them
 * and the settings screen it opens. Prints what appears and writes PNGs under target/screens.
 * Run: mvn -q test -Dtest=AppStart (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final File OUT = new File("target/screens");

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent's component name, so the test follows
        // the manifest rather than a fixed class; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> top = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(top, launch).setup();
        // The launcher's message is read from the most recent AlertDialog; the following lines
        // assume one was shown during setup.
        AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Launcher: " + Shadows.shadowOf(start).getMessage());
        png(start.getWindow().getDecorView(), "launcher");

        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        int tapped = 0;
        String[] sizes = {"1x1", "1x2", "1x3", "2x1", "2x2", "2x3", "3x1"};
        for (String size : sizes) {
            // Provider class names end with the size string; for example, "2x2" gives
            // SimpleRallatraWidget_WidgetProvider2x2 in this test's package.
            Class<?> provider = Class.forName(getClass().getPackage().getName() + ".SimpleRallatraWidget_WidgetProvider" + size);
            int id = widgets.createWidget(provider.asSubclass(android.appwidget.AppWidgetProvider.class), R.layout.widget);
            View view = widgets.getViewFor(id);
            // The first and third characters are read as digits, so "2x3" gives w = 2 and h = 3,
            // which is 320 by 480 pixels at 160 per cell.
            int w = size.charAt(0) - '0', h = size.charAt(2) - '0';
            // A view from getViewFor has no size until it is measured and laid out; without these
            // steps png would draw only a 1 by 1 bitmap.
            view.measure(View.MeasureSpec.makeMeasureSpec(w * 160, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h * 160, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, w * 160, h * 160);
            System.out.println("Widget " + size + " (id " + id + "): "
                    + ((TextView) view.findViewById(R.id.widgetText)).getText());
            png(view, "widget" + size);
            // Only the 2x2 widget is clicked, and its id is kept so the printed line can say which
            // widget opened the settings screen.
            if (size.equals("2x2")) {
                view.findViewById(R.id.widgetImage).performClick();
                tapped = id;
            }
        }

        // The click starts its activity through the application, so the started intent is read
        // from the application's shadow and passed on unchanged.
        Intent tap = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("Tap on widget " + tapped + " opens: " + tap);
        Activity setting = Robolectric.buildActivity(SimpleRallatraWidget_Setting.class, tap).setup().get();
        System.out.println("Settings screen: note \"" + ((TextView) setting.findViewById(R.id.rallatraText)).getText()
                + "\", text size " + ((TextView) setting.findViewById(R.id.textSizeEdit)).getText());
        png(setting.getWindow().getDecorView(), "settings");
        System.out.println("PNGs in " + OUT.getAbsolutePath());
    }

    private static void png(View view, String name) throws IOException {
        // Math.max(1, ...) keeps both sides at least 1, since Bitmap.createBitmap rejects a width
        // or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
