/*
 * Tests the settings activity for one 2x2 widget created in setUp. The activity is opened with
 * EXTRA_APPWIDGET_ID through open, or once with a content URI ending in the widget id. Checks read
 * the widget's slot and prefs through new WidgetStore instances, and also inspect views by id,
 * toasts, dialogs, spans on the editor text and the audio service. open returns the controller so
 * tests can pause, restart or recreate the activity. openEditor switches to the note editor with a
 * given text and selection, and idle runs queued main-looper work that the colour picker tests
 * wait on.
 */
package jp.bralavan.android.simplefusenwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.rallatra.WidgetStore;
import app.rallatra.R;
import app.rallatra.WidgetSettings;
import app.rallatra.WidgetState;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's jobs, run as a user would: started for a widget, clicks and keys. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Read once for its keys and frame padding value.
     */
    private static final WidgetSettings SETTINGS = WidgetSettings.instance;
    private Application app;
    private int widgetId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgetId = Shadows.shadowOf(AppWidgetManager.getInstance(app))
                .createWidget(SimpleRallatraWidget_WidgetProvider2x2.class, R.layout.widget);
    }

    /**
     * Each call builds a new activity, and returning the controller lets tests drive pause, stop,
     * restart and recreate.
     */
    private ActivityController<SimpleRallatraWidget_Setting> open() {
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(SimpleRallatraWidget_Setting.class, intent).setup();
    }

    /**
     * Reads the slot anew on each call, so values the activity wrote after a click are seen.
     */
    private WidgetState slot() {
        return new WidgetStore(app).getSlot(widgetId);
    }

    /**
     * The generic return lets callers assign to any View subtype without a cast; a wrong type
     * fails with ClassCastException at the assignment.
     */
    private static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks posted to the main looper; the colour picker tests call it after opening the
     * dialog and after each pick, before checking results.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensForTheTappedWidgetAndShowsItsSlot() {
        new WidgetStore(app).setSlotText(widgetId, "<b>memo</b>");
        Intent tap = new Intent().setData(Uri.parse(SETTINGS.getContentUri() + "/" + widgetId));
        Activity setting = Robolectric.buildActivity(SimpleRallatraWidget_Setting.class, tap).setup().get();
        assertEquals(widgetId, new WidgetStore(app).getIntPref(SETTINGS.getSelectIdKey()));
        assertEquals("memo", text(setting, R.id.rallatraText));
        assertEquals(app.getColor(R.color.baseColor17), ((ColorDrawable) view(setting, R.id.baseColorImage).getBackground()).getColor());
        assertEquals(app.getColor(R.color.textColor01), ((ColorDrawable) view(setting, R.id.textColorImage).getBackground()).getColor());
        assertNotNull(((ImageView) view(setting, R.id.frameImage)).getDrawable());
        assertFalse(((CheckBox) view(setting, R.id.checkboxRoundRect)).isChecked());
        assertEquals("20", text(setting, R.id.textSizeEdit));
        for (int id : new int[] {R.id.paddingTop, R.id.paddingLeft, R.id.paddingBottom, R.id.paddingRight}) {
            assertEquals("0", text(setting, id));
        }
    }

    @Test
    public void textSizeIsValidatedAndSteppedWithinOneTo999() {
        Activity setting = open().get();
        EditText size = view(setting, R.id.textSizeEdit);
        size.setText("30");
        assertEquals(30, slot().getTextSize());
        for (String bad : new String[] {"", "0", "1a"}) {
            // Toasts are cleared first, so each of "", "0" and "1a" must raise its own
            // invalidTextSize toast while 30 stays stored.
            ShadowToast.reset();
            size.setText(bad);
            assertEquals(bad, app.getString(R.string.invalidTextSize), ShadowToast.getTextOfLatestToast());
            assertEquals(30, slot().getTextSize());
        }
        // With the invalid "1a" still in the field, the first up click restores the stored 30
        // instead of stepping; the next click steps to 31 and stores it.
        view(setting, R.id.upButton).performClick();
        assertEquals("30", size.getText().toString());
        view(setting, R.id.upButton).performClick();
        assertEquals("31", size.getText().toString());
        assertEquals(31, slot().getTextSize());
        // Steps stay within 1 to 999: up at 999 stays 999, down at 1 stays 1, and down from 2
        // stores 1.
        size.setText("999");
        view(setting, R.id.upButton).performClick();
        assertEquals("999", size.getText().toString());
        size.setText("1");
        view(setting, R.id.downButton).performClick();
        assertEquals("1", size.getText().toString());
        size.setText("2");
        view(setting, R.id.downButton).performClick();
        assertEquals(1, slot().getTextSize());
    }

    @Test
    public void okStoresAllReturnsTheWidgetIdAndCloses() {
        ActivityController<SimpleRallatraWidget_Setting> controller = open();
        Activity setting = controller.get();
        ((EditText) view(setting, R.id.textSizeEdit)).setText("abc");
        // With "abc" in the size field, OK shows the invalidTextSize toast and leaves the screen
        // open.
        view(setting, R.id.okButton).performClick();
        assertEquals(app.getString(R.string.invalidTextSize), ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());

        ((EditText) view(setting, R.id.textSizeEdit)).setText("44");
        // The round-rect checkbox stores background type 1 as soon as it is clicked, before OK.
        view(setting, R.id.checkboxRoundRect).performClick();
        assertEquals(1, slot().getBackgroundType());
        ((EditText) view(setting, R.id.paddingTop)).setText("5");
        ((EditText) view(setting, R.id.paddingLeft)).setText("x");
        ((EditText) view(setting, R.id.paddingBottom)).setText("");
        ((EditText) view(setting, R.id.paddingRight)).setText("7");
        // On OK, padding fields that are empty or not numbers are stored as 0, so "5", "x", "" and
        // "7" become 5, 0, 0 and 7.
        view(setting, R.id.okButton).performClick();
        WidgetState slot = slot();
        assertEquals(44, slot.getTextSize());
        assertEquals(1, slot.getBackgroundType());
        assertEquals(5, slot.getPaddingTop());
        assertEquals(0, slot.getPaddingLeft());
        assertEquals(0, slot.getPaddingBottom());
        assertEquals(7, slot.getPaddingRight());
        // OK returns RESULT_OK with the widget id in EXTRA_APPWIDGET_ID, finishes the activity and
        // sets the store's finished flag.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(setting).getResultCode());
        assertEquals(widgetId, Shadows.shadowOf(setting).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(setting.isFinishing());
        assertTrue(new WidgetStore(app).isFinished());
    }

    /**
     * The click on the note view opens the editor first; the text and selection are then set,
     * replacing whatever the editor loaded.
     */
    private static EditText openEditor(Activity setting, String text, int start, int end) {
        view(setting, R.id.rallatraText).performClick();
        EditText editor = view(setting, R.id.editorEditText);
        editor.setText(text);
        editor.setSelection(start, end);
        return editor;
    }

    /**
     * ORs the styles of every StyleSpan over the character at index, so separate BOLD and ITALIC
     * spans read as BOLD_ITALIC (1 | 2 = 3), and no span at all reads as NORMAL, which is 0.
     */
    private static int styleAt(EditText editor, int index) {
        int style = 0;
        for (StyleSpan span : editor.getText().getSpans(index, index + 1, StyleSpan.class)) style |= span.getStyle();
        return style;
    }

    @Test
    public void noteEditorToolbarFontSizeAndOk() {
        Activity setting = open().get();
        EditText editor = openEditor(setting, "hello world", 0, 5);
        // Button 02 copies the selected "hello" to the clipboard, button 01 cuts it to leave "
        // world", and button 03 pastes at the cursor, here at the end (index 6), giving "
        // worldhello".
        view(setting, R.id.toptooltipButton02).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        view(setting, R.id.toptooltipButton01).performClick();
        assertEquals(" world", editor.getText().toString());
        editor.setSelection(6);
        view(setting, R.id.toptooltipButton03).performClick();
        assertEquals(" worldhello", editor.getText().toString());

        int[] buttons = {R.id.toptooltipButton08, R.id.toptooltipButton09, R.id.toptooltipButton10, R.id.toptooltipButton11};
        Class<?>[] spans = {android.text.style.UnderlineSpan.class, android.text.style.StrikethroughSpan.class,
                android.text.style.SuperscriptSpan.class, android.text.style.SubscriptSpan.class};
        // Buttons 08 to 11 toggle underline, strikethrough, superscript and subscript over range 1
        // to 6. The first click adds one span per character, 5 for "world", and a second click
        // over the same range removes them all.
        for (int i = 0; i < buttons.length; i++) {
            editor.setSelection(1, 6);
            view(setting, buttons[i]).performClick();
            assertEquals(5, editor.getText().getSpans(1, 6, spans[i]).length);
            editor.setSelection(1, 6);
            view(setting, buttons[i]).performClick();
            assertEquals(0, editor.getText().getSpans(1, 6, spans[i]).length);
        }

        WidgetStore store = new WidgetStore(app);
        // Plus raises the stored editor font size by 2, while minus at 2 leaves it at 2.
        int fontSize = store.getIntPref(SETTINGS.getEditTextSizeKey());
        view(setting, R.id.plusButton).performClick();
        assertEquals(fontSize + 2, new WidgetStore(app).getIntPref(SETTINGS.getEditTextSizeKey()));
        store.setIntPref(SETTINGS.getEditTextSizeKey(), 2);
        view(setting, R.id.minusButton).performClick();
        assertEquals(2, new WidgetStore(app).getIntPref(SETTINGS.getEditTextSizeKey()));

        // Bolding "world" and pressing OK stores HTML with one <b> element per character, followed
        // by the plain "hello" at the end of the paragraph; the note view shows the text without
        // tags.
        editor.setSelection(1, 6);
        view(setting, R.id.toptooltipButton06).performClick();
        view(setting, R.id.okButton).performClick();
        String html = slot().getText();
        assertTrue(html, html.endsWith("<b>w</b><b>o</b><b>r</b><b>l</b><b>d</b>hello</p>"));
        assertEquals("worldhello", text(setting, R.id.rallatraText).trim());

        // Back from the editor discards its text, so the slot keeps the HTML from the last OK and
        // okButton is still found.
        openEditor(setting, "dropped", 0, 1);
        view(setting, R.id.backButton).performClick();
        assertEquals(html, slot().getText());
        assertNotNull(view(setting, R.id.okButton));
    }

    @Test
    public void boldAndItalicCycleOverTheSelection() {
        Activity setting = open().get();
        EditText editor = openEditor(setting, "abcdef", 1, 4);
        // Each step pairs a button with the style expected on characters 1 to 3. Button 06 toggles
        // bold and 07 toggles italic independently, so the sequence passes through every
        // combination and back to NORMAL, while character 0, outside the selection, stays NORMAL.
        int[][] steps = {
            {R.id.toptooltipButton06, Typeface.BOLD}, {R.id.toptooltipButton07, Typeface.BOLD_ITALIC},
            {R.id.toptooltipButton06, Typeface.ITALIC}, {R.id.toptooltipButton06, Typeface.BOLD_ITALIC},
            {R.id.toptooltipButton07, Typeface.BOLD}, {R.id.toptooltipButton06, Typeface.NORMAL},
            {R.id.toptooltipButton07, Typeface.ITALIC}, {R.id.toptooltipButton07, Typeface.NORMAL}};
        for (int[] step : steps) {
            editor.setSelection(1, 4);
            view(setting, step[0]).performClick();
            for (int i = 1; i < 4; i++) assertEquals(step[1], styleAt(editor, i));
            assertEquals(Typeface.NORMAL, styleAt(editor, 0));
        }
    }

    @Test
    public void colourPickerColoursTheSavedSelectionAndTheButtonRemovesIt() {
        ActivityController<SimpleRallatraWidget_Setting> controller = open();
        Activity setting = controller.get();
        EditText editor = openEditor(setting, "paint me", 0, 5);
        // Button 04 opens the text colour picker, a grid of 13 rows with 11 cells each, where each
        // cell's colour is its ColorDrawable background.
        view(setting, R.id.toptooltipButton04).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = dialog.findViewById(R.id.colorPickerLayout);
        assertEquals(13, rows.getChildCount());
        for (int i = 0; i < 13; i++) assertEquals(11, ((ViewGroup) rows.getChildAt(i)).getChildCount());
        View pick = ((ViewGroup) rows.getChildAt(3)).getChildAt(8);
        int colour = ((ColorDrawable) pick.getBackground()).getColor();
        // The cursor is moved to 7 before the pick, yet the colour lands on 0 to 5, one span per
        // character, because the picker colours the selection saved when it opened.
        editor.setSelection(7);
        pick.performClick();
        idle();
        Spannable text = editor.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, 5, ForegroundColorSpan.class);
        assertEquals(5, spans.length);
        assertEquals(colour, spans[0].getForegroundColor());
        assertEquals(0, text.getSpans(5, 8, ForegroundColorSpan.class).length);
        // With the coloured text selected, button 04 removes the foreground colour spans.
        editor.setSelection(0, 5);
        view(setting, R.id.toptooltipButton04).performClick();
        assertEquals(0, editor.getText().getSpans(0, 8, ForegroundColorSpan.class).length);

        // Button 05 works the same way for background colour: the first cell of the last row,
        // applied to range 6 to 8, gives two BackgroundColorSpans.
        editor.setSelection(6, 8);
        view(setting, R.id.toptooltipButton05).performClick();
        idle();
        View grey = ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerLayout)).getChildAt(12)).getChildAt(0);
        grey.performClick();
        idle();
        assertEquals(2, editor.getText().getSpans(6, 8, android.text.style.BackgroundColorSpan.class).length);

        // The picker is left open while the activity is recreated, and it comes back with 13 rows
        // and the same cell width, checked on the first cell of the last row.
        editor.setSelection(0, 2);
        view(setting, R.id.toptooltipButton05).performClick();
        idle();
        int cellWidth = grey.getLayoutParams().width;
        controller.recreate();
        idle();
        rows = ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerLayout);
        assertEquals(13, rows.getChildCount());
        assertEquals(cellWidth, ((ViewGroup) rows.getChildAt(12)).getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void colourScreensStorePaletteColourWithSeekBarAlpha() {
        Activity setting = open().get();
        // Each row pairs a colour-screen button with a palette colour. The alpha seek bar starts
        // at 255 and is moved to 128, and the pick stores the colour's RGB with alpha 0x80, that
        // is (rgb & 0x00FFFFFF) | 0x80000000.
        int[][] screens = {{R.id.baseColorButton, R.color.baseColor03}, {R.id.textColorButton, R.color.textColor05}};
        for (int[] screen : screens) {
            view(setting, screen[0]).performClick();
            SeekBar alpha = view(setting, R.id.alphaSeekBar);
            assertEquals(255, alpha.getProgress());
            alpha.setProgress(128);
            assertEquals("128", text(setting, R.id.alphaValue));
            view(setting, screen[1] == R.color.baseColor03 ? R.id.colorButton03 : R.id.colorButton05).performClick();
            int expected = (app.getColor(screen[1]) & 0x00FFFFFF) | 0x80000000;
            WidgetState slot = slot();
            assertEquals(expected, screen[0] == R.id.baseColorButton ? slot.getBackgroundColor() : slot.getTextColor());
            // Reopening the screen shows the stored alpha of 128, and leaving with back keeps the
            // stored colour.
            view(setting, screen[0]).performClick();
            assertEquals(128, ((SeekBar) view(setting, R.id.alphaSeekBar)).getProgress());
            view(setting, R.id.backButton).performClick();
            slot = slot();
            assertEquals(expected, screen[0] == R.id.baseColorButton ? slot.getBackgroundColor() : slot.getTextColor());
        }
    }

    @Test
    public void frameScreenListsFramesAndAPickSetsFrameAndPaddings() {
        // A stored frame 7 makes the list open with item 7 selected. The list has 61 rows, and row
        // 5 shows label5 with an icon.
        new WidgetStore(app).setSlotFrame(widgetId, R.drawable.frame07, 7);
        Activity setting = open().get();
        view(setting, R.id.frameButton).performClick();
        ListView list = view(setting, R.id.frameListView);
        assertEquals(61, list.getAdapter().getCount());
        assertEquals(7, list.getSelectedItemPosition());
        View row = list.getAdapter().getView(5, null, list);
        assertEquals(app.getString(R.string.label5), ((TextView) row.findViewById(R.id.frameLabel)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.frameIcon)).getDrawable());

        Shadows.shadowOf(list).performItemClick(5);
        // A pick stores the frame's drawable and index and sets the top and right paddings to the
        // frame padding times the display density, truncated to int; for example, 8 at density 2.0
        // gives 16 pixels.
        int padding = (int) (SETTINGS.getFramePadding() * app.getResources().getDisplayMetrics().density);
        WidgetState slot = slot();
        assertEquals(R.drawable.frame05, slot.getDefaultImageResId());
        assertEquals(5, slot.getImageIndex());
        assertEquals(padding, slot.getPaddingTop());
        assertEquals(padding, slot.getPaddingRight());
        assertNotNull(view(setting, R.id.okButton));

        // With paddings 1, 2, 3 and 4 stored, picking frame 9 keeps left at 2, while picking frame
        // 0 sets left and bottom to 0.
        new WidgetStore(app).setSlotPadding(widgetId, 1, 2, 3, 4);
        view(setting, R.id.frameButton).performClick();
        Shadows.shadowOf((ListView) view(setting, R.id.frameListView)).performItemClick(9);
        assertEquals(2, slot().getPaddingLeft());
        assertEquals(9, slot().getImageIndex());
        view(setting, R.id.frameButton).performClick();
        Shadows.shadowOf((ListView) view(setting, R.id.frameListView)).performItemClick(0);
        assertEquals(0, slot().getPaddingLeft());
        assertEquals(0, slot().getPaddingBottom());
    }

    @Test
    public void languagePickStoresCodeAndTheNextStartUsesIt() {
        // With the default locale set to Korean, the first open stores "ko". The language list has
        // 17 entries, and picking the first stores "ja" and shows the languageChanged toast.
        Locale.setDefault(Locale.KOREA);
        Activity setting = open().get();
        assertEquals("ko", new WidgetStore(app).getStringPref(SETTINGS.getLanguageKey()));
        Shadows.shadowOf(setting).clickMenuItem(R.id.menuLanguage);
        ListView list = view(setting, R.id.languageListView);
        assertEquals(17, list.getAdapter().getCount());
        Shadows.shadowOf(list).performItemClick(0);
        assertEquals("ja", new WidgetStore(app).getStringPref(SETTINGS.getLanguageKey()));
        assertEquals(app.getString(R.string.languageChanged), ShadowToast.getTextOfLatestToast());
        assertNotNull(view(setting, R.id.okButton));

        // A newly opened activity applies the stored language, so its invalidTextSize string comes
        // from the Japanese resources.
        Activity again = open().get();
        assertEquals("文字サイズが正しくありません。", again.getString(R.string.invalidTextSize));
    }

    @Test
    public void backKeyVolumeKeysAndTheFinishedFlag() {
        ActivityController<SimpleRallatraWidget_Setting> controller = open();
        Activity setting = controller.get();
        AudioManager audio = (AudioManager) setting.getSystemService(Application.AUDIO_SERVICE);
        // Volume keys step the music stream by one, from 3 to 4 and back to 3, and down at 0 stays
        // at 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        setting.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        setting.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        setting.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // If the finished flag is set while the activity is stopped, restarting the activity makes
        // it finish.
        controller.pause().stop();
        new WidgetStore(app).markFinished();
        controller.restart().start();
        assertTrue(setting.isFinishing());

        // With the flag set back to running, the back key finishes the activity and sets the flag
        // to finished again.
        Activity other = open().get();
        new WidgetStore(app).markRunning();
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
        assertTrue(new WidgetStore(app).isFinished());
    }
}
