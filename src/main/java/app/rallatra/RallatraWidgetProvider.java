/*
 * Draws and maintains home-screen app widgets. Each public handle method runs the matching
 * AppWidgetProvider callback and logs when debug mode is on. It then builds a WidgetTimer from the
 * alarm action in WidgetSettings and an interval preference read from a WidgetStore, and passes
 * the event on; every handler except handleDisabled also passes a new callback from
 * createCallback. That callback's updateWidgets creates stored slots for unseen ids, binds a click
 * intent to each id and calls refreshWidget for slots whose checkUpdate passes. refreshWidget
 * composes one bitmap and a text style and pushes them through AppWidgetManager. A WidgetStore is
 * opened per call, while WidgetSettings.instance and DebugLog.instance are shared.
 */
package app.rallatra;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.widget.RemoteViews;

import app.ui.DebugLog;
import app.ui.WidgetTimer;
import app.ui.WidgetUpdater;

import jp.bralavan.android.simplefusenwidget.SimpleRallatraWidget_Setting;

import kotlin.jvm.internal.Intrinsics;

public abstract class RallatraWidgetProvider extends AppWidgetProvider {
	/**
	 * A new callback object on each call. It keeps no state; each method opens its own
	 * WidgetStore on the application context.
	 */
	private final WidgetUpdater createCallback() {
		return new WidgetUpdater() {

			@Override
			public void refreshAll(Context context) {
				Intrinsics.checkNotNullParameter(context, "context");
				Context applicationContext = context.getApplicationContext();
				Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
				// The context argument only supplies the application context; all the work is left
				// to the store's beginFirstUpdate.
				new WidgetStore(applicationContext).beginFirstUpdate();
			}

			@SuppressWarnings("rawtypes")
			@Override
			public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Class cls) {
				Intrinsics.checkNotNullParameter(context, "context");
				Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
				Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
				Intrinsics.checkNotNullParameter(cls, "cls");

				DebugLog.instance.logIfEnabled(WidgetSettings.instance.getDebugMode(), "call actionOnUpdate");

				String packageName = context.getPackageName();
				// Looked up once before the loops and reused for every id that is redrawn.
				int layoutId = LayoutRes.widgetLayout;

				Context applicationContext = context.getApplicationContext();
				Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
				WidgetStore store = new WidgetStore(applicationContext);

				int[] ids = appWidgetIds;
				// First pass over every id registers it if needed and binds its click intent, so
				// all ids are handled this way before any redraw in the second pass.
				for (int id : ids) {
					DebugLog log = DebugLog.instance;
					WidgetSettings settings = WidgetSettings.instance;
					log.logIfEnabled(settings.getDebugMode(), "id=" + id);
					// A widget without a stored slot has one written by updateSlot, and then its
					// padding is set to zero on all four sides.
					if (!store.hasSlot(id)) {
						store.updateSlot(id);
						store.setSlotPadding(id, 0, 0, 0, 0);
						log.logIfEnabled(settings.getDebugMode(), "new ID=" + id);
					}
					// Every id is bound here, not only new ones, so the click target is sent again
					// on each update.
					bindClickIntent(context, appWidgetManager, id);
					log.logIfEnabled(settings.getDebugMode(), "call registWidgetClickEvent=" + id);
				}
				int i = 0;
				int j = ids.length;
				while (i < j) {
					int id = ids[i];
					// Only ids that have a slot and pass checkUpdate are redrawn; the rest keep
					// the view they last showed.
					if (store.hasSlot(id) && store.checkUpdate(id)) {
						// Each id gets its own RemoteViews, so no earlier widget's bitmap is sent
						// again with this one.
						RemoteViews views = new RemoteViews(packageName, layoutId);
						refreshWidget(context, views, id);
					}
					i++;
				}
				// Cleanup runs only when one call carries more than 20 ids, so 21 ids trigger it
				// and 20 do not, and it receives the whole id array.
				if (ids.length > 20) {
					store.cleanupSlots(ids);
				}
			}


			@SuppressWarnings("rawtypes")
			@Override
			public void removeWidgets(Context context, int[] appWidgetIds, Class cls) {
				Intrinsics.checkNotNullParameter(context, "context");
				Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
				Intrinsics.checkNotNullParameter(cls, "cls");

				Context applicationContext = context.getApplicationContext();
				Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
				WidgetStore store = new WidgetStore(applicationContext);

				int[] ids = appWidgetIds;
				for (int id : ids) {
					store.clearSlot(id);
				}
			}
		};
	}

	/**
	 * Pushes the views for one id; a RuntimeException from getInstance or updateAppWidget is
	 * swallowed, so the widget keeps its previous look.
	 */
	private final void updateWidgetView(Context context,
			RemoteViews views, int appWidgetId) {
		try {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			appWidgetManager.updateAppWidget(appWidgetId, views);
			DebugLog log = DebugLog.instance;
			WidgetSettings settings = WidgetSettings.instance;
			// Reached only when updateAppWidget returned normally, so a failed push leaves no log
			// line.
			log.logIfEnabled(settings.getDebugMode(), "call updateAppWidget=" + appWidgetId);
		} catch (RuntimeException e) {
			// update failures are ignored
		}
	}

	/**
	 * Not an override of onDeleted, so it runs only when called; it calls super.onDeleted itself
	 * and then hands the deleted ids to the timer's onUpdate together with a new callback.
	 */
	@SuppressWarnings("rawtypes")
	public final void handleDeleted(Context context, int[] appWidgetIds,
			Class cls) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
		Intrinsics.checkNotNullParameter(cls, "cls");

		super.onDeleted(context, appWidgetIds);

		DebugLog log = DebugLog.instance;
		WidgetSettings settings = WidgetSettings.instance;
		log.logIfEnabled(settings.getDebugMode(), "call actionOnDeleted : " + cls);

		Context applicationContext = context.getApplicationContext();
		Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

		WidgetStore store = new WidgetStore(applicationContext);

		String action = settings.getAlarmAction();
		// The interval preference is read again for every event, so each new WidgetTimer gets the
		// value stored at that moment.
		int interval = store.getIntPref(settings.getIntervalKey());

		WidgetTimer timer = new WidgetTimer(context, action, interval);
		timer.onUpdate(context, appWidgetIds, cls, createCallback());
	}

	/**
	 * Unlike the other handlers, this one passes no callback to the timer.
	 */
	@SuppressWarnings("rawtypes")
	public final void handleDisabled(Context context, Class cls) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(cls, "cls");
		super.onDisabled(context);
		DebugLog log = DebugLog.instance;
		WidgetSettings settings = WidgetSettings.instance;
		log.logIfEnabled(settings.getDebugMode(), "call actionOnDisabled : " + cls);

		Context applicationContext = context.getApplicationContext();
		Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
		WidgetStore store = new WidgetStore(applicationContext);

		String action = settings.getAlarmAction();
		int interval = store.getIntPref(settings.getIntervalKey());

		WidgetTimer timer = new WidgetTimer(context, action, interval);
		timer.onDisabled(context, cls);
	}

	@SuppressWarnings("rawtypes")
	public final void handleEnabled(Context context, Class cls) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(cls, "cls");
		super.onEnabled(context);

		DebugLog log = DebugLog.instance;
		WidgetSettings settings = WidgetSettings.instance;
		log.logIfEnabled(settings.getDebugMode(), "call actionOnEnabled : " + cls);

		Context applicationContext = context.getApplicationContext();
		Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
		WidgetStore store = new WidgetStore(applicationContext);

		String action = settings.getAlarmAction();
		int interval = store.getIntPref(settings.getIntervalKey());

		WidgetTimer timer = new WidgetTimer(context, action, interval);
		timer.onEnabled(context, cls, createCallback());
	}

	@SuppressWarnings("rawtypes")
	public final void handleReceive(Context context, Intent intent,
			Class cls) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(intent, "intent");
		Intrinsics.checkNotNullParameter(cls, "cls");
		// AppWidgetProvider.onReceive dispatches the standard widget broadcasts to this object's
		// onUpdate, onDeleted, onEnabled or onDisabled before the timer's onReceive sees the same
		// intent.
		super.onReceive(context, intent);

		DebugLog log = DebugLog.instance;
		WidgetSettings settings = WidgetSettings.instance;
		// getAction() may be null, and the log then shows the text null between the brackets.
		log.logIfEnabled(settings.getDebugMode(), "call actionOnReceive [" + intent.getAction() + "] : " + cls);

		Context applicationContext = context.getApplicationContext();
		Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
		WidgetStore store = new WidgetStore(applicationContext);

		String action = settings.getAlarmAction();
		int interval = store.getIntPref(settings.getIntervalKey());

		WidgetTimer timer = new WidgetTimer(context, action, interval);
		timer.onReceive(context, intent, cls, createCallback());
	}

	@SuppressWarnings("rawtypes")
	public final void handleUpdate(Context context,
			AppWidgetManager appWidgetManager, int[] appWidgetIds,
			Class cls) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
		Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
		Intrinsics.checkNotNullParameter(cls, "cls");
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		DebugLog log = DebugLog.instance;
		WidgetSettings settings = WidgetSettings.instance;
		log.logIfEnabled(settings.getDebugMode(), "call actionOnUpdate : " + cls);

		Context applicationContext = context.getApplicationContext();
		Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
		WidgetStore store = new WidgetStore(applicationContext);

		String action = settings.getAlarmAction();
		int interval = store.getIntPref(settings.getIntervalKey());

		WidgetTimer timer = new WidgetTimer(context, action, interval);
		// The timer receives the manager and the ids along with a new callback, and its
		// updateWidgets can then redraw them.
		timer.dispatchUpdate(context, appWidgetManager, appWidgetIds, cls, createCallback());
	}

	/**
	 * Returns a power-of-two sample factor from a bounds-only decode. With outHeight 800, outWidth
	 * 1000 and a request of 200 by 200, i goes 1, 2, 4 and stops because 400 / 4 = 100 < 200,
	 * giving 4 and a 200 by 250 decode.
	 */
	public final int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		Intrinsics.checkNotNullParameter(options, "options");
		// The pair only fixes the read order: first is outHeight and second is outWidth.
		kotlin.Pair size = kotlin.TuplesKt.to(options.outHeight, options.outWidth);
		int height = ((Number) size.getFirst()).intValue();
		int width = ((Number) size.getSecond()).intValue();
		int inSampleSize = 1;
		int i = 1;
		// When neither side exceeds the request the factor stays 1. If one side exceeds it but
		// halving breaks the other, the loop never runs and 1 is returned too; for example, height
		// 300 against 200 with width 100 against 200.
		if (height > reqHeight || width > reqWidth) {
			// largest power of two that keeps both halves at least the requested size
			while ((height / 2) / i >= reqHeight
					&& (width / 2) / i >= reqWidth) {
				i *= 2;
			}
			inSampleSize = i;
		}
		return inSampleSize;
	}

	/**
	 * Rebuilds one widget's look from its stored slot and sends it; the store here is opened on
	 * the given context, not on its application context.
	 */
	public final void refreshWidget(Context context,
			RemoteViews remoteViews, int appWidgetId) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(remoteViews, "remoteViews");

		DebugLog log = DebugLog.instance;
		WidgetSettings settings = WidgetSettings.instance;
		log.logIfEnabled(settings.getDebugMode(), "refresh call : ID=" + appWidgetId);

		WidgetStore store = new WidgetStore(context);
		WidgetState state = store.getSlot(appWidgetId);
		// A stored resolution of 1 picks the low base image and 3 the high one; any other value,
		// including 0 or 2, picks the normal one.
		int resolution = store.getIntPref(settings.getImageResolutionKey());
		int drawableId;
		if (resolution != 1) {
			drawableId = resolution != 3 ? DrawableRes.baseNormal : DrawableRes.baseHigh;
		} else {
			drawableId = DrawableRes.baseLow;
		}

		Resources resources = context.getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A Canvas can only wrap a mutable bitmap; without this flag the decoded base image is
		// immutable and new Canvas(bitmap) would throw.
		options.inMutable = true;

		Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableId, options);
		// Throws if the base drawable fails to decode, since everything below draws onto it.
		Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(...)");

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		// Type 1 fills a rounded rectangle of radius 10 px with the background colour, leaving the
		// corners of the base image; any other type fills the whole canvas. Both blend over the
		// base image by the colour's alpha.
		if (state.getBackgroundType() != 1) {
			canvas.drawARGB(Color.alpha(state.getBackgroundColor()),
					Color.red(state.getBackgroundColor()),
					Color.green(state.getBackgroundColor()),
					Color.blue(state.getBackgroundColor()));
		} else {
			// Splitting and rejoining the channels gives the same colour int that
			// getBackgroundColor() returns.
			paint.setColor(Color.argb(Color.alpha(state.getBackgroundColor()),
					Color.red(state.getBackgroundColor()),
					Color.green(state.getBackgroundColor()),
					Color.blue(state.getBackgroundColor())));
			canvas.drawRoundRect(new RectF(0.0F, 0.0F,
					canvas.getWidth(), canvas.getHeight()), 10.0F, 10.0F, paint);
		}

		// An imageIndex of -1 means no image is chosen, so the default image is drawn instead.
		if (state.getImageIndex() != -1) {
			// Two-step decode: the first pass reads only the frame's size, a sample factor is
			// chosen against the canvas size, and then the frame is decoded for real, so a large
			// frame is loaded already shrunk.
			BitmapFactory.Options options1 = new BitmapFactory.Options();
			options1.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, store.getFrameId(state.getImageIndex()), options1);
			options1.inSampleSize = calculateInSampleSize(options1, canvas.getWidth(), canvas.getHeight());
			options1.inJustDecodeBounds = false;

			Bitmap bitmap2 = BitmapFactory.decodeResource(resources, store.getFrameId(state.getImageIndex()), options1);
			// The frame is stretched over the full canvas, so its aspect ratio is not kept when it
			// differs from the base image's.
			canvas.drawBitmap(bitmap2,
					new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight()),
					new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
					paint);
			// Its pixels are already drawn into the base bitmap, so it can be recycled at once.
			bitmap2.recycle();
		} else {
			log.logIfEnabled(settings.getDebugMode(), "<暫定>");
			// Records the default image as this widget's frame, together with the index that
			// indexOfFrame finds for it.
			store.setSlotFrame(appWidgetId, state.getDefaultImageResId(), store.indexOfFrame(state.getDefaultImageResId()));
			Bitmap bitmap1 = BitmapFactory.decodeResource(resources, state.getDefaultImageResId());
			// decodeResource returns null instead of throwing when the id cannot be opened or
			// decoded, for example a defaultImageResId of 0, and frame 0 is drawn then.
			if (bitmap1 == null) {
				bitmap1 = BitmapFactory.decodeResource(resources, store.getFrameId(0));
				Intrinsics.checkNotNullExpressionValue(bitmap1, "decodeResource(...)");
			}
			canvas.drawBitmap(bitmap1,
					new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight()),
					new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
					paint);
			bitmap1.recycle();
		}

		// The composed base bitmap is not recycled, because the RemoteViews holds it to send to
		// the host.
		remoteViews.setImageViewBitmap(IdRes.widgetImage, bitmap);
		remoteViews.setTextColor(IdRes.widgetText, state.getTextColor());
		// The size is given in pixels, so the stored textSize is not scaled by font or density
		// settings.
		remoteViews.setTextViewTextSize(IdRes.widgetText, TypedValue.COMPLEX_UNIT_PX, state.getTextSize());
		// The text is parsed as HTML in compact mode, so a literal < or & in it must
		// be escaped.
		remoteViews.setTextViewText(IdRes.widgetText, Html.fromHtml(state.getText(), Html.FROM_HTML_MODE_COMPACT));
		// setViewPadding takes left, top, right, bottom, which is not the order
		// WidgetState.setWidgetIdAndPadding uses.
		remoteViews.setViewPadding(IdRes.widgetText,
				state.getPaddingLeft(),
				state.getPaddingTop(),
				state.getPaddingRight(),
				state.getPaddingBottom());
		// Sent last, after every view action is set; a failure is swallowed in updateWidgetView.
		updateWidgetView(context, remoteViews, appWidgetId);
	}

	/**
	 * Sends a RemoteViews holding only the image's click action, which opens the settings activity
	 * for this id; the image and text come from refreshWidget in a separate update.
	 */
	public final void bindClickIntent(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");

		Intent intent = new Intent(context, SimpleRallatraWidget_Setting.class);
		// Appending the id makes the data differ per widget, so id 5 adds /5. Intents with equal
		// data match when PendingIntents are looked up, and request code 0 is shared, so without
		// this every widget would get the same PendingIntent.
		Uri uri = ContentUris.withAppendedId(
				Uri.parse(WidgetSettings.instance.getContentUri()),
				appWidgetId);
		Intrinsics.checkNotNullExpressionValue(uri, "withAppendedId(...)");
		intent.setData(uri);

		// FLAG_IMMUTABLE stops whoever fires the PendingIntent from filling in or changing the
		// intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Intrinsics.checkNotNullExpressionValue(pendingIntent, "getActivity(...)");

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.widgetLayout);
		remoteViews.setOnClickPendingIntent(IdRes.widgetImage, pendingIntent);
		appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
	}
}
