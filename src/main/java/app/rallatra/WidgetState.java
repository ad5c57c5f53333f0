/*
 * Holds one widget's display settings: background colour and shape type, a default image resource,
 * a chosen frame index, text with its colour and size, two alignment values and four paddings. The
 * constructor and reset fill in defaults of zero, empty text and the alignments from
 * WidgetSettings.instance. configure and reconfigure overwrite most fields in one call, and the
 * single setters change one field each. The provider's refreshWidget reads it when drawing.
 */
package app.rallatra;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetState {
	/**
	 * Stays -1 until configure, setWidgetId or setWidgetIdAndPadding sets it; initDefaults does
	 * not touch it, so only reset puts it back to -1.
	 */
	private int widgetId = -1;
	private int backgroundColor;
	private int defaultImageResId;
	/**
	 * refreshWidget treats -1 as no chosen frame and draws the default image; the default here is
	 * 0, which it draws as frame 0.
	 */
	private int imageIndex;
	private int textColor;
	/**
	 * Used as a pixel size when drawn.
	 */
	private int textSize;
	/**
	 * A value of 1 gives a rounded background when drawn; any other value fills the whole image.
	 */
	private int backgroundType;
	private int hAlign;
	private int vAlign;
	private String text = new String();
	private int paddingTop;
	private int paddingLeft;
	private int paddingBottom;
	private int paddingRight;

	public WidgetState() {
		initDefaults();
	}

	/**
	 * The alignments are read from the settings on each call, so reset picks up their current
	 * defaults.
	 */
	private final void initDefaults() {
		backgroundColor = 0;
		defaultImageResId = 0;
		imageIndex = 0;
		textColor = 0;
		textSize = 0;
		backgroundType = 0;
		text = "";
		WidgetSettings settings = WidgetSettings.instance;
		hAlign = settings.getDefaultHAlign();
		vAlign = settings.getDefaultVAlign();
		paddingTop = 0;
		paddingLeft = 0;
		paddingBottom = 0;
		paddingRight = 0;
	}

	public final void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public final void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public final void setBackgroundType(int backgroundType) {
		this.backgroundType = backgroundType;
	}

	public final void setText(String text) {
		Intrinsics.checkNotNullParameter(text, "<set-?>");
		this.text = text;
	}

	public final void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public final void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public final void setVAlign(int vAlign) {
		this.vAlign = vAlign;
	}

	/**
	 * Returns the object to its freshly built state, the id included.
	 */
	public final void reset() {
		widgetId = -1;
		initDefaults();
	}

	public final int getBackgroundColor() {
		return backgroundColor;
	}

	public final int getDefaultImageResId() {
		return defaultImageResId;
	}

	public final int getImageIndex() {
		return imageIndex;
	}

	public final int getHAlign() {
		return hAlign;
	}

	public final int getWidgetId() {
		return widgetId;
	}

	public final int getPaddingBottom() {
		return paddingBottom;
	}

	public final int getPaddingLeft() {
		return paddingLeft;
	}

	public final int getPaddingRight() {
		return paddingRight;
	}

	public final int getPaddingTop() {
		return paddingTop;
	}

	public final int getBackgroundType() {
		return backgroundType;
	}

	public final String getText() {
		return text;
	}

	public final int getTextColor() {
		return textColor;
	}

	public final int getTextSize() {
		return textSize;
	}

	public final int getVAlign() {
		return vAlign;
	}

	// The two requested default values are ignored; the defaults always come from the settings.
	public final void configure(int widgetId, int backgroundColor, int defaultImageResId, int imageIndex,
			int textColor, int textSize, int backgroundType, int requestedHAlign,
			int requestedVAlign, String text) {
		Intrinsics.checkNotNullParameter(text, "text");
		// The paddings are left as they were; setWidgetIdAndPadding or the single padding setters
		// change them.
		this.widgetId = widgetId;
		this.backgroundColor = backgroundColor;
		this.defaultImageResId = defaultImageResId;
		this.imageIndex = imageIndex;
		this.textColor = textColor;
		this.textSize = textSize;
		this.backgroundType = backgroundType;
		WidgetSettings settings = WidgetSettings.instance;
		this.hAlign = settings.getDefaultHAlign();
		this.vAlign = settings.getDefaultVAlign();
		this.text = text;
	}

	// The two requested default values are ignored; the defaults always come from the settings.
	public final void reconfigure(int backgroundColor, int defaultImageResId, int imageIndex,
			int textColor, int textSize, int backgroundType, int requestedHAlign,
			int requestedVAlign, String text) {
		Intrinsics.checkNotNullParameter(text, "text");
		// Works the same as configure except that widgetId is kept.
		this.backgroundColor = backgroundColor;
		this.defaultImageResId = defaultImageResId;
		this.imageIndex = imageIndex;
		this.textColor = textColor;
		this.textSize = textSize;
		this.backgroundType = backgroundType;
		WidgetSettings settings = WidgetSettings.instance;
		this.hAlign = settings.getDefaultHAlign();
		this.vAlign = settings.getDefaultVAlign();
		this.text = text;
	}

	public final void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public final void setDefaultImageResId(int defaultImageResId) {
		this.defaultImageResId = defaultImageResId;
	}

	public final void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
	}

	public final void setHAlign(int hAlign) {
		this.hAlign = hAlign;
	}

	public final void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
	}

	/**
	 * Takes top, left, bottom, right, not the left, top, right, bottom order of
	 * RemoteViews.setViewPadding; for example, (7, 1, 2, 3, 4) sets top 1, left 2, bottom 3, right
	 * 4.
	 */
	public final void setWidgetIdAndPadding(int widgetId, int paddingTop,
			int paddingLeft, int paddingBottom, int paddingRight) {
		this.widgetId = widgetId;
		this.paddingTop = paddingTop;
		this.paddingLeft = paddingLeft;
		this.paddingBottom = paddingBottom;
		this.paddingRight = paddingRight;
	}

	public final void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public final void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
}
