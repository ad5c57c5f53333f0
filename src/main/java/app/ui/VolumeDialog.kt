/*
 * Changes the media volume either from hardware volume keys passed to adjustVolume or from a seek
 * bar in a dialog opened by show; both write STREAM_MUSIC through AudioManager. The context must
 * be an Activity, since the constructor, adjustVolume and show all cast it, and show replaces the
 * stored one. Each seek bar change also plays a click through the SoundPlayer, which finalize
 * releases.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.SeekBar

class VolumeDialog constructor(context: Context, streamType: Int) {
    private val helper: SoundPlayer
    private var volumeLevel : Int = -1
    private var context: Context

    private fun doNothing(di: DialogInterface?, i: Int) {}


    /**
     * Setting volumeControlStream makes the activity's volume keys act on streamType while it is
     * in the foreground, independent of adjustVolume, which always uses STREAM_MUSIC.
     */
    init {
        this.context = context
        this.helper = SoundPlayer(this.context)

        (this.context as Activity).volumeControlStream = streamType
    }

    fun adjustVolume(keyCode: Int, event: KeyEvent) {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {

                val audio: AudioManager =
                     (context as Activity).getSystemService(Context.AUDIO_SERVICE) as AudioManager

                // ボリューム値を上げる
                volumeLevel = audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 1
                // Clamps to the stream maximum: at 15 of a maximum of 15 the request is 16 and is
                // stored as 15. Flag 0 changes the volume without showing the system volume panel.
                if (volumeLevel > audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                    volumeLevel = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                }

                // ボリューム値を設定する
                audio.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    volumeLevel,
                    0
                )
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {

                val audio: AudioManager =
                    (context as Activity).getSystemService(Context.AUDIO_SERVICE) as AudioManager

                // ボリューム値を下げる
                volumeLevel = audio.getStreamVolume(AudioManager.STREAM_MUSIC) - 1
                // The same clamp at the bottom means a request at 0 stays 0. Keys other than
                // volume up and volume down are ignored.
                if (volumeLevel < 0) {
                    volumeLevel = 0
                }

                // ボリューム値を設定する
                audio.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    volumeLevel,
                    0
                )
            }
        }
    }


    fun show(context : Context) {
        this.context = context

        // システムサービスから Audio Manager を取得
        val audioManager =
            (this.context as Activity).getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // 現在のメディア音量を取得（既存のメソッドと同様）
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // LayoutInflater を使用してレイアウトを取り入れる
        val dialogView = LayoutInflater.from(this.context).inflate(LayoutRes.volumeDialog, null)

        // SeekBar ウィジェットを取得
        val volumeSeekBar = dialogView.findViewById<SeekBar>(IconRes.volumeSeekBar)

// SeekBar の最大値と初期値を設定
        volumeSeekBar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Progress is set before the listener is attached, so setting the initial value plays no
        // click and writes no volume.
        volumeSeekBar.progress = currentVolume

// SeekBar の値変更リスナーを設定
        volumeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar, progress: Int,
                    fromUser: Boolean
                ) {
                    // This runs for every progress change, whether from the user or not, and
                    // progress already lies within 0..max, so it is written unchanged.
                    helper.play(RawRes.click)

                    // ユーザーが SeekBar の値を変更した時のコールバック
                    val audioManager =
                        this@VolumeDialog.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        progress,
                        0 // FLAG_SHOW_UI は不要なので 0 にする
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            }
        )

        // AlertDialog を生成して表示
        val dialogBuilder = AlertDialog.Builder(context)
            .setTitle("Volume Control")
            .setView(dialogView)
            .setPositiveButton("OK") { dialog, id -> doNothing(dialog, id) }

        // The OK handler does nothing, because AlertDialog closes itself when the button is
        // pressed.
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * Called by the garbage collector, not by the dialog, to release the SoundPlayer.
     */
    protected fun finalize() {
        helper.finalize()
    }
}
