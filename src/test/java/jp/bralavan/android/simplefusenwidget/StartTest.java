/*
 * Drives the app from the three places a user starts it: the launcher intent, a widget placed on
 * the home screen and then tapped, and the settings activity opened with a widget id. Each test
 * builds its own activity or widget through Robolectric. It then reads back a dialog, a view or a
 * started intent, so no state is shared between tests.
 */
package jp.bralavan.android.simplefusenwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentUris;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.rallatra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The starts as a user meets them: launcher, a placed widget and its tap, the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensWithStartMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launch intent from the manifest, so the component check
        // proves the manifest names the top activity as the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SimpleRallatraWidget_Top.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SimpleRallatraWidget_Top.class, launch).setup();
        // The start dialog is shown during setup, so the latest alert dialog after setup is that
        // one.
        assertEquals(app.getString(R.string.startMessage),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void newWidgetOfEachSizeShowsTouchAndItsTapOpensItsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        for (String size : new String[] {"1x1", "1x2", "1x3", "2x1", "2x2", "2x3", "3x1"}) {
            // Each size string picks a provider class by name suffix. A size without such a class
            // makes Class.forName throw and fails the test.
            Class<? extends AppWidgetProvider> provider = Class.forName(getClass().getPackage().getName()
                    + ".SimpleRallatraWidget_WidgetProvider" + size).asSubclass(AppWidgetProvider.class);
            // createWidget runs the provider's first update, so the view read next is what that
            // provider drew.
            int id = widgets.createWidget(provider, R.layout.widget);
            View view = widgets.getViewFor(id);
            assertEquals(size, "Touch!", ((TextView) view.findViewById(R.id.widgetText)).getText().toString());
            view.findViewById(R.id.widgetImage).performClick();
            // The click fires the image's pending intent, which Robolectric records as the next
            // started activity.
            Intent tap = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(SimpleRallatraWidget_Setting.class.getName(), tap.getComponent().getClassName());
            // The widget id must travel as the last segment of the intent's data URI, where
            // parseId reads it back.
            assertEquals(id, ContentUris.parseId(tap.getData()));
        }
    }

    @Test
    public void settingsOpenOnMainScreenForWidgetId() {
        // 42 is any widget id. No widget with it exists, so the screen must fall back to the
        // default text and size.
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
        Activity setting = Robolectric.buildActivity(SimpleRallatraWidget_Setting.class, intent).setup().get();
        assertEquals("Touch!", ((TextView) setting.findViewById(R.id.rallatraText)).getText().toString());
        assertEquals("20", ((TextView) setting.findViewById(R.id.textSizeEdit)).getText().toString());
        assertNotNull(setting.findViewById(R.id.okButton));
    }
}
