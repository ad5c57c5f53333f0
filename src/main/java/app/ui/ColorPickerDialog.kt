/*
 * Builds a dialog of color swatch buttons: one row per base color resource, going from pale to
 * full saturation and then darker, plus a last grey row going from light to dark. onCreateDialog
 * fills the layout's container row by row through one shared HSV buffer, and each swatch click
 * stores its color in selectedColor before calling the listener found in onAttach. Cell size comes
 * from the base size kept in the arguments, so the dialog needs the Int constructor, or arguments
 * set, before it is shown.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment

/**
 * baseSize sets the grid, e.g. 340 gives cellWidth 20, cellGap 4 and rows 16 high. It is kept in
 * the arguments, so a dialog that the fragment manager re-creates keeps its grid.
 */
class ColorPickerDialog() : DialogFragment() {
    /**
     * Keeping the size in the arguments lets the no-argument constructor used on re-creation still
     * find it; the key must match the one cellWidth reads.
     */
    constructor(baseSize: Int) : this() { arguments = Bundle().apply { putInt("BaseSize", baseSize) } }

    // 色相環のグリッドセル間隔を決める
    private val cellWidth by lazy { requireArguments().getInt("BaseSize") / 17 }
    /**
     * Integer division: a base size of 300 gives cellWidth 17 and cellGap 3, so rows are 14 high.
     */
    private val cellGap by lazy { cellWidth / 5 }
    /**
     * Each value is a color resource id, and the array order is the top-to-bottom row order.
     */
    private val colorMaps =
        arrayOf(
            mapOf("color" to ColorRes.pickerColor01),
            mapOf("color" to ColorRes.pickerColor02),
            mapOf("color" to ColorRes.pickerColor03),
            mapOf("color" to ColorRes.pickerColor04),
            mapOf("color" to ColorRes.pickerColor05),
            mapOf("color" to ColorRes.pickerColor06),
            mapOf("color" to ColorRes.pickerColor07),
            mapOf("color" to ColorRes.pickerColor08),
            mapOf("color" to ColorRes.pickerColor09),
            mapOf("color" to ColorRes.pickerColor10),
            mapOf("color" to ColorRes.pickerColor11),
            mapOf("color" to ColorRes.pickerColor12),
        )

    // 色選択を通知するリスナー
    private var listener: ColorSelectedListener? = null

    // HSV変換用の変数を再利用
    private val hsv = FloatArray(3)

    // 輝度サンプル数
    private val steps = 10

    /**
     * Holds the last clicked swatch color and is 0 until a click; it is set before the listener
     * runs, so the listener can read it from the dialog it receives.
     */
    var selectedColor = 0
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater = requireActivity().getLayoutInflater()
        val dialogView: View = inflater.inflate(LayoutRes.colorPicker, null)
        val layoutCmn: LinearLayoutCompat = dialogView.findViewById(IconRes.colorPickerLayout)

        // 中間色の設定
        for (nameMap in colorMaps) {
            val layoutColor = LinearLayoutCompat(requireContext())
            layoutColor.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    cellWidth - cellGap
                )
            )
            layoutColor.setOrientation(LinearLayoutCompat.HORIZONTAL)
            layoutColor.setGravity(Gravity.CENTER)

            // 基準色の設定
            Color.colorToHSV(
                resources.getColor(
                    nameMap["color"] as Int,
                    requireContext().getTheme()
                ),
                hsv
            )

            // サチュレーションを白にしていく
            for (i in 1..<steps / 2 + 2) {
                // With steps 10, i runs 1..6 and the step is 1/7, so saturation goes from 2/7 ≈
                // 0.29 up to 1.0. Value keeps the base color's own value, giving six swatches from
                // pale to full.
                hsv[1] = (1.0f / (steps / 2 + 2)) * (i + 1)
                val button = Button(requireContext()).apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(cellWidth, LinearLayoutCompat.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(1, 0, 1, 1)
                    }
                    setBackgroundColor(Color.HSVToColor(hsv))
                    setOnClickListener {
                        // setBackgroundColor gave the button a ColorDrawable, so the cast recovers
                        // the swatch color; the click does not dismiss the dialog.
                        val selectedCol = (background as android.graphics.drawable.ColorDrawable).color
                        selectedColor = selectedCol

                        // リスナーに通知
                        listener?.onColorSelected(this@ColorPickerDialog)
                    }
                }

                layoutColor.addView(button)
            }

            // 黒を混ぜてく
            for (i in 1..steps / 2) {
                // Relies on hsv[1] being left at 1.0 by the saturation loop; for i = 1..5 value
                // falls from 5/6 ≈ 0.83 to 1/6 ≈ 0.17, so each colored row has 11 swatches.
                hsv[2] = 1.0f - (1.0f / (steps / 2 + 1)) * i
                val button = Button(requireContext()).apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(cellWidth, LinearLayoutCompat.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(1, 0, 1, 1)
                    }
                    setBackgroundColor(Color.HSVToColor(hsv))
                    setOnClickListener {
                        val selectedCol = (background as android.graphics.drawable.ColorDrawable).color
                        selectedColor = selectedCol
                        listener?.onColorSelected(this@ColorPickerDialog) // リスナーに通知
                    }
                }

                layoutColor.addView(button)
            }

            layoutCmn.addView(layoutColor)
        }

        // グレースケール部分
        val layoutColor = LinearLayoutCompat(requireContext())
        layoutColor.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                cellWidth - cellGap
            )
        )
        layoutColor.setOrientation(LinearLayoutCompat.HORIZONTAL)
        layoutColor.setGravity(Gravity.CENTER)

        // 基準色の設定
        Color.colorToHSV(resources.getColor(ColorRes.pickerGrey, requireContext().getTheme()), hsv)
        // 明度を下げていく
        for (i in 0..steps) {
            // i = 0..10 gives 11 swatches with value 1.0, 10/11 ≈ 0.91, down to 1/11 ≈ 0.09, on
            // pickerGrey's hue and saturation; the colorToHSV call above resets those, so nothing
            // carries over from the last colored row.
            hsv[2] = 1.0f - (1.0f / (steps + 1)) * i
            val button = Button(requireContext()).apply {
                layoutParams = LinearLayoutCompat.LayoutParams(cellWidth, LinearLayoutCompat.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(1, 0, 1, 1)
                }
                setBackgroundColor(Color.HSVToColor(hsv))
                setOnClickListener {
                    val selectedCol = (background as android.graphics.drawable.ColorDrawable).color
                    selectedColor = selectedCol
                    listener?.onColorSelected(this@ColorPickerDialog) // リスナーに通知
                }
            }

            layoutColor.addView(button)
        }
        layoutCmn.addView(layoutColor)

        // Cancel is the only button, and closing through the fragment's dismiss also removes the
        // fragment.
        builder.setView(dialogView)
            .setNegativeButton("Cancel") { dialog, id -> this.dismiss() } // DialogFragmentのメソッドを使用

        return builder.create()
    }

    // Context が ColorSelectedListener を実装していれば自動的にリスナーとして設定
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the interface, the failure is only logged and
            // listener stays null, so clicks just update selectedColor.
            listener = context as ColorSelectedListener
        } catch (e: ClassCastException) {
            DebugLog.instance.logWithCaller("ホストアクティビティにインターフェースが実装されていません。")
        }
    }

    interface ColorSelectedListener {
        fun onColorSelected(dialog: DialogFragment)
    }
}
