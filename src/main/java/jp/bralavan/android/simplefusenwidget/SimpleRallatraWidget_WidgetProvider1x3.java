package jp.bralavan.android.simplefusenwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.rallatra.RallatraWidgetProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provider for the 1x3 widget. All five callbacks forward to the shared RallatraWidgetProvider
 * handlers and pass this class. Keep every class literal pointing at this provider, because the
 * handlers receive it as the only sign of which size the call came from.
 */
public final class SimpleRallatraWidget_WidgetProvider1x3 extends RallatraWidgetProvider {

  @Override
  public void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    handleReceive(context, intent, SimpleRallatraWidget_WidgetProvider1x3.class);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
    Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
    handleUpdate(context, appWidgetManager, appWidgetIds, SimpleRallatraWidget_WidgetProvider1x3.class);
  }

  @Override
  public void onEnabled(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    handleEnabled(context, SimpleRallatraWidget_WidgetProvider1x3.class);
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
    handleDeleted(context, appWidgetIds, SimpleRallatraWidget_WidgetProvider1x3.class);
  }

  @Override
  public void onDisabled(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    handleDisabled(context, SimpleRallatraWidget_WidgetProvider1x3.class);
  }
}
