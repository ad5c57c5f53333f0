/*
 * Gathers the app's fixed settings in one shared instance: defaults for a widget's background,
 * image, text and alignment, update interval choices, permission request codes, an alarm action
 * and content URI, and the names of preference keys and per-widget key formats. Every field is
 * private final and set when instance is built, so each getter returns the same value for the life
 * of the process. The only values not written as literals come from ColorRes, DrawableRes and
 * Gravity.
 */
package app.rallatra;

import android.view.Gravity;

public final class WidgetSettings {
    /**
     * Built during class initialisation; the private constructor makes this the only instance, and
     * its field initialisers run at that time in declaration order.
     */
    public static final WidgetSettings instance = new WidgetSettings();

    private WidgetSettings() {}

    /**
     * There is no setter, so getDebugMode() returns false in every run of this code.
     */
    private final boolean debugMode = false;

    private final int defaultBackgroundType = 0;
    private final int defaultImageIndex = 0;

    private final String alarmAction = "jp.bralavan.android.simplefusenwidget.intent.ALARM";
    private final String contentUri = "content://jp.bralavan.android.simplefusenwidget";
    private final int maxBitmapSize = 1024;

    /**
     * Read and write request codes differ, 1 and 2, so a permission result can be told apart by
     * its code.
     */
    private final int readPermissionRequestCode = 1;
    private final int writePermissionRequestCode = 2;
    /**
     * Default interval is 24; the three options and the special case each pair an interval with an
     * update interval: 2 and 2, 3 and 3, 5 and 12, and 1 and 1, with a special update count of 2.
     */
    private final int defaultInterval = 24;
    private final int framePadding = 13;
    private final int intervalOption1 = 2;
    private final int updateIntervalOption1 = 2;
    private final int intervalOption2 = 3;
    private final int updateIntervalOption2 = 3;
    private final int intervalOption3 = 5;
    private final int updateIntervalOption3 = 12;
    private final int specialInterval = 1;
    private final int specialUpdateInterval = 1;
    private final int specialUpdateCount = 2;
    private final int defaultImageResolution = 2;
    private final int defaultEditTextSize = 12;
    private final int slotCount = 100;
    private final int defaultBackgroundColor = ColorRes.integerLoQ;
    /**
     * Same pool field as DrawableRes.color0, so the default image equals frame 0 unless
     * drawableLoD or color0 is reassigned before these copies are taken.
     */
    private final int defaultImageResId = DrawableRes.drawableLoD;
    /**
     * Resource id, not a literal colour value.
     */
    private final int defaultTextColor = ColorRes.integerLoS;
    private final int defaultTextSize = 20;
    private final String defaultText = "Touch!";
    /**
     * Gravity.LEFT and Gravity.TOP are separate bit flags, so the two defaults can be OR-ed into
     * one gravity value for top-left placement.
     */
    private final int defaultHAlign = Gravity.LEFT;
    private final int defaultVAlign = Gravity.TOP;

    /**
     * Per-widget key formats; with String.format, %04d zero-pads to at least four digits, so
     * widgetIdFormat with 7 gives WIDGETID0007, while 12345 gives WIDGETID12345, since the width
     * is a minimum and not a limit.
     */
    private final String widgetIdFormat = "WIDGETID%04d";
    private final String baseColorFormat = "WIDGETBASECOLOR%04d";
    private final String baseImageFormat = "WIDGETBASEIMAGE%04d";
    private final String baseImageIndexFormat = "WIDGETBASEIMAGEINDEX%04d";
    private final String textColorFormat = "WIDGETTEXTCOLOR%04d";
    private final String textSizeFormat = "WIDGETTEXTSIZE%04d";
    private final String roundRectFormat = "WIDGETROUNDRECT%04d";
    private final String textFormat = "WIDGETTEXT%04d";
    private final String vAlignFormat = "WIDGETVALIGN%04d";
    private final String hAlignFormat = "WIDGETHALIGN%04d";
    private final String paddingTopFormat = "WIDGETPADDINGTOP%04d";
    private final String paddingLeftFormat = "WIDGETPADDINGLEFT%04d";
    private final String paddingBottomFormat = "WIDGETPADDINGBOTTOM%04d";
    private final String paddingRightFormat = "WIDGETPADDINGRIGHT%04d";
    private final String intervalCountFormat = "WIDGETINTERVALCOUNT%04d";
    private final String updateFlagFormat = "WIDGETUPDATEFLAG%04d";

    //KEY
    private final String widgetPrefix = "FUSENWIDGET";
    /**
     * The key names below are the exact text of each key; changing one gives a different key, so
     * anything written under the old text is no longer found under the new one.
     */
    private final String appFinishAction = "APPFINISH";

