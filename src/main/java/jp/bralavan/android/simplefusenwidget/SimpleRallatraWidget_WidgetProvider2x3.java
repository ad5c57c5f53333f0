/*
 * Routes the 2x3 widget's lifecycle callbacks to the shared handlers in RallatraWidgetProvider.
 * Each override checks that its arguments are non-null, which throws before any handler runs if
 * one is null. It then forwards them with this class literal. That literal is the only thing
 * marking a call as coming from the 2x3 size.
 */
package jp.bralavan.android.simplefusenwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.rallatra.RallatraWidgetProvider;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleRallatraWidget_WidgetProvider2x3 extends RallatraWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Every broadcast delivered to this provider goes to handleReceive with the 2x3 literal.
        handleReceive(context, intent, SimpleRallatraWidget_WidgetProvider2x3.class);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        handleUpdate(context, appWidgetManager, appWidgetIds, SimpleRallatraWidget_WidgetProvider2x3.class);
    }

    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Called with only the context, because this callback carries no widget ids.
        handleEnabled(context, SimpleRallatraWidget_WidgetProvider2x3.class);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        handleDeleted(context, appWidgetIds, SimpleRallatraWidget_WidgetProvider2x3.class);
    }

    @Override
    public void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        handleDisabled(context, SimpleRallatraWidget_WidgetProvider2x3.class);
    }
}
