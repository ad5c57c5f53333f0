package jp.bralavan.android.simplefusenwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.rallatra.RallatraWidgetProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provider for the 2x2 widget. Each callback null-checks its arguments and forwards them to the
 * matching RallatraWidgetProvider handler along with this class literal. All five literals must name
 * this class, or the handlers would treat that call as coming from a different widget provider.
 */
public final class SimpleRallatraWidget_WidgetProvider2x2 extends RallatraWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        handleReceive(context, intent, SimpleRallatraWidget_WidgetProvider2x2.class);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        handleUpdate(context, appWidgetManager, appWidgetIds, SimpleRallatraWidget_WidgetProvider2x2.class);
    }

    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        handleEnabled(context, SimpleRallatraWidget_WidgetProvider2x2.class);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        handleDeleted(context, appWidgetIds, SimpleRallatraWidget_WidgetProvider2x2.class);
    }

    @Override
    public void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        handleDisabled(context, SimpleRallatraWidget_WidgetProvider2x2.class);
    }
}
