/*
 * Turns an activity's EditText and eleven buttons into a small rich-text editor, where each button
 * edits the text or the spans of the current selection. setup must run before any other public
 * method, because it looks up the views that every other method reads. The style toggles either
 * remove the spans of one type found in the selection or, when none are found, add one span per
 * selected character. Colour changes take two passes: the first pass saves the selection in ox and
 * oy, sets action and mode, and shows a ColorPickerDialog. onColorPicked then stores the chosen
 * colour, sets mode to MO_ACTION and reruns the same apply method, which now adds the spans and
 * resets both state fields. Content goes in and out as HTML through setHtml and getHtml.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import kotlin.math.min

class RichTextEditor(private val activity: AppCompatActivity) {

    /**
     * Holds the last size passed to setFontSize.
     */
    private var textSize: Float = 0.0f
    /**
     * Colour taken from the picker in onColorPicked and used by both colour apply methods on their
     * second pass.
     */
    private var selectedColor = 0
    /**
     * ox and oy hold the selection start and end saved before the picker opens. onColorPicked uses
     * them so the colour lands on that range, not on whatever is selected when the dialog returns.
     */
    private var ox = 0
    private var oy = 0
    /**
     * Horizontal and vertical parts that applyGravity combines into one gravity value.
     */
    private var hGrav = Gravity.START
    private var vGrav = Gravity.TOP
    /**
     * State of the colour flow. It is MO_OFF when idle and MO_READY while the picker is open. It
     * is MO_ACTION only between onColorPicked and the apply method, and that value makes the apply
     * method add spans instead of opening the picker again.
     */
    private var mode: Int = -1

    private val MO_OFF = -1
    private val MO_READY = 1
    private val MO_ACTION = 2

    /**
     * Tells onColorPicked which apply method to rerun: AO_BACK for background, AO_TEXT for text
     * colour, AO_DEF for none.
     */
    private var action: Int = -1
    private val AO_DEF = -1
    private val AO_BACK = 1
    private val AO_TEXT = 2

    private val defaultFontSize = 25.0f

    /**
     * These lateinit views are assigned in bindEditor and bindButtons. Reading one before setup
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var editorEditText: EditText
    private lateinit var toptooltipButton01 : Button
    private lateinit var toptooltipButton02 : Button
    private lateinit var toptooltipButton03 : Button
    private lateinit var toptooltipButton04 : Button
    private lateinit var toptooltipButton05 : Button
    private lateinit var toptooltipButton06 : Button
    private lateinit var toptooltipButton07 : Button
    private lateinit var toptooltipButton08 : Button
    private lateinit var toptooltipButton09 : Button
    private lateinit var toptooltipButton10 : Button
    private lateinit var toptooltipButton11 : Button

    /**
     * Inserts the text of the first clipboard item at the selection start, and any selected text
     * stays in place. An item without text inserts nothing, and a missing primary clip is only
     * logged.
     */
    private fun pasteText(txtIt: EditText) {
        val keep = txtIt.selectionStart
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipItem: ClipData.Item? = clipboard.primaryClip?.getItemAt(0)
        if (clipItem != null){
            val selectedText = clipItem.text
            if ( selectedText != null ) { txtIt.text.insert(keep, selectedText) }
        } else { DebugLog.instance.logWithCaller("Clipbord is null.")}
    }

    /**
     * Re-assigning the editable to its own view makes the view process the text and its spans
     * again, and setSelection then puts back the range that setText would otherwise lose.
     */
    private fun refreshSelection(txtIt: EditText, strt: Int, stop: Int) {
        txtIt.setText(txtIt.text)
        txtIt.setSelection(strt, stop)
    }

    private fun toggleBackgroundColor(txtIt: EditText) {
        // remember the selection for the color picker callback
        ox = txtIt.selectionStart
        oy = txtIt.selectionEnd
        // Passing the saved range means this first pass and the later callback work on the same
        // positions.
        applyBackgroundColorSpan(txtIt, ox, oy)
    }

    /**
     * Any background span found in the range is removed, even when the selection is empty, so a
     * tap at the cursor clears colour there. With a non-empty selection and no such span, the
     * first call opens the picker, and the second call from onColorPicked (mode MO_ACTION) adds
     * the spans.
     */
    private fun applyBackgroundColorSpan(txtIt: EditText, strt: Int, stop: Int){
        val theResults = txtIt.text.getSpans(strt, stop, BackgroundColorSpan::class.java)
        if (theResults.isNotEmpty()) {
            // case 1: on exist -> remove the one
            theResults.forEach { s: BackgroundColorSpan ->
                txtIt.text.removeSpan(s)
            }
        } else if (strt != stop) {
            // case 2: on no exist -> add one
            if (mode == MO_ACTION) {
                // Both fields are reset before the spans are added, so the next tap starts a new
                // picker round.
                action = AO_DEF
                mode = MO_OFF
                // Adds one span per character. For example, range 3..6 gets spans on 3–4, 4–5 and
                // 5–6, so a later removal found for part of the text drops only those characters'
                // spans.
                for (idx in strt until stop) {
                    txtIt.text.setSpan(
                        BackgroundColorSpan(selectedColor),
                        idx,
                        idx + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            } else {
                // Records the pending target so onColorPicked knows to rerun the background path.
                action = AO_BACK
                mode = MO_READY
                ColorPickerDialog(computeDialogSize()).show(activity.supportFragmentManager, "TpColorPicker")
            }
        }
    }

    /**
     * Typeface.BOLD is 1, ITALIC is 2 and BOLD_ITALIC is 3. Each style span found in the selection
     * changes as follows: bold-italic becomes ITALIC, bold only is removed, and italic only
     * becomes BOLD_ITALIC. Spans with neither flag are left alone. BOLD is added per character
     * only when no style span is found and the selection is non-empty.
     */
    private fun toggleBoldStyle(txtIt: EditText) {
        val strt = txtIt.selectionStart
        val stop = txtIt.selectionEnd
        val theResults = txtIt.text.getSpans(strt, stop, StyleSpan::class.java)

        if (theResults.isNotEmpty()) {
            // case 1: on exist -> remove the one
            theResults.forEach { it: StyleSpan ->
                if (it.style and (Typeface.BOLD or Typeface.ITALIC) != 0) {

                    // For example, style 3 gives 3 and 1 = 1 and 3 and 2 = 2, so both flags are
                    // true and the bold-italic branch runs.
                    val isBold = it.style and Typeface.BOLD != 0
                    val isItalic = it.style and Typeface.ITALIC != 0

                    if (isBold && isItalic) {
                        // BOLD ITALIC -> ITALIC
                        txtIt.text.removeSpan(it)
                        // The replacement covers the current selection, strt until stop, not the
                        // range of the span that was removed.
                        for (idx in strt until stop) {
                            txtIt.text.setSpan(
                                StyleSpan(Typeface.ITALIC), idx,idx+1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                        DebugLog.instance.logWithCaller("BOLD ITALIC -> ITALIC")
                    } else if (isBold) {
                        // BOLD -> NORMAL (remove BOLD flag)
                        txtIt.text.removeSpan(it)
                        DebugLog.instance.logWithCaller("BOLD -> NORMAL")
                    } else if (isItalic) {
                        // ITALIC -> BOLD ITALIC
                        txtIt.text.removeSpan(it)
                        for (idx in strt until stop) {
                            txtIt.text.setSpan(
                                StyleSpan(Typeface.BOLD_ITALIC), idx,idx+1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                        DebugLog.instance.logWithCaller("ITALIC -> BOLD ITALIC")
                    }
                }
            }
        } else if (strt != stop) {
            // case 2: on no exist -> add one
            for (idx in strt until stop) { txtIt.text.setSpan(
                StyleSpan(Typeface.BOLD),idx, idx+1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            DebugLog.instance.logWithCaller("NORMAL -> BOLD")
        }
    }

    private fun toggleForegroundColor(txtIt: EditText) {
        // remember the selection for the color picker callback
        ox = txtIt.selectionStart
        oy = txtIt.selectionEnd
        // Passes the saved range, as the background path does, so both passes colour the same
        // characters.
        applyForegroundColorSpan(txtIt, ox, oy)
    }

    /**
     * Works like applyBackgroundColorSpan but with ForegroundColorSpan, and AO_TEXT routes the
     * callback back here.
     */
    private fun applyForegroundColorSpan(txtIt: EditText, strt: Int, stop: Int){
        val theResults = txtIt.text.getSpans(strt, stop, ForegroundColorSpan::class.java)
        if (theResults.isNotEmpty()) {
            // case 1: on exist -> remove the one
            theResults.forEach { s: ForegroundColorSpan ->
                txtIt.text.removeSpan(s)
            }
        } else if (strt != stop) {
            // case 2: on no exist -> add one
            if (mode == MO_ACTION) {
                action = AO_DEF
                mode = MO_OFF
                for (idx in strt until stop) {
                    txtIt.text.setSpan(
                        ForegroundColorSpan(selectedColor),
                        idx,
                        idx + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            } else {
                action = AO_TEXT
                mode = MO_READY
                ColorPickerDialog(computeDialogSize()).show(activity.supportFragmentManager, "TpColorPicker")
            }
        }
    }

    /**
     * Mirrors toggleBoldStyle for the italic flag: bold-italic becomes BOLD, bold only becomes
     * BOLD_ITALIC, and italic only is removed. When no style span is found, ITALIC is added per
     * character for a non-empty selection.
     */
    private fun toggleItalicStyle(txtIt: EditText) {
        val strt = txtIt.selectionStart
        val stop = txtIt.selectionEnd
        val theResults = txtIt.text.getSpans(strt, stop, StyleSpan::class.java)
        if (theResults.isNotEmpty()) {
            // case 1: on exist -> remove the one
            theResults.forEach { it: StyleSpan ->
                if (it.style and (Typeface.BOLD or Typeface.ITALIC) != 0) {

                    // For example, style 1 gives isBold true and isItalic false, so the bold
                    // branch swaps the span for BOLD_ITALIC.
                    val isBold = it.style and Typeface.BOLD != 0
                    val isItalic = it.style and Typeface.ITALIC != 0

                    if (isBold && isItalic) {
                        // BOLD ITALIC -> BOLD
                        txtIt.text.removeSpan(it)
                        for (idx in strt until stop) {
                            txtIt.text.setSpan(
                                StyleSpan(Typeface.BOLD), idx,idx+1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                        DebugLog.instance.logWithCaller("BOLD ITALIC -> BOLD")
                    } else if (isBold) {
                        // BOLD -> BOLD ITALIC 
                        txtIt.text.removeSpan(it)
                        for (idx in strt until stop) {
                            txtIt.text.setSpan(
                                StyleSpan(Typeface.BOLD_ITALIC), idx,idx+1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                        DebugLog.instance.logWithCaller("BOLD -> BOLD ITALIC")
                    } else if (isItalic) {
                        // ITALIC -> NORMAL (remove ITALIC flag)
                        txtIt.text.removeSpan(it)
                        DebugLog.instance.logWithCaller("ITALIC -> NORMAL")
                    }
                }
            }
        } else {
            // case 2: on no exist -> add one
            if (strt != stop) {
                for (idx in strt until stop) {
                    txtIt.text.setSpan(StyleSpan(Typeface.ITALIC),idx, idx+1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
            DebugLog.instance.logWithCaller("NORMAL -> ITALIC")
        }
    }

    /**
     * Removes every StrikethroughSpan found in the range. When none is found and the selection is
     * non-empty, adds one per character.
     */
    private fun toggleStrikethrough(txtIt: EditText) {
        val strt = txtIt.selectionStart
        val stop = txtIt.selectionEnd
        val theResults = txtIt.text.getSpans(strt, stop, StrikethroughSpan::class.java)
        if (theResults.isNotEmpty()) {
            // case 1: on exist -> remove the one
            theResults.forEach { s: StrikethroughSpan ->
                txtIt.text.removeSpan(s)
            }
        } else if (strt != stop) {
            // case 2: on no exist -> add one
            for (idx in strt until stop) {
                txtIt.text.setSpan(
                    StrikethroughSpan(),
                    idx,
                    idx + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
    }

    /**
     * Toggles SubscriptSpan in the same remove-or-add way, then redraws the text through
     * refreshSelection.
     */
    private fun toggleSubscript(txtIt: EditText) {
        val strt = txtIt.selectionStart
        val stop = txtIt.selectionEnd
        val theResults = txtIt.text.getSpans(strt, stop, SubscriptSpan::class.java)
        if (theResults.isNotEmpty()) {
            // case 1: on exist -> remove the one
            theResults.forEach { s: SubscriptSpan ->
                txtIt.text.removeSpan(s)
            }
        } else if (strt != stop) {
            // case 2: on no exist -> add one
            for (idx in strt until stop) {
                txtIt.text.setSpan(SubscriptSpan(), idx, idx + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        // Runs after both branches, so the selection comes back even when nothing changed.
        refreshSelection(txtIt, strt, stop)
    }

    /**
     * Toggles SuperscriptSpan in the same way as toggleSubscript.
     */
    private fun toggleSuperscript(txtIt: EditText) {
        val strt = txtIt.selectionStart
        val stop = txtIt.selectionEnd
        val theResults = txtIt.text.getSpans(strt, stop, SuperscriptSpan::class.java)
        if (theResults.isNotEmpty()) {
            // case 1: on exist -> remove the one
            theResults.forEach { s: SuperscriptSpan ->
                txtIt.text.removeSpan(s)
            }
        } else if (strt != stop) {
            // case 2: on no exist -> add one
            for (idx in strt until stop) {
                txtIt.text.setSpan(SuperscriptSpan(), idx, idx + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        refreshSelection(txtIt, strt, stop)
    }

    /**
     * Removes every UnderlineSpan found in the range, or adds one per character for a non-empty
     * selection.
     */
    private fun toggleUnderline(txtIt: EditText) {
        val strt = txtIt.selectionStart
        val stop = txtIt.selectionEnd
        val theResults = txtIt.text.getSpans(strt, stop, UnderlineSpan::class.java)
        if (theResults.isNotEmpty()) {
            theResults.forEach { s: UnderlineSpan ->
                txtIt.text.removeSpan(s)
            }
        } else if (strt != stop) {
            for (idx in strt until stop) {
                txtIt.text.setSpan(UnderlineSpan(), idx, idx + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    /**
     * Copies only plain text of the selection, because toString drops the spans. An empty
     * selection copies an empty string.
     */
    private fun copyText(txtIt: EditText) {
        val keep = txtIt.selectionStart
        val stop = txtIt.selectionEnd
        val selectedText = txtIt.text.subSequence(keep, stop).toString()

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // clearPrimaryClip exists only from API 28, so the clip is cleared first only on those
        // versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip() // Clear the clipboard first
        }
        val clip = android.content.ClipData.newPlainText("Sample Text", selectedText)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Puts the selected plain text on the clipboard, then deletes that range from the editable.
     */
    private fun cutText(txtIt: EditText) {
        val keep = txtIt.selectionStart
        val stop = txtIt.selectionEnd
        val selectedText = txtIt.text.subSequence(keep, stop).toString()

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = android.content.ClipData.newPlainText("", selectedText)   
        clipboard.setPrimaryClip(clip) 
        txtIt.text.delete(keep, stop)
    }

    /**
     * Returns the smaller side of the screen in pixels, so the square-sized dialog fits in either
     * orientation. For example, 1080 by 2340 gives 1080.
     */
    private fun computeDialogSize() : Int {
        var result = 0
        // Below API 30 it reads the display's real size. From API 30 it uses the bounds of the
        // current window metrics.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getRealSize(size)
            val width = size.x
            val height = size.y
            result = min(width,height)
        } else {
            val bounds = activity.windowManager.currentWindowMetrics.bounds
            val w = bounds.width()
            val h = bounds.height()
            result = min(w,h)
        }
        DebugLog.instance.logWithCaller("DialogSize=${result}")
        return result
    }


    /**
     * Hides the soft keyboard using the window token of the focused view. It does nothing when no
     * view has focus or the input method is not active.
     */
    private fun hideKeyboard() {
        if (activity.currentFocus != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
                DebugLog.instance.logWithCaller("call hideKeyboard()")
            }
        }
    }

    private fun bindEditor() {
        // Makes the editor visible and enabled, and installs the focus handling and the selection
        // action-mode callback.
        editorEditText = activity.findViewById(IconRes.editorEditText)

        editorEditText.let { rte ->
            rte.visibility = View.VISIBLE
            rte.isEnabled = true
            rte.setOnFocusChangeListener { view, hasFocus ->
                onEditorFocusChanged(view, hasFocus)
            }

            rte.onFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                onEditorFocusLost(view, hasFocus)
            }

            rte.customSelectionActionModeCallback = object : ActionMode.Callback {
                // Returning true lets the selection action mode start, so the text selection stays
                // active.
                override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
                    return true
                }

                // Clearing the menu removes the built-in cut, copy and paste items, so the buttons
                // are the only actions on the selection. Returning false reports that the menu was
                // not changed. The keyboard is hidden while text is selected.
                override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
                    // used to remove the ui menu of EditText the text Context Menu
                    menu?.clear()
                    hideKeyboard()
                    return false
                }

                override fun onActionItemClicked(
                    actionMode: ActionMode?,
                    menuItem: MenuItem?
                ): Boolean {
                    // Returns false so no item is consumed here, though the menu has been emptied.
                    return false
                }

                override fun onDestroyActionMode(actionMode: ActionMode?) {}
            }
        }
    }

    /**
     * Hides the keyboard once focus leaves the editor. HIDE_NOT_ALWAYS keeps a keyboard that was
     * shown with SHOW_FORCED.
     */
    private fun onEditorFocusChanged(view: View, hasFocus: Boolean) {
        // Hide the keyboard when the editor loses focus
        if (!hasFocus) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Does the same hiding as onEditorFocusChanged, and also logs the focus loss.
     */
    private fun onEditorFocusLost(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            DebugLog.instance.logWithCaller("Lost Focus -> hide Keyboard")
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Buttons 01 to 11 map in order to cut, copy, paste, text colour, background colour, bold,
     * italic, underline, strikethrough, superscript and subscript. Each one acts on
     * editorEditText.
     */
    private fun bindButtons() {
        // Bind button click listeners and set properties for individual buttons
        toptooltipButton01 = activity.findViewById(IconRes.toptooltipButton01)
        toptooltipButton01.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onCutClick(it) }
        }

        toptooltipButton02 = activity.findViewById(IconRes.toptooltipButton02)
        toptooltipButton02.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onCopyClick(it) }
        }

        toptooltipButton03 = activity.findViewById(IconRes.toptooltipButton03)
        toptooltipButton03.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onPasteClick(it) }
        }

        toptooltipButton04 = activity.findViewById(IconRes.toptooltipButton04)
        toptooltipButton04.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onForegroundColorClick(it) }
        }

        toptooltipButton05 = activity.findViewById(IconRes.toptooltipButton05)
        toptooltipButton05.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onBackgroundColorClick(it) }
        }

        toptooltipButton06 = activity.findViewById(IconRes.toptooltipButton06)
        toptooltipButton06.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onBoldClick(it) }
        }

        toptooltipButton07 = activity.findViewById(IconRes.toptooltipButton07)
        toptooltipButton07.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onItalicClick(it) }
        }

        toptooltipButton08 = activity.findViewById(IconRes.toptooltipButton08)
        toptooltipButton08.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onUnderlineClick(it) }
        }

        toptooltipButton09 = activity.findViewById(IconRes.toptooltipButton09)
        toptooltipButton09.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onStrikethroughClick(it) }
        }

        toptooltipButton10 = activity.findViewById(IconRes.toptooltipButton10)
        toptooltipButton10.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onSuperscriptClick(it) }
        }

        toptooltipButton11 = activity.findViewById(IconRes.toptooltipButton11)
        toptooltipButton11.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { onSubscriptClick(it) }
        }
    }

    private fun onCutClick(view: View) {
        cutText(editorEditText)
    }

    private fun onCopyClick(view: View) {
        copyText(editorEditText)
    }

    private fun onPasteClick(view: View) {
        pasteText(editorEditText)
    }

    private fun onForegroundColorClick(view: View) {
        toggleForegroundColor(editorEditText)
    }

    private fun onBackgroundColorClick(view: View) {
        toggleBackgroundColor(editorEditText)
    }

    private fun onBoldClick(view: View) {
        toggleBoldStyle(editorEditText)
    }

    private fun onItalicClick(view: View) {
        toggleItalicStyle(editorEditText)
    }

    private fun onUnderlineClick(view: View) {
        toggleUnderline(editorEditText)
    }

    private fun onStrikethroughClick(view: View) {
        toggleStrikethrough(editorEditText)
    }

    private fun onSuperscriptClick(view: View) {
        toggleSuperscript(editorEditText)
    }

    private fun onSubscriptClick(view: View) {
        toggleSubscript(editorEditText)
    }

    /**
     * Called with the colour dialog once a colour is chosen. The cast throws ClassCastException
     * for any other dialog type. mode is set to MO_ACTION before the dispatch so the apply method
     * adds spans instead of reopening the picker. When action is AO_DEF, no span is applied.
     */
    fun onColorPicked(dialog: DialogFragment)
    {
        val picker = dialog as ColorPickerDialog
        selectedColor = picker.selectedColor
        DebugLog.instance.logWithCaller("color=${selectedColor}")

        picker.dismiss()
        mode = MO_ACTION
        when(action) {
            AO_BACK -> applyBackgroundColorSpan(editorEditText, ox, oy)
            AO_TEXT -> applyForegroundColorSpan(editorEditText, ox, oy)
        }
    }

// API

    fun applyGravity() {
        // Combines the horizontal and vertical parts stored in hGrav and vGrav and applies them to
        // the editor.
        val gravVal = hGrav + vGrav
        editorEditText.setGravity(gravVal)
    }

    fun setHtml(value:String) {
        // Replaces all text and spans. FROM_HTML_MODE_COMPACT separates block elements with a
        // single line break.
        editorEditText.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT))
    }

    fun setFontSize(fontSize: Float) {
        // The float overload of setTextSize uses sp units, and the same value is stored in
        // textSize.
        editorEditText.setTextSize(fontSize)
        textSize = fontSize
    }

    fun getHtml(): String {
        // With TO_HTML_PARAGRAPH_LINES_INDIVIDUAL, each line of the text becomes its own paragraph
        // element.
        val result = Html.toHtml(editorEditText.getText(), HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        return result
    }

    /**
     * The order matters: bindEditor must assign editorEditText before applyGravity reads it.
     */
    fun setup() {
        // this is used to setup all the different elements (all the Buttons and the Editor)
        bindButtons()
        bindEditor()
        applyGravity()
    }
}
