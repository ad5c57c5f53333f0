/*
 * Configures one home-screen widget's note. It reads the widget id from the launching intent and
 * saves it as the selected id, then switches whole layouts with setContentView between a main
 * screen and sub-screens for the text editor, base colour, text colour, frame and language. Each
 * sub-screen writes its choice for the selected slot into WidgetStore and returns to
 * showMainScreen, which re-finds its views and refills them through bindSettings. The main OK
 * button validates the fields, pushes a widget update, returns RESULT_OK with the widget id, marks
 * the store finished and closes; the lifecycle callbacks close the activity whenever the store
 * reports finished. The options menu covers sound, volume, loading and saving the note as a
 * document, sharing, language, update interval and image resolution.
 */
package jp.bralavan.android.simplefusenwidget

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.ui.ColorPickerDialog
import app.ui.DebugLog.instance as DebugLog
import app.ui.LocaleContextWrapper
import app.ui.RichTextEditor
import app.ui.SoundPlayer
import app.ui.UriTextFile
import app.ui.VolumeDialog

import app.rallatra.R.color as Colors
import app.rallatra.FrameAdapter
import app.rallatra.R.id as Ids
import app.rallatra.LanguageAdapter
import app.rallatra.LayoutRes as Layouts
import app.rallatra.MenuRes as Menus
import app.rallatra.WidgetStore
import app.rallatra.SelectionState
import app.rallatra.R.raw as Sounds
import app.rallatra.R.string as Strings
import app.rallatra.TitleHolder
import app.rallatra.WidgetSettings.instance as WidgetSettings
import app.rallatra.WidgetState

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Listeners here build a fresh WidgetStore from applicationContext instead of reusing the store
 * passed to the screen method, so each click reads the current stored values. The selected slot is
 * always looked up again through the selectIdKey int pref.
 */
class SimpleRallatraWidget_Setting : AppCompatActivity(), ColorPickerDialog.ColorSelectedListener {
    /**
     * Assigned by initEditorScreen and again each time showTextEditScreen opens. Being lateinit,
     * it must be assigned before the save menu item or onColorSelected touches it; onStart's
     * first-run init does this.
     */
    private lateinit var richTextEditor: RichTextEditor
    /**
     * Bound only in showMainScreen. The share menu reads its rendered text, so sharing sends
     * whatever the main screen last displayed.
     */
    private lateinit var rallatraText: TextView
    private lateinit var backButton: Button
    private lateinit var okButton: Button

    /**
     * Reused by the frame and language screens, each of which re-finds it after its own
     * setContentView. list and langlist back those adapters and are cleared when the user leaves
     * the screen.
     */
    private lateinit var listView: ListView
    private lateinit var list: ArrayList<SelectionState>
    private lateinit var langlist: ArrayList<TitleHolder>

    /**
     * These main-screen views are found again on every showMainScreen call, because setContentView
     * replaces the view tree and older references point at views no longer shown.
     */
    private lateinit var textSizeEdit: EditText
    private lateinit var baseColorImage: ImageView
    private lateinit var textColorImage: ImageView
    private lateinit var frameImage: ImageView
    private lateinit var baseColorButton: Button
    private lateinit var textColorButton: Button
    private lateinit var frameButton: Button
    private lateinit var upButton: Button
    private lateinit var downButton: Button
    private lateinit var checkboxRoundRect: CheckBox
    private lateinit var paddingTop: EditText
    private lateinit var paddingLeft: EditText
    private lateinit var paddingBottom: EditText
    private lateinit var paddingRight: EditText

    private lateinit var plusButton: Button
    private lateinit var minusButton: Button

    /**
     * Both are created at the end of initEditorScreen. playSound needs sPlayer, and onKeyUp and
     * the volume menu need volumeCtrl.
     */
    private lateinit var volumeCtrl: VolumeDialog
    private lateinit var sPlayer: SoundPlayer
    /**
     * Shared by the base-colour and text-colour screens. The apply methods read the alpha from
     * alphaValue's text, not from the seek bar, so the change listener must keep that label in
     * step with the bar.
     */
    private lateinit var alphaSeekBar: SeekBar
    private lateinit var alphaValue: TextView

    /**
     * The same eighteen fields are rebound by both colour screens. Button n always picks entry n
     * of backgroundColorIds or textColorIds.
     */
    private lateinit var colorButton01: Button
    private lateinit var colorButton02: Button
    private lateinit var colorButton03: Button
    private lateinit var colorButton04: Button
    private lateinit var colorButton05: Button
    private lateinit var colorButton06: Button
    private lateinit var colorButton07: Button
    private lateinit var colorButton08: Button
    private lateinit var colorButton09: Button
    private lateinit var colorButton10: Button
    private lateinit var colorButton11: Button
    private lateinit var colorButton12: Button
    private lateinit var colorButton13: Button
    private lateinit var colorButton14: Button
    private lateinit var colorButton15: Button
    private lateinit var colorButton16: Button
    private lateinit var colorButton17: Button
    private lateinit var colorButton18: Button

