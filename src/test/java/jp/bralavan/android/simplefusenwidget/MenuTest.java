/*
 * Tests each settings-menu item against a settings activity opened in setUp for a newly created
 * 2x2 widget. Items are clicked through the activity's shadow, and their effects are checked where
 * they land: stored values read through new WidgetStore instances, started intents, dialogs,
 * toasts, the music volume, files in a temporary folder, or the widget view after an alarm
 * broadcast. Document pickers are answered by feeding a result back to the activity, and
 * permission prompts by calling onRequestPermissionsResult directly.
 */
package jp.bralavan.android.simplefusenwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.rallatra.WidgetStore;
import app.rallatra.R;
import app.rallatra.WidgetSettings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's menu, item by item, as a user would use it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Read once for its keys, request codes and alarm action name.
     */
    private static final WidgetSettings SETTINGS = WidgetSettings.instance;
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private ShadowAppWidgetManager widgets;
    private int widgetId;
    private Activity setting;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // Each test gets a new widget id, and the settings activity is told about it through the
        // EXTRA_APPWIDGET_ID extra.
        widgetId = widgets.createWidget(SimpleRallatraWidget_WidgetProvider2x2.class, R.layout.widget);
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setting = Robolectric.buildActivity(SimpleRallatraWidget_Setting.class, intent).setup().get();
    }

    /**
     * Builds a new store on each call, so every check reads back what the activity has persisted
     * up to that point.
     */
    private WidgetStore store() {
        return new WidgetStore(app);
    }

    /**
     * Builds a new menu and runs both create and prepare, as the framework does before showing
     * one, so item titles and enabled states match the stored state at the moment of the call.
     */
    private Menu preparedMenu() {
        Menu menu = new RoboMenu(setting);
        setting.onCreateOptionsMenu(menu);
        setting.onPrepareOptionsMenu(menu);
        return menu;
    }

    /**
     * clickMenuItem hands the item to the activity's option handling without showing a menu.
     */
    private void click(int itemId) {
        Shadows.shadowOf(setting).clickMenuItem(itemId);
    }

    /** Answers the document picker that the menu opened with the given document. */
    private Intent answerPicker(String action, Uri document) {
        // The menu must have opened a chooser whose inner EXTRA_INTENT carries the expected
        // document action; the first two asserts check both layers.
        Intent chooser = Shadows.shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(action, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The result is matched to the pending request by its intent, so the chooser itself is
        // passed back, with the document URI as data and RESULT_OK.
        Shadows.shadowOf(setting).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(document));
        return chooser;
    }

    @Test
    public void soundTogglesTheFlagWithTitleAndIconAndGatesVolume() {
        // Sound starts on, with the soundOn title and volume enabled. One click stores it as off,
        // and a freshly prepared menu then shows soundOff with volume disabled. A second click
        // stores it as on again.
        Menu menu = preparedMenu();
        MenuItem sound = menu.findItem(R.id.menuSound);
        assertEquals(app.getString(R.string.soundOn), sound.getTitle().toString());
        assertTrue(menu.findItem(R.id.menuVolume).isEnabled());
        click(R.id.menuSound);
        assertFalse(store().isSoundOn());
        menu = preparedMenu();
        assertEquals(app.getString(R.string.soundOff), menu.findItem(R.id.menuSound).getTitle().toString());
        assertFalse(menu.findItem(R.id.menuVolume).isEnabled());
        click(R.id.menuSound);
        assertTrue(store().isSoundOn());
    }

    @Test
    public void volumeDialogSeekBarSetsMusicVolumeAndCloseFinishes() {
        click(R.id.menuVolume);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar seekBar = dialog.findViewById(R.id.volumeSeekBar);
        // The seek bar's maximum is the music stream's maximum, and moving it sets that stream
        // directly; for example, progress 5 gives volume 5.
        AudioManager audio = (AudioManager) setting.getSystemService(Application.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), seekBar.getMax());
        seekBar.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Close both finishes the activity and sets the store's finished flag.
        click(R.id.menuClose);
        assertTrue(setting.isFinishing());
        assertTrue(store().isFinished());
    }

    @Test
    public void saveAsksPermissionThenWritesTheNoteToTheCreatedDocument() throws Exception {
        // Known HTML is put in the slot, then the note editor is opened and given new text; the
        // saved result must contain the editor's text.
        store().setSlotText(widgetId, "<i>kept</i>");
        setting.findViewById(R.id.rallatraText).performClick();
        ((TextView) setting.findViewById(R.id.editorEditText)).setText("saved note");
        click(R.id.menuSave);
        // Without the permission, save first requests WRITE_EXTERNAL_STORAGE under the write
        // request code; the grant is simulated by calling onRequestPermissionsResult, after which
        // the create-document picker appears.
        assertEquals(SETTINGS.getWritePermissionRequestCode(), Shadows.shadowOf(setting).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Shadows.shadowOf(setting).getNextStartedActivityForResult().intent.getAction());
        setting.onRequestPermissionsResult(SETTINGS.getWritePermissionRequestCode(),
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        File file = folder.newFile("note.txt");
        answerPicker(Intent.ACTION_CREATE_DOCUMENT, Uri.fromFile(file));
        // The slot holds the editor text in stored form, so only containment is checked, but the
        // file must hold exactly that stored string in UTF-8.
        String stored = store().getSlot(widgetId).getText();
        assertTrue(stored, stored.contains("saved note"));
        assertEquals(stored, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // Once the application holds the permission, save goes straight to the picker; aiming it
        // at a directory makes the write fail with the writeFailed toast.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.menuSave);
        answerPicker(Intent.ACTION_CREATE_DOCUMENT, Uri.fromFile(folder.newFolder("dir")));
        assertEquals(app.getString(R.string.writeFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadAsksPermissionThenReadsTheChosenFileIntoTheNote() throws Exception {
        // Load follows the same permission path as save, using the read request code and
        // READ_EXTERNAL_STORAGE.
        click(R.id.menuLoad);
        assertEquals(SETTINGS.getReadPermissionRequestCode(), Shadows.shadowOf(setting).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Shadows.shadowOf(setting).getNextStartedActivityForResult().intent.getAction());
        setting.onRequestPermissionsResult(SETTINGS.getReadPermissionRequestCode(),
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        File file = folder.newFile("in.txt");
        Files.write(file.toPath(), "loaded <b>text</b>".getBytes(StandardCharsets.UTF_8));
        // The file's bytes become the slot text as they are, markup included, while rallatraText
        // shows it rendered, so "loaded <b>text</b>" displays as "loaded text".
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file));
        assertEquals("loaded <b>text</b>", store().getSlot(widgetId).getText());
        assertEquals("loaded text", ((TextView) setting.findViewById(R.id.rallatraText)).getText().toString());

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.menuLoad);
        // A file that does not exist gives the readFailed toast and leaves the slot text empty,
        // replacing what the previous load stored.
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(new File(folder.getRoot(), "missing.txt")));
        assertEquals(app.getString(R.string.readFailed), ShadowToast.getTextOfLatestToast());
        assertEquals("", store().getSlot(widgetId).getText());
        // A content URI is served from a registered stream whose close sets a flag, so the test
        // can prove that load closes the stream it opened.
        Uri document = Uri.parse("content://documents/note");
        boolean[] closed = {false};
        Shadows.shadowOf(app.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("note".getBytes(StandardCharsets.UTF_8)) {
            @Override public void close() { closed[0] = true; }
        });
        click(R.id.menuLoad);
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, document);
        assertTrue("the document's stream is closed", closed[0]);
    }

    @Test
    public void shareSendsThePlainNoteOnlyWhenSomeAppTakesIt() {
        // Markup is removed before sharing: "<b>share</b> me" is sent as "share me". The editor is
        // opened and left with back before the share.
        store().setSlotText(widgetId, "<b>share</b> me");
        setting.findViewById(R.id.rallatraText).performClick();
        setting.findViewById(R.id.backButton).performClick();
        click(R.id.menuShare);
        // While no activity resolves a text/plain ACTION_SEND, share starts nothing; once one is
        // registered with the package manager, the same click starts the send intent.
        assertNull(Shadows.shadowOf(setting).getNextStartedActivity());

        ResolveInfo taker = new ResolveInfo();
        taker.activityInfo = new ActivityInfo();
        taker.activityInfo.packageName = "other.app";
        taker.activityInfo.name = "other.app.Share";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, taker);
        click(R.id.menuShare);
        Intent sent = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("share me", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void websiteOpensTheHelpPageForTheStoredLanguageAndInfoShowsTheMessage() {
        // Each pair maps a stored language code to the translation code expected at the end of the
        // help page URL: "zh-rCN" gives "zh-CN", both "zh" and "zh-HK" give "zh-TW", and "fr"
        // passes through unchanged.
        String[][] pages = {{"zh-rCN", "zh-CN"}, {"zh", "zh-TW"}, {"zh-HK", "zh-TW"}, {"fr", "fr"}};
        for (String[] page : pages) {
            store().setStringPref(SETTINGS.getLanguageKey(), page[0]);
            click(R.id.menuWebsite);
            Intent view = Shadows.shadowOf(setting).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://app-help.example/rallatra/application/#googtrans(" + page[1] + ")", view.getDataString());
        }
        // Info shows infoMessage in an AlertDialog.
        click(R.id.menuInfo);
        assertEquals(app.getString(R.string.infoMessage),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void intervalChoicesStoreTheirPairsAndTheWidgetTimerFollows() throws Exception {
        // Each row holds the select interval and the update interval that choosing list item i
        // must store: item 0 stores 2 and 2, item 1 stores 3 and 3, and item 2 stores 5 and 12.
        int[][] pairs = {{2, 2}, {3, 3}, {5, 12}};
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        for (int i = 0; i < pairs.length; i++) {
            click(R.id.menuInterval);
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            assertEquals(pairs[i][0], store().getIntPref(SETTINGS.getSelectIntervalKey()));
            assertEquals(pairs[i][1], store().getIntPref(SETTINGS.getSelectUpdateIntervalKey()));
            // Delivering the alarm action to the 2x2 provider makes it schedule the next alarm.
            // The delay from before must fall in the second starting at the select interval; for
            // example, 5 requires at least 5000 and under 6000 milliseconds.
            long before = System.currentTimeMillis();
            WidgetTest.deliver(app, new Intent(SETTINGS.getAlarmAction())
                    .setComponent(new ComponentName(app, SimpleRallatraWidget_WidgetProvider2x2.class)));
            long delay = alarms.getNextScheduledAlarm().triggerAtTime - before;
            assertTrue(delay >= pairs[i][0] * 1000L && delay < pairs[i][0] * 1000L + 1000);
        }
    }

    @Test
    public void imageResolutionChoicesStoreOneTwoThreeAndTheNextDrawUsesThem() throws Exception {
        // Choosing item i stores i + 1. After the slots are reset and an alarm is delivered, the
        // widget image is redrawn 100, 200 or 400 pixels wide, doubling with each step.
        int[] widths = {100, 200, 400};
        for (int i = 0; i < widths.length; i++) {
            click(R.id.menuImageResolution);
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            assertEquals(i + 1, store().getIntPref(SETTINGS.getImageResolutionKey()));
            store().resetSlots();
            WidgetTest.deliver(app, new Intent(SETTINGS.getAlarmAction())
                    .setComponent(new ComponentName(app, SimpleRallatraWidget_WidgetProvider2x2.class)));
            ImageView image = widgets.getViewFor(widgetId).findViewById(R.id.widgetImage);
            assertEquals(widths[i], ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
    }
}