    private final String speakerOnOffKey = "SPEAKERONOFF";
    private final String updateFlagKey = "UPDATEFLAG";
    private final String windowRateKey = "WINDOWRATE";
    private final String languageKey = "LANGUAGE";
    private final String selectIntervalKey = "SELECTINTERVAL";
    private final String selectUpdateIntervalKey = "SELECTUPDATEINTERVAL";
    private final String intervalKey = "INTERVAL";
    private final String updateIntervalKey = "UPDATEINTERVAL";
    private final String imageResolutionKey = "IMAGERESOLUTION";
    private final String editTextSizeKey = "EDITTEXTSIZE";
    private final String lastWidgetTextSizeKey = "LASTWIDGETTEXTSIZE";
    private final String selectIdKey = "SELECTID";

    /**
     * Getters only read fields fixed at construction; none of them computes, caches or changes
     * anything.
     */
    public final int getReadPermissionRequestCode() { return readPermissionRequestCode; }
    public final int getWritePermissionRequestCode() { return writePermissionRequestCode; }
    public final int getDefaultInterval() { return defaultInterval; }
    public final boolean getDebugMode() { return debugMode; }
    public final int getDefaultBackgroundType() { return defaultBackgroundType; }
    public final int getDefaultImageIndex() { return defaultImageIndex; }
    //アラーム
    public final String getAlarmAction() { return alarmAction; }
    public final String getContentUri() { return contentUri; }
    //フォーマット
    public final String getWidgetIdFormat() { return widgetIdFormat; }
    public final String getBaseColorFormat() { return baseColorFormat; }
    public final String getBaseImageFormat() { return baseImageFormat; }
    public final String getBaseImageIndexFormat() { return baseImageIndexFormat; }
    public final String getTextColorFormat() { return textColorFormat; }
    public final String getTextSizeFormat() { return textSizeFormat; }
    public final String getRoundRectFormat() { return roundRectFormat; }
    public final String getTextFormat() { return textFormat; }
    public final String getVAlignFormat() { return vAlignFormat; }
    public final String getHAlignFormat() { return hAlignFormat; }
    public final String getPaddingTopFormat() { return paddingTopFormat; }
    public final String getPaddingLeftFormat() { return paddingLeftFormat; }
    public final String getPaddingBottomFormat() { return paddingBottomFormat; }
    public final String getPaddingRightFormat() { return paddingRightFormat; }
    public final String getIntervalCountFormat() { return intervalCountFormat; }
    public final String getUpdateFlagFormat() { return updateFlagFormat; }

    public final String getWidgetPrefix() { return widgetPrefix; }

    //アプリ終了KW
    public final String getAppFinishAction() { return appFinishAction; }

    public final String getIntervalKey() { return intervalKey; }
    public final String getUpdateIntervalKey() { return updateIntervalKey; }

    public final String getLanguageKey() { return languageKey; }

    public final String getSelectIdKey() { return selectIdKey; }
    public final String getSelectIntervalKey() { return selectIntervalKey; }
    public final String getSelectUpdateIntervalKey() { return selectUpdateIntervalKey; }

    public final String getUpdateFlagKey() { return updateFlagKey; }
    public final String getSpeakerOnOffKey() { return speakerOnOffKey; }
    public final String getImageResolutionKey() { return imageResolutionKey; }
    public final String getEditTextSizeKey() { return editTextSizeKey; }
    public final String getLastWidgetTextSizeKey() { return lastWidgetTextSizeKey; }

    public final int getIntervalOption1() { return intervalOption1; }
    public final int getUpdateIntervalOption1() { return updateIntervalOption1; }
    public final int getIntervalOption2() { return intervalOption2; }
    public final int getUpdateIntervalOption2() { return updateIntervalOption2; }

    public final int getIntervalOption3() { return intervalOption3; }

    public final int getUpdateIntervalOption3() { return updateIntervalOption3; }
    public final int getSpecialInterval() { return specialInterval; }

    public final int getSpecialUpdateInterval() { return specialUpdateInterval; }
    public final int getSpecialUpdateCount() { return specialUpdateCount; }
    public final int getDefaultImageResolution() { return defaultImageResolution; }
    public final int getDefaultEditTextSize() { return defaultEditTextSize; }

    public final int getFramePadding() { return framePadding; }

    public final int getSlotCount() { return slotCount; }
    /**
     * Returns a colour resource id copied from ColorRes when instance was built, not a colour
     * value, so it must be resolved through the resources before it can be used as a colour.
     */
    public final int getDefaultBackgroundColor() { return defaultBackgroundColor; }
    public final int getDefaultImageResId() { return defaultImageResId; }
    public final int getDefaultTextColor() { return defaultTextColor; }
    public final int getDefaultTextSize() { return defaultTextSize; }
    public final String getDefaultText() { return defaultText; }
    public final int getDefaultHAlign() { return defaultHAlign; }

    public final int getDefaultVAlign() { return defaultVAlign; }
}
