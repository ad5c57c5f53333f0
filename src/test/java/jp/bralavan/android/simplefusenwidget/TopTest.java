/*
 * Exercises the launcher activity: closing its start dialog, each options menu item, the volume
 * and back keys, and the language chosen on first start. Tests open the activity with open() and
 * drive menu items and keys through Robolectric's shadows. Stored state is then checked through a
 * new WidgetStore on each call, so assertions read what the activity wrote to preferences.
 */
package jp.bralavan.android.simplefusenwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.rallatra.WidgetStore;
import app.rallatra.R;
import app.rallatra.WidgetSettings;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen: its start message, menu and keys, and the language it starts in. */
@RunWith(RobolectricTestRunner.class)
public class TopTest {
    /**
     * Preference keys come from the settings singleton, so the tests read and write the same keys
     * as the app.
     */
    private static final WidgetSettings SETTINGS = WidgetSettings.instance;
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity open() {
        return Robolectric.buildActivity(SimpleRallatraWidget_Top.class).setup().get();
    }

    private WidgetStore store() {
        // Returns a new store on each call instead of keeping one across a test.
        return new WidgetStore(app);
    }

    @Test
    public void startMessageOkCloses() {
        Activity top = open();
        AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the button click has run before isFinishing is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top.isFinishing());
    }

    @Test
    public void soundMenuTogglesTheFlagAndVolumeDialogSetsMusicVolume() {
        Activity top = open();
        Menu menu = new RoboMenu(top);
        top.onCreateOptionsMenu(menu);
        // Two rounds show that preparing the menu again does not flip the sound flag; only a click
        // on the sound item does.
        for (int round = 0; round < 2; round++) {
            top.onPrepareOptionsMenu(menu);
            assertTrue(store().isSoundOn());
            assertEquals(app.getString(R.string.soundOn), menu.findItem(R.id.menuSound).getTitle().toString());
            assertTrue(menu.findItem(R.id.menuVolume).isEnabled());
        }
        Shadows.shadowOf(top).clickMenuItem(R.id.menuSound);
        assertFalse(store().isSoundOn());
        top.onPrepareOptionsMenu(menu);
        assertEquals(app.getString(R.string.soundOff), menu.findItem(R.id.menuSound).getTitle().toString());
        // While sound is off, the volume item is disabled, and both the title and the enabled
        // state follow the stored flag.
        assertFalse(menu.findItem(R.id.menuVolume).isEnabled());
        Shadows.shadowOf(top).clickMenuItem(R.id.menuSound);
        assertTrue(store().isSoundOn());

        Shadows.shadowOf(top).clickMenuItem(R.id.menuVolume);
        SeekBar seekBar = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.volumeSeekBar);
        // Setting the progress from code must reach the music stream, so progress 6 leaves the
        // volume at 6.
        seekBar.setProgress(6);
        assertEquals(6, ((AudioManager) top.getSystemService(Application.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void languageListPickStoresTheCodeAndCloses() {
        Activity top = open();
        Shadows.shadowOf(top).clickMenuItem(R.id.menuLanguage);
        ListView list = top.findViewById(R.id.languageListView);
        // The list holds seventeen languages. Row index 5 is the sixth, hence the resource names
        // ending in 06.
        assertEquals(17, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(5, null, list);
        assertEquals(app.getString(R.string.languageName06), row.getText().toString());
        // Picking a row stores that language's code, shows a toast, and finishes the activity with
        // the stored finished flag set.
        Shadows.shadowOf(list).performItemClick(5);
        assertEquals(app.getString(R.string.languageCode06), store().getStringPref(SETTINGS.getLanguageKey()));
        assertEquals(app.getString(R.string.languageChanged), ShadowToast.getTextOfLatestToast());
        assertTrue(top.isFinishing());
        assertTrue(store().isFinished());
    }

    @Test
    public void helpInfoAndExit() {
        // Each pair is a stored language value and the tag expected in the help address. For
        // example, "zh-rCN" must become "zh-CN", while "de" stays "de".
        String[][] pages = {{"zh-rCN", "zh-CN"}, {"zh-TW", "zh-TW"}, {"de", "de"}};
        Activity top = open();
        for (String[] page : pages) {
            // The stored language is changed between clicks on an already open activity, so the
            // help address must be built from the stored value at click time.
            store().setStringPref(SETTINGS.getLanguageKey(), page[0]);
            Shadows.shadowOf(top).clickMenuItem(R.id.menuHelp);
            Intent view = Shadows.shadowOf(top).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://widget-maker.example/rallatra/application/#googtrans(" + page[1] + ")", view.getDataString());
        }
        Shadows.shadowOf(top).clickMenuItem(R.id.menuInfo);
        assertEquals(app.getString(R.string.infoMessage),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Shadows.shadowOf(top).clickMenuItem(R.id.menuExit);
        assertTrue(top.isFinishing());
        assertTrue(store().isFinished());
    }

    @Test
    public void backKeyClosesAndVolumeKeysStepTheMusicVolume() {
        Activity top = open();
        AudioManager audio = (AudioManager) top.getSystemService(Application.AUDIO_SERVICE);
        // Volume starts at the maximum, so volume up must leave it there, and volume down then
        // lowers it by exactly one step.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        top.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        top.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The back key goes through dispatchKeyEvent, as the system would deliver it, rather than
        // a direct onKeyUp call.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(top.isFinishing());
        assertTrue(store().isFinished());
    }

    @Test
    public void startsInTheStoredLanguageOrTheDevicesAtFirst() {
        // Each row is the device language, the device country, and the code that must be stored on
        // first start. Chinese of China keeps its region as "zh-rCN", Chinese of Taiwan falls back
        // to "zh", and the others keep only the language.
        String[][] devices = {{"zh", "CN", "zh-rCN"}, {"zh", "TW", "zh"}, {"ko", "KR", "ko"}, {"fr", "FR", "fr"}};
        for (String[] device : devices) {
            // An empty stored language makes the next open treat it as a first start and derive
            // the code from the default locale.
            store().setStringPref(SETTINGS.getLanguageKey(), "");
            Locale.setDefault(new Locale(device[0], device[1]));
            open();
            assertEquals(device[2], store().getStringPref(SETTINGS.getLanguageKey()));
        }
        store().setStringPref(SETTINGS.getLanguageKey(), "ja");
        Activity top = open();
        // The last default locale is French, so getting the Japanese start message shows that a
        // stored code wins over the device locale.
        assertEquals("ホーム画面に付箋ウィジェットを置き、タップしてメモを編集してください。", top.getString(R.string.startMessage));
    }
}
