/*
 * Checks the widget's full path: placing widgets, keeping one slot of settings per widget in
 * WidgetStore, drawing slots into RemoteViews, and the repeating alarm that decides when to
 * redraw. Broadcasts go through deliver, so each reaches only the 2x2 provider. The shadow app
 * widget manager then exposes the views the provider last sent. Slot setters only change stored
 * state, and a change shows once resetSlots and an alarm or update broadcast make the provider
 * draw again. Native graphics mode lets the tests read drawn bitmaps pixel by pixel.
 */
package jp.bralavan.android.simplefusenwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.rallatra.WidgetStore;
import app.rallatra.R;
import app.rallatra.WidgetSettings;
import app.rallatra.WidgetState;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/** The widget's jobs, run through the providers as Robolectric delivers their broadcasts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    /**
     * Every test targets the 2x2 provider, so the broadcasts and the scheduled alarm's intent must
     * all name this class.
     */
    private static final Class<SimpleRallatraWidget_WidgetProvider2x2> PROVIDER = SimpleRallatraWidget_WidgetProvider2x2.class;
    private static final WidgetSettings SETTINGS = WidgetSettings.instance;
    /**
     * Set afresh in setUp before each test.
     */
    private Application app;
    private ShadowAppWidgetManager widgets;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
    }

    private SharedPreferences prefs() {
        // Opens the widget preferences file named by the settings prefix, in private mode. Raw
        // keys such as WIDGETUPDATEFLAG0000 are read from it.
        return app.getSharedPreferences(SETTINGS.getWidgetPrefix(), 0);
    }

    private WidgetStore store() {
        return new WidgetStore(app);
    }

    /**
     * Sends an explicit broadcast through the host to the receiver that the manifest registers for
     * it. Robolectric also hands it to every receiver whose filter takes its action; a data URI,
     * which no filter in the manifest takes, leaves only the named receiver, as on a device.
     */
    static void deliver(Context context, Intent intent) {
        // Copies the intent so the caller's intent is left without the added URI. The URI's class
        // name keeps the data distinct per receiver.
        context.sendBroadcast(new Intent(intent).setData(Uri.parse("receiver:" + intent.getComponent().getClassName())));
        // Idling runs the queued broadcast, so its effects are visible when deliver returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(String action, int... ids) {
        Intent intent = new Intent(action).setComponent(new ComponentName(app, PROVIDER));
        // One id goes in the single-id extra and several in the id array. With no ids both are
        // left out, as for the alarm action.
        if (ids.length == 1) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]);
        if (ids.length > 1) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        deliver(app, intent);
    }

    private TextView text(int id) {
        return widgets.getViewFor(id).findViewById(R.id.widgetText);
    }

    private Bitmap image(int id) {
        ImageView view = widgets.getViewFor(id).findViewById(R.id.widgetImage);
        // The widget image must hold a bitmap drawable; any other drawable makes this cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void placingWidgetRegistersDefaultSlotAndDrawsIt() {
        int first = widgets.createWidget(PROVIDER, R.layout.widget);
        WidgetState slot = store().getSlot(first);
        assertEquals(app.getColor(R.color.baseColor17), slot.getBackgroundColor());
        assertEquals(app.getColor(R.color.textColor01), slot.getTextColor());
        assertEquals(0, slot.getImageIndex());
        assertEquals("Touch!", slot.getText());
        assertEquals(20, slot.getTextSize());

        TextView text = text(first);
        assertEquals("Touch!", text.getText().toString());
        assertEquals(app.getColor(R.color.textColor01), text.getCurrentTextColor());
        assertEquals(20f, text.getTextSize(), 0f);
        Bitmap bitmap = image(first);
        // At the default resolution the bitmap is 200 pixels wide. Later, with the resolution
        // setting at 3, it is 400.
        assertEquals(200, bitmap.getWidth());
        assertEquals(app.getColor(R.color.baseColor17), bitmap.getPixel(100, 100));
        // The centre pixel shows the slot's background colour, while the pixel at x = 1 must match
        // the default frame image.
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.frame00).getPixel(1, 100), bitmap.getPixel(1, 100));

        store().setSlotText(first, "mine");
        // A second widget gets its own default slot, and the first keeps its edited text.
        int second = widgets.createWidget(PROVIDER, R.layout.widget);
        assertEquals("Touch!", store().getSlot(second).getText());
        assertEquals("mine", store().getSlot(first).getText());
    }

    @Test
    public void slotChangesShowOnTheNextDraw() throws Exception {
        int id = widgets.createWidget(PROVIDER, R.layout.widget);
        WidgetStore store = store();
        // The markup is rendered, so the view shows "big note" with the tags gone.
        store.setSlotText(id, "<b>big</b> note");
        store.setSlotTextColor(id, Color.RED);
        store.setSlotBackgroundColor(id, Color.BLUE);
        store.setSlotFrame(id, R.drawable.frame05, 5);
        store.setSlotBackgroundType(id, 1);
        store.setSlotTextSize(id, 33);
        // The arguments 1, 2, 3, 4 must appear on the view as top 1, left 2, bottom 3 and right 4.
        store.setSlotPadding(id, 1, 2, 3, 4);
        store.setIntPref(SETTINGS.getImageResolutionKey(), 3);
        // resetSlots makes the next alarm redraw at once, rather than waiting out the timer.
        store.resetSlots();
        broadcast(SETTINGS.getAlarmAction());

        TextView text = text(id);
        assertEquals("big note", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(33f, text.getTextSize(), 0f);
        assertEquals(2, text.getPaddingLeft());
        assertEquals(1, text.getPaddingTop());
        assertEquals(4, text.getPaddingRight());
        assertEquals(3, text.getPaddingBottom());
        Bitmap bitmap = image(id);
        assertEquals(400, bitmap.getWidth());
        assertEquals(Color.BLUE, bitmap.getPixel(200, 200));
        // The frame's pixel (2, 100) must appear at (4, 200) in the 400-pixel bitmap, so the frame
        // is drawn at twice its size.
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.frame05).getPixel(2, 100), bitmap.getPixel(4, 200));
    }

    @Test
    public void eachRedrawnWidgetIsSentOnlyItsOwnBitmap() {
        int first = widgets.createWidget(PROVIDER, R.layout.widget);
        int second = widgets.createWidget(PROVIDER, R.layout.widget);
        store().resetSlots();
        broadcast(SETTINGS.getAlarmAction());
        // The estimate equals one bitmap's byte count, so each widget's views carry only its own
        // bitmap and not the other widget's too.
        assertEquals(image(first).getAllocationByteCount(), sentViews(first).estimateMemoryUsage());
        assertEquals(image(second).getAllocationByteCount(), sentViews(second).estimateMemoryUsage());
    }

    /** The RemoteViews that the provider last sent the host for a widget. */
    private RemoteViews sentViews(int id) {
        // Reads the shadow's private map of widget records by reflection, keyed by widget id.
        Map<Integer, Object> infos = ReflectionHelpers.getField(widgets, "widgetInfos");
        return ReflectionHelpers.getField(infos.get(id), "lastRemoteViews");
    }

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SETTINGS.getAlarmAction(), intent.getAction());
        assertEquals(PROVIDER.getName(), intent.getComponent().getClassName());
        return alarm;
    }

    @Test
    public void alarmTickSetsNextAlarmAndRedrawsByCheckUpdate() throws Exception {
        int id = widgets.createWidget(PROVIDER, R.layout.widget);
        store().setSlotText(id, "later");
        long before = System.currentTimeMillis();
        broadcast(SETTINGS.getAlarmAction());
        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        // The next alarm must fall about 24 seconds after the broadcast; the one-second window
        // covers the time spent handling it.
        long delay = alarm.triggerAtTime - before;
        assertTrue(delay >= 24000 && delay < 25000);
        // The first update's timer of 3 redraws on the third tick.
        assertEquals("Touch!", text(id).getText().toString());
        broadcast(SETTINGS.getAlarmAction());
        assertEquals("Touch!", text(id).getText().toString());
        broadcast(SETTINGS.getAlarmAction());
        assertEquals("later", text(id).getText().toString());
        alarm = nextAlarm();

        store().setSlotText(id, "again");
        int ticks = 0;
        // Each round delivers the scheduled alarm's own intent and checks that a new alarm was
        // set, until the new text is drawn.
        while (!text(id).getText().toString().equals("again")) {
            deliver(app, Shadows.shadowOf(alarm.operation).getSavedIntent());
            alarm = nextAlarm();
            ticks++;
        }
        // The edit lands somewhere inside a timer cycle, so the redraw may take three or four
        // ticks.
        assertTrue("redrawn after " + ticks + " ticks", ticks == 3 || ticks == 4);
    }

    @Test
    public void updateBroadcastRestartsTimersAndRedraws() throws Exception {
        int id = widgets.createWidget(PROVIDER, R.layout.widget);
        store().setSlotText(id, "now");
        // The same id is sent twice in the id array.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, id, id);
        assertEquals("now", text(id).getText().toString());
        // After the update, the flag for slot index 0000 reads 1.
        assertEquals(1, prefs().getInt("WIDGETUPDATEFLAG0000", -1));
        nextAlarm();
    }

    @Test
    public void enableDeleteDisableAndCleanup() throws Exception {
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
        // Enabling the provider writes the special update count and an interval count of 3 under
        // index 0099.
        assertEquals(SETTINGS.getSpecialUpdateCount(), prefs().getInt("WIDGETUPDATEFLAG0099", -1));
        assertEquals(3, prefs().getInt("WIDGETINTERVALCOUNT0099", -1));

        int first = widgets.createWidget(PROVIDER, R.layout.widget);
        int second = widgets.createWidget(PROVIDER, R.layout.widget);
        // Deleting one widget removes only its slot.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED, first);
        assertFalse(store().hasSlot(first));
        assertTrue(store().hasSlot(second));

        broadcast(SETTINGS.getAlarmAction());
        nextAlarm();
        broadcast(SETTINGS.getAlarmAction());
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
        // After disabling, no alarm remains scheduled.
        assertNull(alarms.getNextScheduledAlarm());

        // Slot 999 has no widget behind it. After 21 widgets are placed it is gone, while the
        // first and last new ids keep their slots.
        store().updateSlot(999);
        int[] many = widgets.createWidgets(PROVIDER, R.layout.widget, 21);
        assertFalse(store().hasSlot(999));
        assertTrue(store().hasSlot(many[0]) && store().hasSlot(many[20]));
    }

    @Test
    public void checkUpdateRunsSpecialThenNormalPathsByCountParityAndTimer() {
        WidgetStore store = store();
        store.updateSlot(7);
        store.setIntPref(SETTINGS.getSelectIntervalKey(), 5);
        store.setIntPref(SETTINGS.getSelectUpdateIntervalKey(), 12);
        store.resetSlots();
        // After reset, the first check redraws and writes the special interval values.
        assertTrue(store.checkUpdate(7));
        assertEquals(SETTINGS.getSpecialInterval(), store.getIntPref(SETTINGS.getIntervalKey()));
        assertEquals(SETTINGS.getSpecialUpdateInterval(), store.getIntPref(SETTINGS.getUpdateIntervalKey()));
        // The second check switches to the selected values 5 and 12 and rearms the counter to 12
        // or 13.
        assertTrue(store.checkUpdate(7));
        assertEquals(5, store.getIntPref(SETTINGS.getIntervalKey()));
        assertEquals(12, store.getIntPref(SETTINGS.getUpdateIntervalKey()));
        int rearmed = store.getIntPref("WIDGETINTERVALCOUNT0000");
        assertTrue(rearmed == 12 || rearmed == 13);
        // The third check finds the rearmed counter not yet run out and returns false.
        assertFalse(store.checkUpdate(7));

        store.setIntPref("WIDGETUPDATEFLAG0000", 4);
        // With the update count forced to 4, the next check redraws and the one after does not. Id
        // 8 has no slot and returns false.
        assertTrue(store.checkUpdate(7));
        assertFalse(store.checkUpdate(7));
        assertFalse(store.checkUpdate(8));
    }

    @Test
    public void fullStoreRefusesNewIdAndCleanupKeepsListedIds() {
        WidgetStore store = store();
        // The store holds 100 slots, so a 101st id is refused and not stored.
        for (int id = 1; id <= 100; id++) assertTrue(store.updateSlot(id));
        assertFalse(store.updateSlot(101));
        assertFalse(store.hasSlot(101));
        // Cleanup keeps only the listed ids. This frees room, so id 101 then fits.
        store.cleanupSlots(new int[] {3, 50});
        assertTrue(store.hasSlot(3) && store.hasSlot(50));
        // A new store confirms the removal reached preferences.
        assertFalse(store().hasSlot(4));
        assertTrue(store.updateSlot(101));
    }

    @Test
    public void calculateInSampleSizeHalvesWhileBothSidesStayLargeEnough() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outHeight = 1000;
        options.outWidth = 800;
        SimpleRallatraWidget_WidgetProvider2x2 provider = new SimpleRallatraWidget_WidgetProvider2x2();
        // An 800 by 1000 source halved twice is 200 by 250, which still covers the request, and
        // halving again would give 100 by 125, so the expected size is 4.
        assertEquals(4, provider.calculateInSampleSize(options, 200, 250));
        // Requesting the full size leaves no room to halve, so the size stays 1.
        assertEquals(1, provider.calculateInSampleSize(options, 800, 1000));
    }
}
