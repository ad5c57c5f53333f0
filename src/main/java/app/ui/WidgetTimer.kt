/*
 * Drives a home-screen widget with a self-rearming alarm. onReceive handles the periodic widget
 * update broadcast and the custom action given to the constructor; in both cases it schedules the
 * next one-shot alarm and asks the WidgetUpdater to redraw every widget id of myClass.
 * createPendingIntent yields the same broadcast for both start and cancel, so onDisabled can stop
 * the chain that startTimer keeps extending. The other lifecycle methods forward to WidgetUpdater
 * callbacks.
 */
package app.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.DisplayMetrics

class WidgetTimer(context: Context, action : String, interval: Int)
{
    private val requestCode = 1
    private val alarmAction = "jp.bralavan.android.tptoolkitlib.intent.ALARM" // Boradcast Intentのアクション
    private val action : String
    private var context : Context
    private var densityRate = 0.0
    private var intervalSeconds : Int // ウィジェットの更新間隔（秒）

    /**
     * Looks up an existing broadcast for this component and action with FLAG_NO_CREATE, which
     * returns null when none exists, and only then creates one with FLAG_UPDATE_CURRENT. On API
     * 31+ FLAG_IMMUTABLE is added, because those versions require a mutability flag. Request code
     * 0 and the action must stay the same in every call, or the lookup and the cancel miss the
     * scheduled alarm.
     */
    private fun createPendingIntent(context: Context, myClass: Class<*>): PendingIntent {
        val intentToFire = Intent(context, myClass)
        intentToFire.setAction(this.action)

        // 既存の PendingIntent を探す
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // API 31+
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_NO_CREATE
        }

        var pendingIntent =
            PendingIntent.getBroadcast(context, 0, intentToFire, flags)
        if (pendingIntent == null) { // 無ければ新規作成
            val fallbackFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            pendingIntent =
                PendingIntent.getBroadcast(context, 0, intentToFire, fallbackFlags)
        }
        return pendingIntent
    }

    /**
     * AlarmManager.cancel matches by the PendingIntent's intent, so rebuilding it here finds the
     * one startTimer used; if none existed, a fresh one is made and the cancel matches no alarm.
     */
    private fun cancelAlarm(context: Context, myClass: Class<*>) {
        val pendingIntent = createPendingIntent(context, myClass)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /*---------------------------------------------------------------------------------------------
     BroadcastReceiverが受け取ったIntentのアクションが、
     定期更新時のAPPWIDGET_UPDATEだった場合に呼び出されます。
     ------------------------------------------------------------------------------------------- */
    fun onUpdate(
        context: Context,
        appWidgetIds: IntArray,
        myClass: Class<*>,
        widgetInterface: WidgetUpdater
    ) {
        // Passes the ids straight to removeWidgets and touches no alarm.
        widgetInterface.removeWidgets(context, appWidgetIds, myClass)
    }

    // 最後のウィジェットが削除されたときなど、ウィジェットが無効になるときに呼び出されます
    fun onDisabled(
        context: Context,
        myClass: Class<*>,
    ) {
        // Cancelling here ends the alarm chain, since each tick re-arms only through onReceive.
        DebugLog.instance.logWithCaller("onDisabled call : $myClass")
        // Alarmを削除する
        cancelAlarm(context, myClass)
    }

    // 最初のウィジェットが作成されたときなど、ウィジェットが有効になるときに呼び出されます
    fun onEnabled(context: Context, myClass: Class<*>, widgetInterface: WidgetUpdater) {
        val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        // densityDpi is divided by 100, so a 480 dpi screen gives 4.8.
        densityRate = displayMetrics.densityDpi / 100.0
        DebugLog.instance.logWithCaller("rate=$densityRate")

        // 全ウィジェットを再描画
        widgetInterface.refreshAll(context)
    }


    /*---------------------------------------------------------------------------------------------
     BroadcastReceiverとして実装した場合に、Broadcast Intentを受け取って
     適切なコールバックメソッドを呼び出します。
     ------------------------------------------------------------------------------------------- */
    fun onReceive(
        context: Context,
        intent: Intent,
        myClass: Class<*>,
        widgetInterface: WidgetUpdater
    ) {
        // refreshAll runs only for the system update broadcast. Both branches then re-read every
        // widget id of myClass and re-arm the timer before updating, so the next tick is already
        // scheduled even if the update throws. Any other action is ignored.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent.action) {
            // ここの処理は極力処理軽くしないとANR
            widgetInterface.refreshAll(context)

            // インターバルタイマのため常に更新
            run {
                val componentName = ComponentName(context, myClass)
                val appWidgetManager =
                    AppWidgetManager.getInstance(context)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                startTimer(context, myClass)
                widgetInterface.updateWidgets(context, appWidgetManager, appWidgetIds, myClass)
            }
        }
        else if (action == intent.action) {
            // インターバルタイマのため常に更新
            run {
                val componentName = ComponentName(context, myClass)
                val appWidgetManager =
                    AppWidgetManager.getInstance(context)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                startTimer(context, myClass)
                widgetInterface.updateWidgets(context, appWidgetManager, appWidgetIds, myClass)
            }
        }
    }

    /*--------------------------------------------------------------------------------------------*/

    /*---------------------------------------------------------------------------------------------
     アップデート処理
     ------------------------------------------------------------------------------------------- */
    fun dispatchUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        myClass: Class<*>,
        widgetInterface: WidgetUpdater
    ) {

        // Forwards to updateWidgets without scheduling an alarm.
        widgetInterface.updateWidgets(context, appWidgetManager, appWidgetIds, myClass)
    }

    /*----------------------------------------------------------------------------------------------
     Cloack
     ---------------------------------------------------------------------------------------------*/
    fun startTimer(context: Context, myClass: Class<*>) {
        // タイマー処理
        if (intervalSeconds <= 0) {
            // An interval of zero or less disables the timer, so no alarm is scheduled and the
            // chain stops after the current tick.
            return
        }

        val intentToFire = Intent(context, myClass)
        intentToFire.setAction(action)
        // The trigger time is in wall-clock milliseconds: 60 seconds gives now + 60000. The
        // product is Int arithmetic, so it stays exact only up to 2,147,483 seconds.
        val pendingIntent = createPendingIntent(context, myClass)

        // 次回起動時間
        val triggerTime = System.currentTimeMillis() + (intervalSeconds * 1000)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Both calls are one-shot and use RTC, which does not wake the device. API 31+ uses the
        // inexact setAndAllowWhileIdle, which, unlike setExactAndAllowWhileIdle, needs no
        // exact-alarm permission there.
        if (Build.VERSION.SDK_INT >= 31) {
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC,
                triggerTime,
                pendingIntent
            )
        } else {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC,
                triggerTime,
                pendingIntent
            )
        }
        DebugLog.instance.logWithCaller("<Timer Start>")
    }

    init {
        this.context = context
        this.intervalSeconds = interval
        this.action = action
    }
}
