package app.rallatra;

/**
 * Single shared instance holding fixed widget constants and key names. Every field is final and
 * there are no setters, so values change only by editing this class.
 */
public final class WidgetSettings {
    public static final WidgetSettings instance = new WidgetSettings();

    private WidgetSettings() {}

    /**
     * Always false, so any logging gated on getDebugMode stays off.
     */
    private final boolean debugMode = false;

    private final int initialWidgetIndex = 0;
    private final int defaultWidgetIndex = 0;

    /**
     * Intent action text. A sender and its receiving filter must use this exact string.
     */
    private final String alarmAction = "jp.bralavan.android.simplefusenwidget.intent.ALARM";
    /**
     * Base content URI string. Anything built from it changes if this text changes.
     */
    private final String contentUri = "content://jp.bralavan.android.simplefusenwidget";
    private final int maxBitmapSize = 1024;

    private final int flagOne = 1;
    private final int flagTwo = 2;
    private final int cellHeight = 24;
    private final int maxLength = 13;
    private final int displayMode = 2;
    private final int gravityMode = 2;
    private final int maxLines = 3;
    private final int alignMode = 3;
    private final int spinnerCount = 5;
    private final int sizeLimit = 12;
    private final int sortOrder = 1;
    private final int dataVersion = 1;
    private final int layerCount = 2;
    private final int previewCount = 2;
    private final int textPadding = 12;
    private final int maxAlpha = 100;
    /**
     * This is a resource id, not a colour value. Resolve it through resources before use.
     */
    private final int defaultColor = IntegerRes.integerLoQ;
    /**
     * Drawable resource id, copied once when this instance is created.
     */
    private final int defaultIcon = DrawableRes.drawableLoD;
    /**
     * Resource id, not a literal background value.
     */
    private final int defaultBackground = IntegerRes.integerLoS;
    private final int defaultAlpha = 20;
    private final String defaultText = "Touch!";
    private final int touchCount = 3;
    private final int pixelSize = 48;

    /**
     * Per-widget key formats. %04d zero-pads the index, so 7 gives WIDGETID0007; 12345 gives five
     * digits, and -5 gives -005.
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
     * Getters only expose the final fields above.
     */
    public final int getReadPermissionRequestCode() { return flagOne; }
    public final int getWritePermissionRequestCode() { return flagTwo; }
    public final int getDefaultInterval() { return cellHeight; }
    public final boolean getDebugMode() { return debugMode; }
    public final int getInitialWidgetIndex() { return initialWidgetIndex; }
    public final int getDefaultWidgetIndex() { return defaultWidgetIndex; }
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
    public final String getDefaultBackgroundTypeFormat() { return hAlignFormat; }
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

    public final int getDisplayMode() { return displayMode; }
    public final int getGravityMode() { return gravityMode; }
    public final int getMaxLines() { return maxLines; }
    public final int getAlignMode() { return alignMode; }

    public final int getSpinnerCount() { return spinnerCount; }

    public final int getSizeLimit() { return sizeLimit; }
    public final int getSpecialInterval() { return sortOrder; }

    public final int getDataVersion() { return dataVersion; }
    public final int getLayerCount() { return layerCount; }
    public final int getPreviewCount() { return previewCount; }
    public final int getTextPadding() { return textPadding; }

    public final int getMaxLength() { return maxLength; }

    public final int getMaxAlpha() { return maxAlpha; }
    public final int getDefaultColor() { return defaultColor; }
    public final int getDefaultIcon() { return defaultIcon; }
    public final int getDefaultBackground() { return defaultBackground; }
    public final int getDefaultAlpha() { return defaultAlpha; }
    public final String getDefaultText() { return defaultText; }
    public final int getTouchCount() { return touchCount; }

    public final int getPixelSize() { return pixelSize; }
}