    /**
     * Receives the result of the open-document chooser. Only RESULT_OK with a non-null URI reaches
     * loadTextFromUri; a cancelled pick changes nothing. launchOpenDocument sets isLoading to true
     * first, so the document is read into the note.
     */
    private val openLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val uri: Uri? = intent?.data
            if (uri != null) {
                DebugLog.logIfEnabled(WidgetSettings.debugMode, "[LOAD]" + uri)
                loadTextFromUri(uri)
            }
        }
    }

    /**
     * Receives the result of the create-document chooser. It calls the same loadTextFromUri as
     * openLauncher, and launchCreateDocument sets isLoading to false before launching, so here the
     * stored note is written into the new document.
     */
    private val saveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val uri: Uri? = intent?.data
            if (uri != null) {
                DebugLog.logIfEnabled(WidgetSettings.debugMode, "[SAVE]" + uri)
                loadTextFromUri(uri)
            }
        }
    }

    /**
     * Whether the sound plays comes from store.isSoundOn(), the same flag the sound menu sets
     * and clears.
     */
    private fun playSound(store: WidgetStore, soundId: Int) {
        sPlayer.playRestart(soundId, store.isSoundOn())
    }

    /**
     * Fills the main screen from the selected slot. It has to run after showMainScreen has found
     * every view it sets, which is why showMainScreen calls it last.
     */
    private fun bindSettings(store: WidgetStore) {
        val appWidgetId: Int = store.getIntPref(WidgetSettings.selectIdKey)

        var data: WidgetState = store.getSlot(appWidgetId)
        // A widgetId of 0 in the returned state marks a slot that has not been set up. The slot is
        // then created with zero padding and read again, so the views below never show an
        // uninitialised slot.
        if (data.widgetId == 0) {
            store.updateSlot(appWidgetId)
            store.setSlotPadding(appWidgetId, 0, 0, 0, 0)
            data = store.getSlot(appWidgetId)
        }

        // Removes a trailing line break before it reaches the editor. For example, "memo\r\n"
        // becomes "memo". rallatraText gets the unstripped text, since HTML rendering ignores bare
        // line breaks.
        val regex = Regex("(\\r\\n|\\n|\\r)$")
        richTextEditor.setHtml(regex.replace(data.text, ""))
        rallatraText.text = Html.fromHtml(data.text, Html.FROM_HTML_MODE_COMPACT)
        baseColorImage.setBackgroundColor(data.backgroundColor)
        textColorImage.setBackgroundColor(data.textColor)

        // An imageIndex of -1 means no frame has been picked, so the slot's defaultImageResId is
        // shown. Any other value is mapped through getIconId.
        if (data.imageIndex == -1) {
            // decodeResource returns null when a resource can't be decoded into a bitmap, and the
            // cast to Bitmap then throws, so both resource ids must refer to bitmap images.
            val bitmap = BitmapFactory.decodeResource(resources, data.defaultImageResId) as Bitmap
            frameImage.setImageBitmap(bitmap)
        } else {
            val bitmap = BitmapFactory.decodeResource(resources, store.getIconId(data.imageIndex)) as Bitmap
            frameImage.setImageBitmap(bitmap)
        }

        // Checked only when backgroundType is 1. The OK button and the checkbox write 1 or 0
        // through setSlotBackgroundType.
        checkboxRoundRect.isChecked = data.backgroundType == 1

        // Each number is written as decimal text. Setting textSizeEdit here also fires its
        // TextWatcher, which stores the same size back into the slot.
        textSizeEdit.setText(String.format(Locale.getDefault(), "%d", data.textSize))
        paddingTop.setText(String.format(Locale.getDefault(), "%d", data.paddingTop))
        paddingLeft.setText(String.format(Locale.getDefault(), "%d", data.paddingLeft))
        paddingBottom.setText(String.format(Locale.getDefault(), "%d", data.paddingBottom))
        paddingRight.setText(String.format(Locale.getDefault(), "%d", data.paddingRight))
    }

    // true: the picked document is read into the note, false: the note is written to it
    private var isLoading = true

    /**
     * Reads or writes the selected slot's text, depending on isLoading. After a read the text is
     * fetched again from the store, so the editor and the preview show exactly what was saved.
     */
    private fun loadTextFromUri(uri: Uri) {
        val store = WidgetStore(applicationContext)
        if (isLoading) {
            // A null result from readText becomes an empty string, so a failed read stores an
            // empty note for the slot.
            val text = UriTextFile(applicationContext, uri).readText() ?: ""
            store.setSlotText(store.getIntPref(WidgetSettings.selectIdKey), text)
            val data = store.getSlot(store.getIntPref(WidgetSettings.selectIdKey))
            richTextEditor.setHtml(data.text)
            rallatraText.text = Html.fromHtml(data.text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            // Writes the text held in the store, not what the editor currently shows. The save
            // menu item stores the editor's HTML first, so the file receives the latest edit.
            UriTextFile(applicationContext, uri).writeText(store.getSlot(store.getIntPref(WidgetSettings.selectIdKey)).text)
        }
    }

    /**
     * Takes a colour resource id from backgroundColorIds and the alpha shown in alphaValue, stores
     * the result of getTintedColor for the selected slot, plays a click and returns to the main
     * screen, whose bindSettings paints the new colour.
     */
    private fun applyBackgroundColor(backgroundColor: Int) {
        val store = WidgetStore(applicationContext)
        // alphaValue always holds digits here: it is set from Color.alpha when the screen opens
        // and from the seek bar's progress afterwards.
        val alpha = alphaValue.text.toString().toInt()
        store.setSlotBackgroundColor(store.getIntPref(WidgetSettings.selectIdKey), store.getTintedColor(applicationContext, alpha, backgroundColor))
        store.resetSlots()
        playSound(store, Sounds.click)
        showMainScreen(store)
    }

    /**
     * The store argument is used only to read the slot's current alpha when the screen opens;
     * every button builds its own store.
     */
    private fun showBaseColorScreen(store: WidgetStore) {
        setContentView(Layouts.baseColorSetting)

        backButton = findViewById(Ids.backButton)
        backButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            showMainScreen(store)
        }

        alphaSeekBar = findViewById(Ids.alphaSeekBar)
        alphaValue = findViewById(Ids.alphaValue)

        // All three callbacks copy the progress into alphaValue, so the label matches the bar
        // during a drag and after it ends.
        alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                alphaValue.text = seekBar.progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                alphaValue.text = seekBar.progress.toString()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                alphaValue.text = seekBar.progress.toString()
            }
        })

        colorButton01 = findViewById(Ids.colorButton01)
        colorButton02 = findViewById(Ids.colorButton02)
        colorButton03 = findViewById(Ids.colorButton03)
        colorButton04 = findViewById(Ids.colorButton04)
        colorButton05 = findViewById(Ids.colorButton05)
        colorButton06 = findViewById(Ids.colorButton06)
        colorButton07 = findViewById(Ids.colorButton07)
        colorButton08 = findViewById(Ids.colorButton08)
        colorButton09 = findViewById(Ids.colorButton09)
        colorButton10 = findViewById(Ids.colorButton10)
        colorButton11 = findViewById(Ids.colorButton11)
        colorButton12 = findViewById(Ids.colorButton12)
        colorButton13 = findViewById(Ids.colorButton13)
        colorButton14 = findViewById(Ids.colorButton14)
        colorButton15 = findViewById(Ids.colorButton15)
        colorButton16 = findViewById(Ids.colorButton16)
        colorButton17 = findViewById(Ids.colorButton17)
        colorButton18 = findViewById(Ids.colorButton18)

        // Entry 0 of backgroundColorIds is never picked, because the buttons use indexes 1 to 18.
        colorButton01.setOnClickListener { applyBackgroundColor(backgroundColorIds[1]) }
        colorButton02.setOnClickListener { applyBackgroundColor(backgroundColorIds[2]) }
        colorButton03.setOnClickListener { applyBackgroundColor(backgroundColorIds[3]) }
        colorButton04.setOnClickListener { applyBackgroundColor(backgroundColorIds[4]) }
        colorButton05.setOnClickListener { applyBackgroundColor(backgroundColorIds[5]) }
        colorButton06.setOnClickListener { applyBackgroundColor(backgroundColorIds[6]) }
        colorButton07.setOnClickListener { applyBackgroundColor(backgroundColorIds[7]) }
        colorButton08.setOnClickListener { applyBackgroundColor(backgroundColorIds[8]) }
        colorButton09.setOnClickListener { applyBackgroundColor(backgroundColorIds[9]) }
        colorButton10.setOnClickListener { applyBackgroundColor(backgroundColorIds[10]) }
        colorButton11.setOnClickListener { applyBackgroundColor(backgroundColorIds[11]) }
        colorButton12.setOnClickListener { applyBackgroundColor(backgroundColorIds[12]) }
        colorButton13.setOnClickListener { applyBackgroundColor(backgroundColorIds[13]) }
        colorButton14.setOnClickListener { applyBackgroundColor(backgroundColorIds[14]) }
        colorButton15.setOnClickListener { applyBackgroundColor(backgroundColorIds[15]) }
        colorButton16.setOnClickListener { applyBackgroundColor(backgroundColorIds[16]) }
        colorButton17.setOnClickListener { applyBackgroundColor(backgroundColorIds[17]) }
        colorButton18.setOnClickListener { applyBackgroundColor(backgroundColorIds[18]) }

        // Starts the bar at the alpha of the stored colour, so applying a new colour keeps the
        // current transparency unless the bar is moved. For example, a stored colour with alpha
        // 128 shows 128. The label is also set directly, since assigning a progress equal to the
        // current one fires no change callback.
        val alpha = Color.alpha(store.getSlotBackgroundColor(store.getIntPref(WidgetSettings.selectIdKey)))
        alphaSeekBar.progress = alpha
        alphaValue.text = alpha.toString()
    }

    /**
     * Opens the rich text editor for the selected slot. Plus and minus change the editor font size
     * and persist it, OK stores the edited HTML and returns, and Back returns without storing the
     * edits.
     */
    private fun showTextEditScreen(store: WidgetStore) {
        setContentView(Layouts.textEdit)

        val editBackground = findViewById<ConstraintLayout>(Ids.editLayout)
        // A touch on the empty background moves focus to the layout, which takes it away from the
        // editor's fields. The event is still passed to the view's own onTouchEvent, and that
        // result is returned.
        editBackground.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                view.requestFocus()
            }
            view.onTouchEvent(event)
        }

        backButton = findViewById(Ids.backButton)
        backButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            showMainScreen(store)
        }

        // A new editor is made for each opening of this screen, then given the saved font size and
        // the slot's text.
        richTextEditor = RichTextEditor(this)
        richTextEditor.setup()

        richTextEditor.setFontSize(store.getIntPref(WidgetSettings.editTextSizeKey).toFloat())

        plusButton = findViewById(Ids.plusButton)
        plusButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            // Raises the size by 2 with no upper limit. For example, 16 becomes 18, is saved under
            // editTextSizeKey and applied to the editor.
            val fontSize = store.getIntPref(WidgetSettings.editTextSizeKey) + 2
            store.setIntPref(WidgetSettings.editTextSizeKey, fontSize)
            richTextEditor.setFontSize(fontSize.toFloat())
        }

        minusButton = findViewById(Ids.minusButton)
        minusButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            // Lowers the size by 2 only while the result stays above zero. For example, 3 becomes
            // 1, but from 2 the result 0 is rejected and nothing changes.
            val fontSize = store.getIntPref(WidgetSettings.editTextSizeKey) - 2
            if (fontSize > 0) {
                store.setIntPref(WidgetSettings.editTextSizeKey, fontSize)
                richTextEditor.setFontSize(fontSize.toFloat())
            }
        }

        okButton = findViewById(Ids.okButton)
        okButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            val editedText = richTextEditor.getHtml()
            // Removes one trailing line break or one trailing "<br>" before storing, so the widget
            // doesn't end with an empty line. For example, "hello<br>" is stored as "hello".
            val regex = Regex("(\\r\\n|\\n|\\r|<br>)$")
            store.setSlotText(store.getIntPref(WidgetSettings.selectIdKey), regex.replace(editedText, ""))
            store.resetSlots()
            playSound(store, Sounds.click)
            showMainScreen(store)
        }

        // The editor gets the stored text with a final line break removed, in the same way as
        // bindSettings and initEditorScreen.
        val rawText = store.getSlotText(store.getIntPref(WidgetSettings.selectIdKey))
        val regex = Regex("(\\r\\n|\\n|\\r)$")
        richTextEditor.setHtml(regex.replace(rawText, ""))
    }

    /**
     * Same steps as applyBackgroundColor, but with an entry of textColorIds. The combined colour
     * becomes the slot's text colour.
     */
    private fun applyTextColor(textColor: Int) {
        val store = WidgetStore(applicationContext)
        val alpha = alphaValue.text.toString().toInt()
        // The text colour is stored through setSlotTextColor, and showTextColorScreen reads it back
        // through getSlotTextColor.
        store.setSlotTextColor(store.getIntPref(WidgetSettings.selectIdKey), store.getTintedColor(applicationContext, alpha, textColor))
        store.resetSlots()
        playSound(store, Sounds.click)
        showMainScreen(store)
    }

    /**
     * Mirrors showBaseColorScreen for the text colour: the same button and seek bar fields, with
     * textColorIds and applyTextColor.
     */
    private fun showTextColorScreen(store: WidgetStore) {
        setContentView(Layouts.textColorSetting)

        backButton = findViewById(Ids.backButton)
        backButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            showMainScreen(store)
        }

        alphaSeekBar = findViewById(Ids.alphaSeekBar)
        alphaValue = findViewById(Ids.alphaValue)

        alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                alphaValue.text = seekBar.progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                alphaValue.text = seekBar.progress.toString()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                alphaValue.text = seekBar.progress.toString()
            }
        })

        colorButton01 = findViewById(Ids.colorButton01)
        colorButton02 = findViewById(Ids.colorButton02)
        colorButton03 = findViewById(Ids.colorButton03)
        colorButton04 = findViewById(Ids.colorButton04)
        colorButton05 = findViewById(Ids.colorButton05)
        colorButton06 = findViewById(Ids.colorButton06)
        colorButton07 = findViewById(Ids.colorButton07)
        colorButton08 = findViewById(Ids.colorButton08)
        colorButton09 = findViewById(Ids.colorButton09)
        colorButton10 = findViewById(Ids.colorButton10)
        colorButton11 = findViewById(Ids.colorButton11)
        colorButton12 = findViewById(Ids.colorButton12)
        colorButton13 = findViewById(Ids.colorButton13)
        colorButton14 = findViewById(Ids.colorButton14)
        colorButton15 = findViewById(Ids.colorButton15)
        colorButton16 = findViewById(Ids.colorButton16)
        colorButton17 = findViewById(Ids.colorButton17)
        colorButton18 = findViewById(Ids.colorButton18)

        colorButton01.setOnClickListener { applyTextColor(textColorIds[1]) }
        colorButton02.setOnClickListener { applyTextColor(textColorIds[2]) }
        colorButton03.setOnClickListener { applyTextColor(textColorIds[3]) }
        colorButton04.setOnClickListener { applyTextColor(textColorIds[4]) }
        colorButton05.setOnClickListener { applyTextColor(textColorIds[5]) }
        colorButton06.setOnClickListener { applyTextColor(textColorIds[6]) }
        colorButton07.setOnClickListener { applyTextColor(textColorIds[7]) }
        colorButton08.setOnClickListener { applyTextColor(textColorIds[8]) }
        colorButton09.setOnClickListener { applyTextColor(textColorIds[9]) }
        colorButton10.setOnClickListener { applyTextColor(textColorIds[10]) }
        colorButton11.setOnClickListener { applyTextColor(textColorIds[11]) }
        colorButton12.setOnClickListener { applyTextColor(textColorIds[12]) }
        colorButton13.setOnClickListener { applyTextColor(textColorIds[13]) }
        colorButton14.setOnClickListener { applyTextColor(textColorIds[14]) }
        colorButton15.setOnClickListener { applyTextColor(textColorIds[15]) }
        colorButton16.setOnClickListener { applyTextColor(textColorIds[16]) }
        colorButton17.setOnClickListener { applyTextColor(textColorIds[17]) }
        colorButton18.setOnClickListener { applyTextColor(textColorIds[18]) }

        // The bar starts at the alpha of the stored text colour, and the label is set directly for
        // the same reason as on the base-colour screen.
        val alpha = Color.alpha(store.getSlotTextColor(store.getIntPref(WidgetSettings.selectIdKey)))
        alphaSeekBar.progress = alpha
        alphaValue.text = alpha.toString()
    }

    /**
     * Lists the available frames and stores the chosen one for the selected slot. System.gc() only
     * asks for a collection; the runtime may ignore it.
     */
    private fun showFrameScreen(store: WidgetStore) {
        System.gc()
        setContentView(Layouts.frameSetting)

        backButton = findViewById(Ids.backButton)
        backButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            // Detaches the adapter and empties list before switching layouts. A later opening of
            // this screen builds a new list.
            listView.adapter = null
            list.clear()
            showMainScreen(store)
        }

        listView = findViewById(Ids.frameListView)
        // A click stores the frame, clears the list, sets padding according to position and
        // hasSlotData, then calls resetSlots and goes back to the main screen.
        listView.setOnItemClickListener { _, _, position, _ ->
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            DebugLog.logIfEnabled(WidgetSettings.debugMode, "   *** Select No." + (position + 1))

            // Position indexes getFrameForSlot and getIndexId in the same order used to build the
            // list below with getIconForSlot and getLabel.
            store.setSlotFrame(store.getIntPref(WidgetSettings.selectIdKey), store.getFrameForSlot(position), store.getIndexId(position))
            listView.adapter = null
            list.clear()

            // The first entry always zeroes the padding. For any other entry, padding is set only
            // when hasSlotData is false for the slot; otherwise the padding already stored is
            // kept.
            if (position == 0) {
                store.setSlotPadding(store.getIntPref(WidgetSettings.selectIdKey), 0, 0, 0, 0)
            } else if (!store.hasSlotData(store.getIntPref(WidgetSettings.selectIdKey))) {
                // Without display metrics, framePadding is used as it is, with no density scaling.
                val dm: DisplayMetrics? = applicationContext.resources.displayMetrics
                var paddingSize: Int = WidgetSettings.framePadding
                if (dm != null) {
                    // Converts framePadding from dp to pixels. For example, 10 at density 2.75 gives
                    // 27 after truncation.
                    paddingSize = (WidgetSettings.framePadding * dm.density).toInt()
                    DebugLog.logIfEnabled(WidgetSettings.debugMode, "PaddingSize=" + paddingSize + " px (Density:" + dm.density)
                }
                store.setSlotPadding(store.getIntPref(WidgetSettings.selectIdKey), paddingSize, paddingSize, paddingSize, paddingSize)
            }

            store.resetSlots()
            showMainScreen(store)
        }

        // One SelectionState per frame, with the icon from getIconForSlot and the label from
        // getLabel, in index order from 0 to getFrameCount minus 1. FrameAdapter draws each row
        // from these.
        list = ArrayList()

        val slotCount = store.getFrameCount()
        for (i in 0 until slotCount) {
            val state = SelectionState()
            state.setSelectedIndex(store.getIconForSlot(i))
            state.setKey(store.getLabel(i))
            list.add(state)
        }

        val adapter = FrameAdapter(this, Layouts.frameItem, list)
        listView.adapter = adapter

        // Scrolls the list to the slot's current frame. The stored image index is turned into a
        // list position by indexOfId before setSelection.
        val currentSelection = store.getSlotImageIndex(store.getIntPref(WidgetSettings.selectIdKey))
        val position = store.indexOfId(currentSelection)
        listView.setSelection(position)
    }

    /**
     * Every sub-screen and the editor init return here. All listeners are bound first and
     * bindSettings runs last, because it writes into fields assigned below.
     */
    private fun showMainScreen(store: WidgetStore) {
        setContentView(Layouts.mainSetting)

        okButton = findViewById(Ids.okButton)
        // Saves the whole form and closes the activity, but only when the text size is non-empty,
        // all digits and not 0. Otherwise a toast is shown and the activity stays open.
        okButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            val size = textSizeEdit.text.toString()
            if (size != "" && Regex("^[0-9]+$").matches(size) && size.toInt() != 0) {
                store.setSlotTextSize(store.getIntPref(WidgetSettings.selectIdKey), size.toInt())

                if (checkboxRoundRect.isChecked) {
                    store.setSlotBackgroundType(store.getIntPref(WidgetSettings.selectIdKey), 1)
                } else {
                    store.setSlotBackgroundType(store.getIntPref(WidgetSettings.selectIdKey), 0)
                }

                val top = paddingTop.text.toString()
                // Any padding field that is empty or not all digits counts as 0. For example, "12"
                // gives 12, while "" and "-3" both give 0.
                val topPadding = if (top != "" && Regex("^[0-9]+$").matches(top)) top.toInt() else 0

                val left = paddingLeft.text.toString()
                val leftPadding = if (left != "" && Regex("^[0-9]+$").matches(left)) left.toInt() else 0

                val bottom = paddingBottom.text.toString()
                val bottomPadding = if (bottom != "" && Regex("^[0-9]+$").matches(bottom)) bottom.toInt() else 0

                val right = paddingRight.text.toString()
                val rightPadding = if (right != "" && Regex("^[0-9]+$").matches(right)) right.toInt() else 0

                // Arguments go in the order top, left, bottom, right, the same order used by the
                // other setSlotPadding calls here.
                store.setSlotPadding(store.getIntPref(WidgetSettings.selectIdKey), topPadding, leftPadding, bottomPadding, rightPadding)
                store.resetSlots()

                // Only a non-zero selected id gets an update and a result. A RESULT_OK carrying
                // EXTRA_APPWIDGET_ID is what tells the widget host that configuration succeeded.
                // The RemoteViews is built from widgetLayout with no views set on it.
                val appWidgetId = store.getIntPref(WidgetSettings.selectIdKey)
                if (appWidgetId != 0) {
                    val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(applicationContext)
                    val views = RemoteViews(applicationContext.packageName, Layouts.widgetLayout)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                    val resultValue = Intent()
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    setResult(RESULT_OK, resultValue)
                }
                // The finished flag outlives this activity instance. onStart, onRestart, onPause
                // and onStop each call finish() while isFinished reports true.
                store.markFinished()
                finish()
            } else {
                Toast.makeText(applicationContext, getString(Strings.invalidTextSize), Toast.LENGTH_SHORT).show()
            }
        }

        rallatraText = findViewById(Ids.rallatraText)
        rallatraText.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            showTextEditScreen(store)
        }

        baseColorButton = findViewById(Ids.baseColorButton)
        baseColorButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            showBaseColorScreen(store)
        }

        textColorButton = findViewById(Ids.textColorButton)
        textColorButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            showTextColorScreen(store)
        }

        frameButton = findViewById(Ids.frameButton)
        frameButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            showFrameScreen(store)
        }

        baseColorImage = findViewById(Ids.baseColorImage)
        textColorImage = findViewById(Ids.textColorImage)
        frameImage = findViewById(Ids.frameImage)

        textSizeEdit = findViewById(Ids.textSizeEdit)
        // A click on the size field focuses it and opens the keyboard. The Enter key closes the
        // keyboard and the key event is consumed; losing focus also closes it.
        textSizeEdit.setOnClickListener { textSizeEdit.showSoftInputFor() }
        textSizeEdit.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                true
            } else false
        }
        textSizeEdit.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        // Each valid edit is stored right away, so the size is saved even without OK. Invalid
        // text, including the empty field while the user retypes, shows a toast each time. Calling
        // setText on this field also runs this watcher.
        textSizeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                DebugLog.logIfEnabled(WidgetSettings.debugMode, "afterTextChanged() call")
                val store = WidgetStore(applicationContext)
                val size = textSizeEdit.text.toString()
                if (size != "" && Regex("^[0-9]+$").matches(size) && size.toInt() != 0) {
                    store.setSlotTextSize(store.getIntPref(WidgetSettings.selectIdKey), size.toInt())
                } else {
                    Toast.makeText(applicationContext, getString(Strings.invalidTextSize), Toast.LENGTH_SHORT).show()
                }
            }
        })

        upButton = findViewById(Ids.upButton)
        // Raises the size by 1 up to 999; at 999 it stays. Text that is not a valid size is
        // replaced by the size saved under lastWidgetTextSizeKey, which is also stored for the
        // slot.
        upButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            val size = textSizeEdit.text.toString()
            if (size != "" && Regex("^[0-9]+$").matches(size) && size.toInt() != 0) {
                if (size.toInt() < 999) {
                    val newSize = (size.toInt() + 1).toString()
                    textSizeEdit.setText(newSize)
                    store.setSlotTextSize(store.getIntPref(WidgetSettings.selectIdKey), newSize.toInt())
                }
            } else {
                val fallback = store.getIntPref(WidgetSettings.lastWidgetTextSizeKey).toString()
                textSizeEdit.setText(fallback)
                store.setSlotTextSize(store.getIntPref(WidgetSettings.selectIdKey), fallback.toInt())
            }
        }

        downButton = findViewById(Ids.downButton)
        // Lowers the size by 1 down to 1; at 1 it stays. Text that is not a valid size falls back
        // to lastWidgetTextSizeKey, as with upButton.
        downButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            val size = textSizeEdit.text.toString()
            if (size != "" && Regex("^[0-9]+$").matches(size) && size.toInt() != 0) {
                if (size.toInt() > 1) {
                    val newSize = (size.toInt() - 1).toString()
                    textSizeEdit.setText(newSize)
                    store.setSlotTextSize(store.getIntPref(WidgetSettings.selectIdKey), newSize.toInt())
                }
            } else {
                val fallback = store.getIntPref(WidgetSettings.lastWidgetTextSizeKey).toString()
                textSizeEdit.setText(fallback)
                store.setSlotTextSize(store.getIntPref(WidgetSettings.selectIdKey), fallback.toInt())
            }
        }

        checkboxRoundRect = findViewById(Ids.checkboxRoundRect)
        // Stores 1 or 0 as soon as the box is clicked, separately from the OK button, which writes
        // the same value again.
        checkboxRoundRect.setOnClickListener { view: View ->
            val store = WidgetStore(applicationContext)
            val checked = if ((view as CheckBox).isChecked) 1 else 0
            store.setSlotBackgroundType(store.getIntPref(WidgetSettings.selectIdKey), checked)
        }

        paddingTop = findViewById(Ids.paddingTop)
        paddingLeft = findViewById(Ids.paddingLeft)
        paddingBottom = findViewById(Ids.paddingBottom)
        paddingRight = findViewById(Ids.paddingRight)

        // The padding fields only open and close the keyboard. They have no text watcher, so their
        // values are stored only by OK.
        paddingTop.setOnClickListener { it.showSoftInputFor() }
        paddingTop.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                true
            } else false
        }

        paddingLeft.setOnClickListener { it.showSoftInputFor() }
        paddingLeft.setOnKeyListener { view, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    true
                } else false
            }

        paddingBottom.setOnClickListener { it.showSoftInputFor() }
        paddingBottom.setOnKeyListener { view, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    true
                } else false
            }

        paddingRight.setOnClickListener { it.showSoftInputFor() }
        paddingRight.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                true
            } else false
        }

        // Runs after every view above has been found, because it fills them.
        bindSettings(store)
    }

    /**
     * Makes the view focusable, focuses it, and only then asks for the keyboard, since the input
     * method shows only for the view that has focus.
     */
    private fun View.showSoftInputFor() {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, 0)
    }

    /**
     * Lists language names and saves the chosen code. attachBaseContext reads that code when an
     * activity is created, so the screens already open keep their current strings; the toast tells
     * the user about the change.
     */
    private fun showLanguageScreen(store: WidgetStore) {
        setContentView(Layouts.languageSetting)

        backButton = findViewById(Ids.backButton)
        backButton.setOnClickListener {
            val store = WidgetStore(applicationContext)
            playSound(store, Sounds.click)
            showMainScreen(store)
        }

        listView = findViewById(Ids.languageListView)
        // The clicked position indexes languageCodes, which must stay aligned with
        // languageNameIds, the array used to build the rows. Both hold 17 entries.
        listView.setOnItemClickListener { _, _, position, _ ->
            val context: Context = applicationContext
            val store = WidgetStore(context)
            DebugLog.logIfEnabled(WidgetSettings.debugMode,
                "   *** Select No." + (position + 1) + "/LANG=" + getString(languageCodes[position])
            )
            if (position < 0 && position >= languageCodes.size) {
                saveLanguage(context, getString(languageCodes[0]))
            } else {
                saveLanguage(context, getString(languageCodes[position]))
            }
            langlist.clear()
            playSound(store, Sounds.click)
            showMainScreen(store)
            Toast.makeText(applicationContext, getString(Strings.languageChanged), Toast.LENGTH_LONG).show()
        }

        langlist = ArrayList()

        for (i in languageNameIds.indices) {
            val title = TitleHolder()
            title.setTitle(resources.getString(languageNameIds[i]))
            langlist.add(title)
        }

        val adapter = LanguageAdapter(this, Layouts.languageItem, langlist)
        listView.adapter = adapter
    }

    /**
     * Sets the editor layout, creates the editor and loads the slot's text into it, then switches
     * to the main screen. richTextEditor therefore stays assigned while the main screen shows,
     * which the save menu item needs. The sound player and volume dialog are created last.
     */
    private fun initEditorScreen(store: WidgetStore) {
        setContentView(Layouts.textEdit)

        richTextEditor = RichTextEditor(this)
        richTextEditor.setup()

        richTextEditor.setFontSize(store.getIntPref(WidgetSettings.editTextSizeKey).toFloat())
        val initialText = store.getSlotText(store.getIntPref(WidgetSettings.selectIdKey))
        val regex = Regex("(\\r\\n|\\n|\\r)$")
        richTextEditor.setHtml(regex.replace(initialText, ""))

        DebugLog.logWithCaller("RichText Init = [" + richTextEditor.getHtml() + "]")

        showMainScreen(store)
        sPlayer = SoundPlayer(applicationContext)
        volumeCtrl = VolumeDialog(this, AudioManager.STREAM_MUSIC)
    }

    /**
     * Derives a code from the default locale. zh with country CN or SG becomes "zh-rCN", which
     * localeFor turns back into Locale("zh", "CN"). Any other zh locale, such as zh_TW, stays
     * "zh". Other languages return their language code.
     */
    private fun defaultLanguage(): String {
        val locale = Locale.getDefault()
        var lang = locale.language
        val country = locale.country
        if (lang == "zh" && (country == "CN" || country == "SG")) {
            lang = "zh-rCN"
        } else if (lang == "ko") {
            lang = "ko"
        }
        return lang
    }

    /**
     * Takes the widget id from EXTRA_APPWIDGET_ID, or if that is missing, from the numeric last
     * path segment of the intent's data URI. For example, a URI ending in /42 gives 42. With
     * neither present, the id stays INVALID_APPWIDGET_ID, which is 0.
     */
    private fun readWidgetId(store: WidgetStore): Int {
        var appWidgetId: Int = intent.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            val data = intent.data
            if (data != null) {
                appWidgetId = ContentUris.parseId(data).toInt()
            }
        }

        DebugLog.logIfEnabled(WidgetSettings.debugMode, "*** WidgetID is $appWidgetId")

        // This comparison only logs. The id is selected unconditionally further down.
        if (store.getIntPref(WidgetSettings.selectIdKey) == appWidgetId) {
            DebugLog.logIfEnabled(WidgetSettings.debugMode, "WidgetID matches.")
        } else {
            DebugLog.logIfEnabled(WidgetSettings.debugMode, "WidgetID is diferent.")
        }

        // A slot whose widgetId is 0 or lower is created with zero padding. Existing slots keep
        // their settings.
        if (store.getSlot(appWidgetId).widgetId <= 0) {
            store.updateSlot(appWidgetId)
            store.setSlotPadding(appWidgetId, 0, 0, 0, 0)
            DebugLog.logIfEnabled(WidgetSettings.debugMode, "call setWidgetSetting [id=$appWidgetId]")
        } else {
            DebugLog.logIfEnabled(WidgetSettings.debugMode, "can't call setWidgetSetting [id=$appWidgetId]")
        }

        // Every other method finds the slot through this pref, so it has to be written before
        // initEditorScreen runs.
        store.setIntPref(WidgetSettings.selectIdKey, appWidgetId)
        return appWidgetId
    }

    /**
     * Set by onCreate and cleared by whichever of onStart or onResume runs the init first, so the
     * init runs once per activity instance.
     */
    private var needsInit = false

    /**
     * Writes the sound flag and updates the item's icon and title to match. onPrepareOptionsMenu
     * calls it with the stored value; a menu click calls it with the value inverted.
     */
    private fun setSoundSetting(item: MenuItem, store: WidgetStore, on: Boolean) {
        if (on) {
            store.setSoundOn()
            item.setIcon(android.R.drawable.ic_lock_silent_mode_off)
            item.title = getString(Strings.soundOn)
        } else {
            store.setSoundOff()
            item.setIcon(android.R.drawable.ic_lock_silent_mode)
            item.title = getString(Strings.soundOff)
        }
    }

    /**
     * Index 0 is a placeholder so that colorButton01 maps to index 1; entries 1 to 18 match the
     * eighteen buttons.
     */
    private val backgroundColorIds = intArrayOf(
        0,
        Colors.baseColor01,
        Colors.baseColor02,
        Colors.baseColor03,
        Colors.baseColor04,
        Colors.baseColor05,
        Colors.baseColor06,
        Colors.baseColor07,
        Colors.baseColor08,
        Colors.baseColor09,
        Colors.baseColor10,
        Colors.baseColor11,
        Colors.baseColor12,
        Colors.baseColor13,
        Colors.baseColor14,
        Colors.baseColor15,
        Colors.baseColor16,
        Colors.baseColor17,
        Colors.baseColor18
    )

    /**
     * Same layout as backgroundColorIds: a placeholder at index 0, then eighteen text colours for
     * buttons 1 to 18.
     */
    private val textColorIds = intArrayOf(
        0,
        Colors.textColor01,
        Colors.textColor02,
        Colors.textColor03,
        Colors.textColor04,
        Colors.textColor05,
        Colors.textColor06,
        Colors.textColor07,
        Colors.textColor08,
        Colors.textColor09,
        Colors.textColor10,
        Colors.textColor11,
        Colors.textColor12,
        Colors.textColor13,
        Colors.textColor14,
        Colors.textColor15,
        Colors.textColor16,
        Colors.textColor17,
        Colors.textColor18
    )

    /**
     * String resources holding the codes stored by saveLanguage, indexed by the list position on
     * the language screen.
     */
    private val languageCodes = intArrayOf(
        Strings.languageCode01,
        Strings.languageCode02,
        Strings.languageCode03,
        Strings.languageCode04,
        Strings.languageCode05,
        Strings.languageCode06,
        Strings.languageCode07,
        Strings.languageCode08,
        Strings.languageCode09,
        Strings.languageCode10,
        Strings.languageCode11,
        Strings.languageCode12,
        Strings.languageCode13,
        Strings.languageCode14,
        Strings.languageCode15,
        Strings.languageCode16,
        Strings.languageCode17
    )

    /**
     * Display names for the language list, in the same order as languageCodes.
     */
    private val languageNameIds = intArrayOf(
        Strings.languageName01,
        Strings.languageName02,
        Strings.languageName03,
        Strings.languageName04,
        Strings.languageName05,
        Strings.languageName06,
        Strings.languageName07,
        Strings.languageName08,
        Strings.languageName09,
        Strings.languageName10,
        Strings.languageName11,
        Strings.languageName12,
        Strings.languageName13,
        Strings.languageName14,
        Strings.languageName15,
        Strings.languageName16,
        Strings.languageName17
    )

    /**
     * An empty locale falls back to the saved language, then to defaultLanguage. The result is
     * stored under languageKey and also returned.
     */
    private fun saveLanguage(context: Context, locale: String): String {
        val store = WidgetStore(context)
        var language = locale
        val savedLanguage = store.getStringPref(WidgetSettings.languageKey)
        if (language == "") {
            if (savedLanguage == "") {
                language = defaultLanguage()
            } else {
                language = savedLanguage
            }
        }
        DebugLog.logIfEnabled(WidgetSettings.debugMode, "set LANGUAGE=$language")
        store.setStringPref(WidgetSettings.languageKey, language)
        return language
    }

    /**
     * Runs before onCreate. It wraps the base context in the saved language's locale, so every
     * resource this activity loads resolves in that language.
     */
    override fun attachBaseContext(baseContext: Context) {
        val languageConfig = LocaleContextWrapper(baseContext)
        val context = languageConfig.wrapWithLocale(baseContext, localeFor(loadLanguage(baseContext)))
        super.attachBaseContext(context)
    }

    /**
     * Maps "zh-rCN" to Locale("zh", "CN") and any other code to a language-only Locale; for
     * example, "ja" gives Locale("ja"). The JVM default locale is changed too, which affects
     * defaultLanguage, the String.format calls in bindSettings and timestampFileName.
     */
    private fun localeFor(language: String): Locale {
        val locale = if (language == "zh-rCN") {
            Locale("zh", "CN")
        } else {
            Locale("$language")
        }
        Locale.setDefault(locale)
        return locale
    }

    /**
     * Reads languageKey and substitutes defaultLanguage when it is empty, then writes the value
     * back, so the pref is no longer empty after the first start.
     */
    private fun loadLanguage(baseContext: Context): String {
        val store = WidgetStore(baseContext)
        var language: String = store.getStringPref(WidgetSettings.languageKey)
        if (language == "") language = defaultLanguage()

        DebugLog.logIfEnabled(WidgetSettings.debugMode, "set LANGUAGE=$language")
        store.setStringPref(WidgetSettings.languageKey, language)
        return language
    }

    /**
     * Sets isLoading to false before launching, so saveLauncher's callback writes the note. The
     * suggested file name is the timestamp followed by ".txt".
     */
    private fun launchCreateDocument() {
        val context = applicationContext
        val store = WidgetStore(context)
        playSound(store, Sounds.click)
        isLoading = false
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "text/plain"
            putExtra(Intent.EXTRA_TITLE, "${timestampFileName()}.txt")
        }
        val newIntent = Intent.createChooser(intent, "テキストの保存")
        saveLauncher.launch(newIntent)
    }

    /**
     * Sets isLoading to true before launching, so openLauncher's callback reads the chosen file
     * into the note. Any text MIME type can be picked.
     */
    private fun launchOpenDocument() {
        val context = applicationContext
        val store = WidgetStore(context)
        playSound(store, Sounds.click)
        isLoading = true
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "text/*"
        }
        val newIntent = Intent.createChooser(intent, "テキストの選択")
        openLauncher.launch(newIntent)
    }

    /**
     * Formats the current time as year, month, day, a hyphen, then hours, minutes and seconds,
     * using the default locale and time zone.
     */
    fun timestampFileName(): String {
        val formatter = SimpleDateFormat("yyyyMMdd-HHmmss")
        return formatter.format(Date(System.currentTimeMillis()))
    }

    /**
     * Builds no UI here. It only flags that onStart or onResume must read the widget id and show
     * the screens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.logIfEnabled(WidgetSettings.debugMode, "call onCreate()")
        super.onCreate(savedInstanceState)
        needsInit = true
    }

    /**
     * On the first start after onCreate, it marks the store running, selects the widget slot and
     * builds the screens. Every start then closes the activity if the store reports finished.
     */
    public override fun onStart() {
        DebugLog.logIfEnabled(WidgetSettings.debugMode, "call onStart()")
        super.onStart()

        val store = WidgetStore(applicationContext)

        if (needsInit) {
            store.markRunning()
            readWidgetId(store)
            initEditorScreen(store)
            needsInit = false
        }

        if (store.isFinished()) {
            finish()
        }
    }

    /**
     * Closes a restarted activity when the store has been marked finished.
     */
    public override fun onRestart() {
        DebugLog.logIfEnabled(WidgetSettings.debugMode, "call onRestart()")
        super.onRestart()
        val store = WidgetStore(applicationContext)
        if (store.isFinished()) {
            finish()
        }
    }

    /**
     * The same finished check as onStart, repeated when the activity is paused.
     */
    public override fun onPause() {
        DebugLog.logIfEnabled(WidgetSettings.debugMode, "call onPause()")
        super.onPause()

        val store = WidgetStore(applicationContext)
        if (store.isFinished()) {
            finish()
        }
    }

    /**
     * The same finished check, repeated when the activity is stopped.
     */
    public override fun onStop() {
        DebugLog.logIfEnabled(WidgetSettings.debugMode, "call onStop()")
        super.onStop()

        val store = WidgetStore(applicationContext)
        if (store.isFinished()) {
            finish()
        }
    }

    /**
     * Repeats the first-run init only if onStart has not already done it; in the usual order
     * onStart has cleared needsInit and this block is skipped.
     */
    public override fun onResume() {
        DebugLog.logIfEnabled(WidgetSettings.debugMode, "call onResume()")
        super.onResume()
        if (needsInit) {
            val store = WidgetStore(applicationContext)
            store.markRunning()
            readWidgetId(store)
            initEditorScreen(store)
            needsInit = false
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val inflater = menuInflater
        inflater.inflate(Menus.settingMenu, menu)
        return true
    }

    /**
     * Runs each time the menu is about to show. It re-syncs the sound item with the stored flag
     * and enables volume only while sound is on.
     */
    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(Ids.menuClose).setEnabled(true)
        val store = WidgetStore(applicationContext)
        menu.findItem(Ids.menuSound).setEnabled(true)
        val soundItem = menu.findItem(Ids.menuSound)
        setSoundSetting(soundItem, store, store.isSoundOn())
        menu.findItem(Ids.menuVolume).isEnabled = store.isSoundOn()
        return true
    }

    /**
     * Back, on key release, marks the store finished and closes the whole activity from any
     * screen, rather than returning from a sub-screen to the main one. The key-down of Back still
     * goes to super.
     */
    public override fun dispatchKeyEvent(_event: KeyEvent): Boolean {
        if (_event.action == KeyEvent.ACTION_UP && _event.keyCode == KeyEvent.KEYCODE_BACK) {
            val store = WidgetStore(applicationContext)
            store.markFinished()
            finish()
            return true
        }
        return super.dispatchKeyEvent(_event)
    }

    /**
     * Every key release goes on to volumeCtrl after the normal handling, and the result of super
     * is returned unchanged.
     */
    public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val handled = super.onKeyUp(keyCode, event)
        volumeCtrl.adjustVolume(keyCode, event)
        return handled
    }

    /**
     * Every branch falls through to the final call, so this method returns super's result even for
     * the items it handles.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val context = applicationContext
        val store = WidgetStore(context)
        when (item.itemId) {
            Ids.menuSound -> {
                setSoundSetting(item, store, !store.isSoundOn())
            }

            Ids.menuVolume -> {
                volumeCtrl.show(this)
            }

            Ids.menuClose -> {
                store.markFinished()
                finish()
            }

            Ids.menuSave -> {
                // The editor's HTML is stored before the picker opens, because the write in
                // loadTextFromUri copies the stored text. Permission is requested only when it is
                // missing and no rationale applies; otherwise the picker opens at once. After a
                // request, onRequestPermissionsResult opens it on a grant.
                val rawText = richTextEditor.getHtml()
                val regex = Regex("(\\r\\n|\\n|\\r|<br>)$")
                store.setSlotText(store.getIntPref(WidgetSettings.selectIdKey), regex.replace(rawText, ""))
                store.resetSlots()
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WidgetSettings.writePermissionRequestCode)
                } else {
                    launchCreateDocument()
                }
            }

            Ids.menuLoad -> {
                // The same permission flow as saving, using the read permission. On a grant,
                // onRequestPermissionsResult opens the picker.
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), WidgetSettings.readPermissionRequestCode)
                } else {
                    launchOpenDocument()
                }
            }

            Ids.menuShare -> {
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, rallatraText.text.toString())
                }
                // Checks that some app can take the share before starting it, and logs when none
                // can. Only plain text is sent, so formatting in rallatraText is lost.
                val resInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resInfos.size > 0) {
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        DebugLog.logIfEnabled(WidgetSettings.debugMode, "Text data couldn't shared.")
                    }
                } else {
                    DebugLog.logIfEnabled(WidgetSettings.debugMode, "Text data couldn't shared.")
                }
            }

            Ids.menuLanguage -> {
                playSound(store, Sounds.click)
                showLanguageScreen(store)
            }

            Ids.menuWebsite -> {
                playSound(store, Sounds.click)
                // Picks the help page address from the stored language code. "zh-rCN" gets the
                // simplified Chinese tag, the other listed zh codes get the traditional tag, and
                // any other code is placed in the fragment unchanged.
                val current = store.getStringPref(WidgetSettings.languageKey)
                val url = when (current) {
                    "zh-rCN" -> "https://app-help.example/rallatra/application/#googtrans(zh-CN)"
                    "zh" -> "https://app-help.example/rallatra/application/#googtrans(zh-TW)"
                    "zh-HK" -> "https://app-help.example/rallatra/application/#googtrans(zh-TW)"
                    "zh-MO" -> "https://app-help.example/rallatra/application/#googtrans(zh-TW)"
                    "zh-TW" -> "https://app-help.example/rallatra/application/#googtrans(zh-TW)"
                    else -> "https://app-help.example/rallatra/application/#googtrans($current)"
                }
                val uri = Uri.parse(url)
                val intent1 = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent1)
            }

            Ids.menuInfo -> {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(getString(Strings.infoMessage))
                    .setPositiveButton("OK", null)
                builder.show()
            }

            Ids.menuInterval -> {
                // Each option writes a pair of prefs, interval option n with update option n, then
                // calls resetSlots. Dismissing the dialog without a choice changes nothing.
                val options = arrayOf<CharSequence>(
                    getString(Strings.intervalOption1),
                    getString(Strings.intervalOption2),
                    getString(Strings.intervalOption3)
                )
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(Strings.intervalTitle))
                    .setItems(options) { _, i ->
                        val store = WidgetStore(applicationContext)
                        when (i) {
                            0 -> {
                                store.setIntPref(WidgetSettings.selectIntervalKey, WidgetSettings.intervalOption1)
                                store.setIntPref(WidgetSettings.selectUpdateIntervalKey, WidgetSettings.updateIntervalOption1)
                            }

                            1 -> {
                                store.setIntPref(WidgetSettings.selectIntervalKey, WidgetSettings.intervalOption2)
                                store.setIntPref(WidgetSettings.selectUpdateIntervalKey, WidgetSettings.updateIntervalOption2)
                            }

                            2 -> {
                                store.setIntPref(WidgetSettings.selectIntervalKey, WidgetSettings.intervalOption3)
                                store.setIntPref(WidgetSettings.selectUpdateIntervalKey, WidgetSettings.updateIntervalOption3)
                            }
                        }
                        store.resetSlots()
                    }
                builder.show()
            }

            Ids.menuImageResolution -> {
                // Item i stores the value i + 1, so the three options save 1, 2 or 3 under
                // imageResolutionKey.
                val options = arrayOf<CharSequence>(
                    getString(Strings.imageResolutionOption1),
                    getString(Strings.imageResolutionOption2),
                    getString(Strings.imageResolutionOption3)
                )
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(Strings.imageResolutionTitle))
                    .setItems(options) { _, i ->
                        val store = WidgetStore(applicationContext)
                        when (i) {
                            0 -> store.setIntPref(WidgetSettings.imageResolutionKey, 1)
                            1 -> store.setIntPref(WidgetSettings.imageResolutionKey, 2)
                            2 -> store.setIntPref(WidgetSettings.imageResolutionKey, 3)
                        }
                    }
                builder.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the matching picker only when the first result is a grant. A denial, or an empty
     * result from a cancelled request, leaves nothing open.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            WidgetSettings.writePermissionRequestCode -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCreateDocument()
            }

            WidgetSettings.readPermissionRequestCode -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchOpenDocument()
            }
        }
    }

    /**
     * Called by the colour picker dialog. The pick goes to richTextEditor, which must already be
     * assigned.
     */
    override fun onColorSelected(dialog: DialogFragment) {
        richTextEditor.onColorPicked(dialog)
    }
}
