/*
 * Connects the 2x1 widget size to the shared RallatraWidgetProvider handlers. Each of the five
 * callbacks null-checks its arguments, which throws before delegation if one is missing. It then
 * calls the matching handle method with the same arguments and this class literal. Every other
 * size copies this pattern, and only the literal changes.
 */
package jp.bralavan.android.simplefusenwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.rallatra.RallatraWidgetProvider;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleRallatraWidget_WidgetProvider2x1 extends RallatraWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        handleReceive(context, intent, SimpleRallatraWidget_WidgetProvider2x1.class);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // The manager and ids go to handleUpdate unchanged, together with the 2x1 class literal.
        handleUpdate(context, appWidgetManager, appWidgetIds, SimpleRallatraWidget_WidgetProvider2x1.class);
    }

    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        handleEnabled(context, SimpleRallatraWidget_WidgetProvider2x1.class);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // handleDeleted gets only the ids of the removed widgets from this call.
        handleDeleted(context, appWidgetIds, SimpleRallatraWidget_WidgetProvider2x1.class);
    }

    @Override
    public void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        handleDisabled(context, SimpleRallatraWidget_WidgetProvider2x1.class);
    }
}
