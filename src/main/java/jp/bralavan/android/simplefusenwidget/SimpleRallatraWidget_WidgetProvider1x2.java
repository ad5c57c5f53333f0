/*
 * Forwards the widget framework's five callbacks for the 1x2 size to the shared
 * RallatraWidgetProvider handlers. Each override checks its arguments first, so a null argument
 * throws before any handler runs. It then passes the arguments along with this class literal. The
 * literal is the only value that differs between sizes.
 */
package jp.bralavan.android.simplefusenwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.rallatra.RallatraWidgetProvider;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleRallatraWidget_WidgetProvider1x2 extends RallatraWidgetProvider {

  @Override
  public void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    // The handler receives the intent as it arrived; no action filtering happens here.
    handleReceive(context, intent, SimpleRallatraWidget_WidgetProvider1x2.class);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
    Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
    // The id array is passed on as received; an empty array is not filtered here.
    handleUpdate(context, appWidgetManager, appWidgetIds, SimpleRallatraWidget_WidgetProvider1x2.class);
  }

  @Override
  public void onEnabled(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    handleEnabled(context, SimpleRallatraWidget_WidgetProvider1x2.class);
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
    handleDeleted(context, appWidgetIds, SimpleRallatraWidget_WidgetProvider1x2.class);
  }

  @Override
  public void onDisabled(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    handleDisabled(context, SimpleRallatraWidget_WidgetProvider1x2.class);
  }
}
