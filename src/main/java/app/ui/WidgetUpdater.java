/*
 * Contract for updating and removing given app widget ids, and for refreshing all widgets, each
 * given a Context.
 */
package app.ui;

import android.appwidget.AppWidgetManager;
import android.content.Context;

public interface WidgetUpdater {
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Class cls);
    public void removeWidgets(Context context, int[] appWidgetIds, Class cls);
    public void refreshAll(Context context);
}
