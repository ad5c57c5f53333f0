/*
 * Keeps the settings of a fixed number of home-screen widget slots in one SharedPreferences file,
 * with an in-memory WidgetState array that mirrors it. Each slot's fields are stored under keys
 * built by formatting the slot index into per-field format strings from WidgetSettings. saveSlot
 * and loadSlot must stay in step on keys and value types. Global int settings are read and written
 * through getIntPref and setIntPref, and setIntPref also copies known keys into cached fields.
 * Per-slot timer and count values drive checkUpdate's choice between a special and a normal
 * refresh rhythm. Three parallel 61-entry tables map a position to a color, an icon and a label
 * resource.
 */
package app.rallatra;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import app.ui.DebugLog;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * All instances built from the same context share one preferences file named by getWidgetPrefix.
 * Each instance has its own cached fields, so a value written by another instance is seen through
 * getIntPref but not through those fields.
 */
public final class WidgetStore {

    /**
     * The read side of the store. getIntPref and getStringPref return -1 and "" for keys that were
     * never written.
     */
    private final SharedPreferences prefs;
    /**
     * One editor is reused by every write method. Each write path calls apply, so changes reach
     * disk asynchronously and are visible to prefs reads at once.
     */
    private final SharedPreferences.Editor editor;
    private final Context appContext;
    /**
     * Indexed by slot position 0 to getSlotCount - 1. A widgetId of -1 marks a free slot, and a
     * slot never saved loads as -1 because of getIntPref's default.
     */
    private WidgetState[] slots;
    private String language;
    /**
     * Any value above 0 makes isFinished return true. A never-written key loads as -1 and counts
     * as running.
     */
    private int finishState;
    /**
     * 0 means off and 1 means on. isSoundOn rewrites any other stored value as 1.
     */
    private int soundFlag;
    private int updateFlag;
    /**
     * These cached values are assigned only through setIntPref and the constructor's reads. The
     * constructor's locals named selectInterval and selectUpdateInterval are separate from the
     * fields.
     */
    private int lastWidgetTextSize;
    private int selectId;
    private int imageResolution;
    private int editTextSize;
    private int selectInterval;
    private int selectUpdateInterval;
    private int interval;
    private int updateInterval;
    /**
     * slotIds holds 0 to 60 in order, so a slot id equals its position in the three resource
     * tables.
     */
    private final int[] slotIds;
    private final int[] frameIds;
    private final int[] iconIds;
    private final int[] labelIds;

    /**
     * Steps run in this order: the slot array is built and reloaded from prefs, the global values
     * are read, missing or non-positive values are replaced by defaults and written back, and the
     * resource tables are filled.
     */
    public WidgetStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        appContext = context;
        WidgetSettings settings = WidgetSettings.instance;
        // Mode 0 is Context.MODE_PRIVATE. The file name comes from getWidgetPrefix, so every slot
        // and global key lives in this one file.
        prefs = context.getSharedPreferences(settings.getWidgetPrefix(), 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");

        editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");

        // Stays empty until the language key is read below; a missing key also yields "".
        language = new String();
        int n = settings.getSlotCount();
        slots = new WidgetState[n];
        for (int i = 0; i < n; i++) {
            slots[i] = new WidgetState();
        }

        // initSlots replaces the array built just above with fresh states, and loadAllSlots then
        // overwrites each one from prefs.
        initSlots();
        loadAllSlots();

        WidgetSettings settings2 = WidgetSettings.instance;
        // Keys never written come back as -1. A -1 finishState counts as running, and a -1
        // soundFlag is repaired later by isSoundOn.
        finishState = getIntPref(settings2.getAppFinishAction());
        soundFlag = getIntPref(settings2.getSpeakerOnOffKey());
        updateFlag = getIntPref(settings2.getUpdateFlagKey());
        lastWidgetTextSize = getIntPref(settings2.getLastWidgetTextSizeKey());
        language = getStringPref(settings2.getLanguageKey());
        selectId = getIntPref(settings2.getSelectIdKey());

        imageResolution = getIntPref(settings2.getImageResolutionKey());
        // Both a missing key (-1) and a stored 0 take the default. setIntPref writes it and also
        // sets imageResolution again.
        if (imageResolution <= 0) {
            imageResolution = settings2.getDefaultImageResolution();
            setIntPref(settings2.getImageResolutionKey(), imageResolution);
        }
        editTextSize = getIntPref(settings2.getEditTextSizeKey());
        if (editTextSize <= 0) {
            editTextSize = settings2.getDefaultEditTextSize();
            setIntPref(settings2.getEditTextSizeKey(), editTextSize);
        }

        // The select key holds the chosen interval, and the plain interval key holds the active
        // one that checkUpdate switches between special and chosen values. Each construction
        // resets the active value to the chosen one. For example, a stored select value of 5
        // copies 5 into the interval key. A missing one writes the default into both keys.
        int selectInterval = getIntPref(settings2.getSelectIntervalKey());
        if (selectInterval <= 0) {
            setIntPref(settings2.getSelectIntervalKey(), settings2.getDefaultInterval());
            setIntPref(settings2.getIntervalKey(), settings2.getDefaultInterval());
        } else {
            setIntPref(settings2.getIntervalKey(), getIntPref(settings2.getSelectIntervalKey()));
        }

        // Same pattern as the interval above. When nothing is chosen, both update-interval keys
        // start at getUpdateIntervalOption2.
        int selectUpdateInterval = getIntPref(settings2.getSelectUpdateIntervalKey());
        if (selectUpdateInterval <= 0) {
            setIntPref(settings2.getSelectUpdateIntervalKey(), settings2.getUpdateIntervalOption2());
            setIntPref(settings2.getUpdateIntervalKey(), settings2.getUpdateIntervalOption2());
        } else {
            setIntPref(settings2.getUpdateIntervalKey(), getIntPref(settings2.getSelectUpdateIntervalKey()));
        }

        // Reread after the assignment above. A missing last text size falls back to the default
        // text size, and lastWidgetTextSize follows it.
        int lastTextSize = getIntPref(settings2.getLastWidgetTextSizeKey());
        if (lastTextSize <= 0) {
            lastWidgetTextSize = settings2.getDefaultTextSize();
            // Persisting the default means later getIntPref reads, as in updateSlot, see a
            // positive size.
            setIntPref(settings2.getLastWidgetTextSizeKey(), settings2.getDefaultTextSize());
        }
        // Flushes anything still pending on the shared editor, although each setIntPref above has
        // already applied its own write.
        editor.apply();

        // The identity table: slotIds[i] == i. findSlotPos and indexOfId therefore return the id
        // itself for 0..60 and 0 for anything else.
        int[] ids = new int[61];
        for (int i = 0; i < 61; i++) {
            ids[i] = i;
        }
        slotIds = ids;

        // frameIds, iconIds and labelIds are parallel to slotIds. Each needs exactly 61 entries in
        // the same order, because lookups index them all at one position.
        int[] colors = new int[61];
        // Position i holds the color resource for slot id i. indexOfFrame searches this table in
        // reverse, from resource to position.
        colors[0] = DrawableRes.color0;
        colors[1] = DrawableRes.color1;
        colors[2] = DrawableRes.color2;
        colors[3] = DrawableRes.color3;
        colors[4] = DrawableRes.color4;
        colors[5] = DrawableRes.color5;
        colors[6] = DrawableRes.color6;
        colors[7] = DrawableRes.color7;
        colors[8] = DrawableRes.color8;
        colors[9] = DrawableRes.color9;
        colors[10] = DrawableRes.color10;
        colors[11] = DrawableRes.color11;
        colors[12] = DrawableRes.color12;
        colors[13] = DrawableRes.color13;
        colors[14] = DrawableRes.color14;
        colors[15] = DrawableRes.color15;
        colors[16] = DrawableRes.color16;
        colors[17] = DrawableRes.color17;
        colors[18] = DrawableRes.color18;
        colors[19] = DrawableRes.color19;
        colors[20] = DrawableRes.color20;
        colors[21] = DrawableRes.color21;
        colors[22] = DrawableRes.color22;
        colors[23] = DrawableRes.color23;
        colors[24] = DrawableRes.color24;
        colors[25] = DrawableRes.color25;
        colors[26] = DrawableRes.color26;
        colors[27] = DrawableRes.color27;
        colors[28] = DrawableRes.color28;
        colors[29] = DrawableRes.color29;
        colors[30] = DrawableRes.color30;
        colors[31] = DrawableRes.color31;
        colors[32] = DrawableRes.color32;
        colors[33] = DrawableRes.color33;
        colors[34] = DrawableRes.color34;
        colors[35] = DrawableRes.color35;
        colors[36] = DrawableRes.color36;
        colors[37] = DrawableRes.color37;
        colors[38] = DrawableRes.color38;
        colors[39] = DrawableRes.color39;
        colors[40] = DrawableRes.color40;
        colors[41] = DrawableRes.color41;
        colors[42] = DrawableRes.color42;
        colors[43] = DrawableRes.color43;
        colors[44] = DrawableRes.color44;
        colors[45] = DrawableRes.color45;
        colors[46] = DrawableRes.color46;
        colors[47] = DrawableRes.color47;
        colors[48] = DrawableRes.color48;
        colors[49] = DrawableRes.color49;
        colors[50] = DrawableRes.color50;
        colors[51] = DrawableRes.color51;
        colors[52] = DrawableRes.color52;
        colors[53] = DrawableRes.color53;
        colors[54] = DrawableRes.color54;
        colors[55] = DrawableRes.color55;
        colors[56] = DrawableRes.color56;
        colors[57] = DrawableRes.color57;
        colors[58] = DrawableRes.color58;
        colors[59] = DrawableRes.color59;
        colors[60] = DrawableRes.color60;
        frameIds = colors;

        int[] icons = new int[61];
        // Icon resource for each position, read by getIconId and getIconForSlot.
        icons[0] = DrawableRes.icon0;
        icons[1] = DrawableRes.icon1;
        icons[2] = DrawableRes.icon2;
        icons[3] = DrawableRes.icon3;
        icons[4] = DrawableRes.icon4;
        icons[5] = DrawableRes.icon5;
        icons[6] = DrawableRes.icon6;
        icons[7] = DrawableRes.icon7;
        icons[8] = DrawableRes.icon8;
        icons[9] = DrawableRes.icon9;
        icons[10] = DrawableRes.icon10;
        icons[11] = DrawableRes.icon11;
        icons[12] = DrawableRes.icon12;
        icons[13] = DrawableRes.icon13;
        icons[14] = DrawableRes.icon14;
        icons[15] = DrawableRes.icon15;
        icons[16] = DrawableRes.icon16;
        icons[17] = DrawableRes.icon17;
        icons[18] = DrawableRes.icon18;
        icons[19] = DrawableRes.icon19;
        icons[20] = DrawableRes.icon20;
        icons[21] = DrawableRes.icon21;
        icons[22] = DrawableRes.icon22;
        icons[23] = DrawableRes.icon23;
        icons[24] = DrawableRes.icon24;
        icons[25] = DrawableRes.icon25;
        icons[26] = DrawableRes.icon26;
        icons[27] = DrawableRes.icon27;
        icons[28] = DrawableRes.icon28;
        icons[29] = DrawableRes.icon29;
        icons[30] = DrawableRes.icon30;
        icons[31] = DrawableRes.icon31;
        icons[32] = DrawableRes.icon32;
        icons[33] = DrawableRes.icon33;
        icons[34] = DrawableRes.icon34;
        icons[35] = DrawableRes.icon35;
        icons[36] = DrawableRes.icon36;
        icons[37] = DrawableRes.icon37;
        icons[38] = DrawableRes.icon38;
        icons[39] = DrawableRes.icon39;
        icons[40] = DrawableRes.icon40;
        icons[41] = DrawableRes.icon41;
        icons[42] = DrawableRes.icon42;
        icons[43] = DrawableRes.icon43;
        icons[44] = DrawableRes.icon44;
        icons[45] = DrawableRes.icon45;
        icons[46] = DrawableRes.icon46;
        icons[47] = DrawableRes.icon47;
        icons[48] = DrawableRes.icon48;
        icons[49] = DrawableRes.icon49;
        icons[50] = DrawableRes.icon50;
        icons[51] = DrawableRes.icon51;
        icons[52] = DrawableRes.icon52;
        icons[53] = DrawableRes.icon53;
        icons[54] = DrawableRes.icon54;
        icons[55] = DrawableRes.icon55;
        icons[56] = DrawableRes.icon56;
        icons[57] = DrawableRes.icon57;
        icons[58] = DrawableRes.icon58;
        icons[59] = DrawableRes.icon59;
        icons[60] = DrawableRes.icon60;
        iconIds = icons;

        int[] labels = new int[61];
        // String resource ids, resolved through appContext.getString in getLabel.
        labels[0] = ResIds.label0;
        labels[1] = ResIds.label1;
        labels[2] = ResIds.label2;
        labels[3] = ResIds.label3;
        labels[4] = ResIds.label4;
        labels[5] = ResIds.label5;
        labels[6] = ResIds.label6;
        labels[7] = ResIds.label7;
        labels[8] = ResIds.label8;
        labels[9] = ResIds.label9;
        labels[10] = ResIds.label10;
        labels[11] = ResIds.label11;
        labels[12] = ResIds.label12;
        labels[13] = ResIds.label13;
        labels[14] = ResIds.label14;
        labels[15] = ResIds.label15;
        labels[16] = ResIds.label16;
        labels[17] = ResIds.label17;
        labels[18] = ResIds.label18;
        labels[19] = ResIds.label19;
        labels[20] = ResIds.label20;
        labels[21] = ResIds.label21;
        labels[22] = ResIds.label22;
        labels[23] = ResIds.label23;
        labels[24] = ResIds.label24;
        labels[25] = ResIds.label25;
        labels[26] = ResIds.label26;
        labels[27] = ResIds.label27;
        labels[28] = ResIds.label28;
        labels[29] = ResIds.label29;
        labels[30] = ResIds.label30;
        labels[31] = ResIds.label31;
        labels[32] = ResIds.label32;
        labels[33] = ResIds.label33;
        labels[34] = ResIds.label34;
        labels[35] = ResIds.label35;
        labels[36] = ResIds.label36;
        labels[37] = ResIds.label37;
        labels[38] = ResIds.label38;
        labels[39] = ResIds.label39;
        labels[40] = ResIds.label40;
        labels[41] = ResIds.label41;
        labels[42] = ResIds.label42;
        labels[43] = ResIds.label43;
        labels[44] = ResIds.label44;
        labels[45] = ResIds.label45;
        labels[46] = ResIds.label46;
        labels[47] = ResIds.label47;
        labels[48] = ResIds.label48;
        labels[49] = ResIds.label49;
        labels[50] = ResIds.label50;
        labels[51] = ResIds.label51;
        labels[52] = ResIds.label52;
        labels[53] = ResIds.label53;
        labels[54] = ResIds.label54;
        labels[55] = ResIds.label55;
        labels[56] = ResIds.label56;
        labels[57] = ResIds.label57;
        labels[58] = ResIds.label58;
        labels[59] = ResIds.label59;
        labels[60] = ResIds.label60;
        labelIds = labels;
    }

    /**
     * Writes the fourteen fields of slots[index] under keys formed from the slot index, then
     * applies once at the end. loadSlot reads the same keys with matching types. text is the only
     * value stored with putString. A key written as a string and read with getInt makes
     * SharedPreferences throw a ClassCastException, so both methods must change together.
     */
    private final void saveSlot(int index) {
        WidgetSettings settings = WidgetSettings.instance;
        // Arrays.copyOf wraps the index in a one-element varargs array. The resulting key, not the
        // slot's widget id, ties the stored value to a position.
        String format = String.format(Locale.getDefault(), settings.getWidgetIdFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        editor.putInt(format, slots[index].getWidgetId());

        String format2 = String.format(Locale.getDefault(), settings.getBaseColorFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
        editor.putInt(format2, slots[index].getBackgroundColor());

        String format3 = String.format(Locale.getDefault(), settings.getBaseImageFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
        editor.putInt(format3, slots[index].getDefaultImageResId());

        String format4 = String.format(Locale.getDefault(), settings.getBaseImageIndexFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format4, "format(...)");
        editor.putInt(format4, slots[index].getImageIndex());

        String format5 = String.format(Locale.getDefault(), settings.getTextColorFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format5, "format(...)");
        editor.putInt(format5, slots[index].getTextColor());

        String format6 = String.format(Locale.getDefault(), settings.getTextSizeFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format6, "format(...)");
        editor.putInt(format6, slots[index].getTextSize());

        String format7 = String.format(Locale.getDefault(), settings.getRoundRectFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format7, "format(...)");
        // The background type is stored under the getRoundRectFormat key; loadSlot reads it back
        // from that key into setBackgroundType.
        editor.putInt(format7, slots[index].getBackgroundType());

        String format8 = String.format(Locale.getDefault(), settings.getTextFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format8, "format(...)");
        editor.putString(format8, slots[index].getText());

        String format9 = String.format(Locale.getDefault(), settings.getVAlignFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format9, "format(...)");
        editor.putInt(format9, slots[index].getVAlign());

        String format10 = String.format(Locale.getDefault(), settings.getHAlignFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format10, "format(...)");
        editor.putInt(format10, slots[index].getHAlign());

        String format11 = String.format(Locale.getDefault(), settings.getPaddingTopFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format11, "format(...)");
        editor.putInt(format11, slots[index].getPaddingTop());

        String format12 = String.format(Locale.getDefault(), settings.getPaddingLeftFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format12, "format(...)");
        editor.putInt(format12, slots[index].getPaddingLeft());

        String format13 = String.format(Locale.getDefault(), settings.getPaddingBottomFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format13, "format(...)");
        editor.putInt(format13, slots[index].getPaddingBottom());

        String format14 = String.format(Locale.getDefault(), settings.getPaddingRightFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format14, "format(...)");
        editor.putInt(format14, slots[index].getPaddingRight());

        editor.apply();
    }

    /**
     * The per-slot countdown used by decrementSlotTimer. It is written and applied immediately and
     * is not part of saveSlot's fields.
     */
    private final void saveSlotTimer(int index, int value) {
        String format = String.format(Locale.getDefault(), WidgetSettings.instance.getIntervalCountFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        editor.putInt(format, value).apply();
    }

    /**
     * The per-slot counter used by decrementSlotCount, stored under the getUpdateFlagFormat key
     * and applied immediately.
     */
    private final void saveSlotCount(int index, int value) {
        String format = String.format(Locale.getDefault(), WidgetSettings.instance.getUpdateFlagFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        editor.putInt(format, value).apply();
    }

    /**
     * Linear scan over the getSlotCount slots; -1 means not registered. Passing -1 as widgetId
     * matches the first empty slot, because -1 is also the empty marker.
     */
    private final int slotIndex(int widgetId) {
        int slotCount = WidgetSettings.instance.getSlotCount();
        for (int i = 0; i < slotCount; i++) {
            if (slots[i].getWidgetId() == widgetId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A single pass either finds the slot holding widgetId and reconfigures it, or remembers the
     * first slot whose id is -1. If nothing matched, that free slot is claimed with configure,
     * which also sets the id. The result is false only when the id is absent and no slot is free.
     * For example, with ids [7, -1, -1], writing 9 fills slot 1. Note that reconfigure and
     * configure take hAlign, vAlign, text while this method takes text, hAlign, vAlign.
     */
    private final boolean writeSlot(int widgetId, int backgroundColor, int defaultImageResId, int imageIndex, int textColor, int textSize, int backgroundType, String text, int hAlign, int vAlign) {
        boolean updated;
        int i = WidgetSettings.instance.getSlotCount();
        int i2 = 0;
        int firstEmpty = -1;
        boolean found = false;

        while (true) {
            // Reaching the end means no slot matched. found is still false here, so the free-slot
            // branch below decides the result.
            if (i2 >= i) {
                updated = found;
                break;
            }
            if (slots[i2].getWidgetId() == widgetId) {
                slots[i2].reconfigure(backgroundColor, defaultImageResId, imageIndex, textColor, textSize, backgroundType, hAlign, vAlign, text);
                saveSlot(i2);
                updated = true;
                break;
            }
            // Only the first free slot is recorded, so new widgets fill the lowest free position.
            if (firstEmpty == -1 && slots[i2].getWidgetId() == -1) {
                firstEmpty = i2;
            }
            i2++;
        }

        if (!updated && firstEmpty != -1) {
            slots[firstEmpty].configure(widgetId, backgroundColor, defaultImageResId, imageIndex, textColor, textSize, backgroundType, hAlign, vAlign, text);
            saveSlot(firstEmpty);
            return true;
        }
        return updated;
    }

    /**
     * Keeps the RGB channels of color and replaces its alpha. For example, alpha 0x80 on
     * 0xFF112233 gives 0x80112233.
     */
    private final int withAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Turns a color resource id into an ARGB int through ContextCompat.getColor, which resolves it
     * against the given context's resources.
     */
    private final int resolveColor(Context context, int colorResId) {
        context.getResources();
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * Requires slots to already hold getSlotCount states, because loadSlot writes into existing
     * elements instead of creating them.
     */
    private final void loadAllSlots() {
        int slotCount = WidgetSettings.instance.getSlotCount();
        for (int i = 0; i < slotCount; i++) {
            loadSlot(i);
        }
    }

    /**
     * Mirror of saveSlot. Missing int keys load as -1 and missing text as "", so a slot never
     * saved ends up with widgetId -1 and reads as free.
     */
    private final void loadSlot(int index) {
        WidgetSettings settings = WidgetSettings.instance;
        String format = String.format(Locale.getDefault(), settings.getWidgetIdFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        slots[index].setWidgetId(getIntPref(format));

        String format2 = String.format(Locale.getDefault(), settings.getBaseColorFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
        slots[index].setBackgroundColor(getIntPref(format2));

        String format3 = String.format(Locale.getDefault(), settings.getBaseImageFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
        slots[index].setDefaultImageResId(getIntPref(format3));

        String format4 = String.format(Locale.getDefault(), settings.getBaseImageIndexFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format4, "format(...)");
        slots[index].setImageIndex(getIntPref(format4));

        String format5 = String.format(Locale.getDefault(), settings.getTextColorFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format5, "format(...)");
        slots[index].setTextColor(getIntPref(format5));

        String format6 = String.format(Locale.getDefault(), settings.getTextSizeFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format6, "format(...)");
        slots[index].setTextSize(getIntPref(format6));

        String format7 = String.format(Locale.getDefault(), settings.getRoundRectFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format7, "format(...)");
        slots[index].setBackgroundType(getIntPref(format7));

        String format8 = String.format(Locale.getDefault(), settings.getTextFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format8, "format(...)");
        slots[index].setText(getStringPref(format8));

        String format9 = String.format(Locale.getDefault(), settings.getVAlignFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format9, "format(...)");
        slots[index].setVAlign(getIntPref(format9));

        String format10 = String.format(Locale.getDefault(), settings.getHAlignFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format10, "format(...)");
        slots[index].setHAlign(getIntPref(format10));

        String format11 = String.format(Locale.getDefault(), settings.getPaddingTopFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format11, "format(...)");
        slots[index].setPaddingTop(getIntPref(format11));

        String format12 = String.format(Locale.getDefault(), settings.getPaddingLeftFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format12, "format(...)");
        slots[index].setPaddingLeft(getIntPref(format12));

        String format13 = String.format(Locale.getDefault(), settings.getPaddingBottomFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format13, "format(...)");
        slots[index].setPaddingBottom(getIntPref(format13));

        String format14 = String.format(Locale.getDefault(), settings.getPaddingRightFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format14, "format(...)");
        slots[index].setPaddingRight(getIntPref(format14));
    }

    /**
     * Returns -1 when the slot's timer was never written.
     */
    private final int loadSlotTimer(int index) {
        String format = String.format(Locale.getDefault(), WidgetSettings.instance.getIntervalCountFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return getIntPref(format);
    }

    /**
     * Returns -1 when the slot's counter was never written.
     */
    private final int loadSlotCount(int index) {
        String format = String.format(Locale.getDefault(), WidgetSettings.instance.getUpdateFlagFormat(), Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return getIntPref(format);
    }

    /**
     * Builds a fresh array of getSlotCount default states and assigns it to slots. The second loop
     * fills the same positions with new default states again.
     */
    private final void initSlots() {
        int slotCount = WidgetSettings.instance.getSlotCount();
        WidgetState[] states = new WidgetState[slotCount];
        for (int i = 0; i < slotCount; i++) {
            states[i] = new WidgetState();
        }
        slots = states;

        for (int i2 = 0; i2 < slotCount; i2++) {
            slots[i2] = new WidgetState();
        }
    }

    /**
     * Read, subtract one, write back. Returns true once the stored value is 0 or below. For
     * example, 1 becomes 0 and returns true, while a never-written -1 becomes -2 and also returns
     * true. An unregistered widgetId writes nothing and returns false.
     */
    public final boolean decrementSlotTimer(int widgetId) {
        boolean expired = false;
        int idx = slotIndex(widgetId);
        if (idx != -1) {
            int remaining = loadSlotTimer(idx) - 1;
            saveSlotTimer(idx, remaining);
            expired = remaining <= 0;
        }
        return expired;
    }

    /**
     * An unregistered id gets a detached default state from getSlot and returns false. Otherwise
     * the result is true when any of the four paddings is non-zero.
     */
    public final boolean hasSlotData(int widgetId) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() == -1) {
            return false;
        }
        return slot.getPaddingTop() != 0 || slot.getPaddingLeft() != 0 || slot.getPaddingBottom() != 0 || slot.getPaddingRight() != 0;
    }

    /**
     * Returns true while the decremented count stays above 0. For example, 2 gives 1 and true, and
     * 1 gives 0 and false. Each call keeps lowering the stored value, so it goes negative once
     * exhausted.
     */
    public final boolean decrementSlotCount(int widgetId) {
        boolean nonZero = false;
        int idx = slotIndex(widgetId);
        if (idx != -1) {
            int count = loadSlotCount(idx) - 1;
            saveSlotCount(idx, count);
            nonZero = count > 0;
        }
        return nonZero;
    }

    /**
     * The answer comes from the cached finishState, which markFinished, markRunning and setIntPref
     * keep in step with the stored key.
     */
    public final boolean isFinished() {
        WidgetSettings settings = WidgetSettings.instance;
        getIntPref(settings.getAppFinishAction());
        if (finishState > 0) {
            DebugLog.instance.logIfEnabled(settings.getDebugMode(), "isfinish()->true");
            return true;
        }
        DebugLog.instance.logIfEnabled(settings.getDebugMode(), "isfinish()->false");
        return false;
    }

    /**
     * While the slot's count is still positive, the active interval keys are switched to the
     * special values, and true is returned only when the remaining count is odd. For example, 4
     * gives 3 and true, 3 gives 2 and false, 2 gives 1 and true, and 1 gives 0 and drops into the
     * normal branch. In the normal branch the chosen intervals are restored and the slot timer
     * counts down. On expiry the timer is reloaded and true is returned.
     */
    public final boolean checkUpdate(int widgetId) {
        if (decrementSlotCount(widgetId)) {
            WidgetSettings settings = WidgetSettings.instance;
            setIntPref(settings.getIntervalKey(), settings.getSpecialInterval());
            setIntPref(settings.getUpdateIntervalKey(), settings.getSpecialUpdateInterval());
            // decrementSlotCount returned true only because it found the slot, so this lookup
            // succeeds. The check still guards the index use.
            int idx = slotIndex(widgetId);
            if (idx != -1) {
                DebugLog log = DebugLog.instance;
                log.logWithCaller("isupdate()->special(" + widgetId + ") times:" + loadSlotCount(idx));
                // Reads the count just saved by decrementSlotCount, so the parity is that of the
                // remaining count.
                if (loadSlotCount(idx) % 2 != 0) {
                    log.logWithCaller("isupdate()->true");
                    return true;
                }
            }
        } else {
            WidgetSettings settings2 = WidgetSettings.instance;
            setIntPref(settings2.getIntervalKey(), getIntPref(settings2.getSelectIntervalKey()));
            setIntPref(settings2.getUpdateIntervalKey(), getIntPref(settings2.getSelectUpdateIntervalKey()));
            if (decrementSlotTimer(widgetId)) {
                // nextInt(2) yields 0 or 1, so the next countdown is the update interval or one
                // more. For example, an interval of 4 gives a timer of 4 or 5.
                int rnd = new Random().nextInt(2);
                DebugLog.instance.logWithCaller("isupdate()->true(" + widgetId + ") :+" + rnd);
                // Reads the update-interval key that was set from the select key a few lines
                // above, not the special value.
                setSlotTimer(widgetId, getIntPref(settings2.getUpdateIntervalKey()) + rnd);
                return true;
            }
            DebugLog.instance.logIfEnabled(settings2.getDebugMode(), "isupdate()->false(" + widgetId + ")");
        }
        return false;
    }

    /**
     * Returns the live array element, so changes made to it alter the cache but reach prefs only
     * through saveSlot. An unknown id gets a new detached state that callers recognise by its
     * widgetId of -1.
     */
    public final WidgetState getSlot(int widgetId) {
        int idx = slotIndex(widgetId);
        if (idx != -1) {
            return slots[idx];
        }
        return new WidgetState();
    }

    /**
     * The slot getters below share this shape: the stored field for a registered widget, otherwise
     * 0, or an empty string for text.
     */
    public final int getSlotBackgroundColor(int widgetId) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return slot.getBackgroundColor();
        }
        return 0;
    }

    public final int getSlotImageIndex(int widgetId) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return slot.getImageIndex();
        }
        return 0;
    }

    public final int getSlotHAlign(int widgetId) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return slot.getHAlign();
        }
        return 0;
    }

    public final String getSlotText(int widgetId) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return slot.getText();
        }
        return new String();
    }

    public final int getSlotTextColor(int widgetId) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return slot.getTextColor();
        }
        return 0;
    }

    public final int getSlotVAlign(int widgetId) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return slot.getVAlign();
        }
        return 0;
    }

    /**
     * Persists first and then copies the value into the cached field whose key matches. compareTo
     * == 0 is string equality here, and the first matching branch wins. Keys outside this list,
     * such as per-slot keys, are only persisted.
     */
    public final void setIntPref(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "idStr");
        editor.putInt(key, value).apply();

        WidgetSettings settings = WidgetSettings.instance;
        if (key.compareTo(settings.getAppFinishAction()) == 0) {
            finishState = value;
        } else if (key.compareTo(settings.getSpeakerOnOffKey()) == 0) {
            soundFlag = value;
        } else if (key.compareTo(settings.getUpdateFlagKey()) == 0) {
            updateFlag = value;
        } else if (key.compareTo(settings.getSelectIdKey()) == 0) {
            selectId = value;
        } else if (key.compareTo(settings.getSelectIntervalKey()) == 0) {
            selectInterval = value;
        } else if (key.compareTo(settings.getSelectUpdateIntervalKey()) == 0) {
            selectUpdateInterval = value;
        } else if (key.compareTo(settings.getIntervalKey()) == 0) {
            interval = value;
        } else if (key.compareTo(settings.getUpdateIntervalKey()) == 0) {
            updateInterval = value;
        } else if (key.compareTo(settings.getImageResolutionKey()) == 0) {
            imageResolution = value;
        } else if (key.compareTo(settings.getEditTextSizeKey()) == 0) {
            editTextSize = value;
        } else if (key.compareTo(settings.getLastWidgetTextSizeKey()) == 0) {
            lastWidgetTextSize = value;
        }
    }

    /**
     * Only the language key is mirrored into its field; other keys are just persisted.
     */
    public final void setStringPref(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "idStr");
        Intrinsics.checkNotNullParameter(value, "data");
        editor.putString(key, value).apply();

        if (key.compareTo(WidgetSettings.instance.getLanguageKey()) == 0) {
            language = value;
        }
    }

    /**
     * An unregistered widgetId leaves prefs untouched.
     */
    public final void setSlotTimer(int widgetId, int value) {
        int idx = slotIndex(widgetId);
        if (idx != -1) {
            saveSlotTimer(idx, value);
        }
    }

    /**
     * Sets the active interval to the special value and gives every slot, free or not, the special
     * timer and count. checkUpdate then starts in its special branch. The update-interval key is
     * left alone here and is switched by checkUpdate.
     */
    public final void resetSlots() {
        WidgetSettings settings = WidgetSettings.instance;
        setIntPref(settings.getIntervalKey(), settings.getSpecialInterval());

        int slotCount = settings.getSlotCount();
        for (int i = 0; i < slotCount; i++) {
            saveSlotTimer(i, settings.getSpecialUpdateInterval());
            saveSlotCount(i, settings.getSpecialUpdateCount());
        }
        DebugLog.instance.logIfEnabled(WidgetSettings.instance.getDebugMode(), "setUpdate()");
    }

    /**
     * Registers widgetId with default looks, or resets it if already present. Colors are resolved
     * from resources. The text size is the last one saved by setSlotTextSize or the constructor's
     * default. The result is false only when the id is new and every slot is taken.
     */
    public final boolean updateSlot(int widgetId) {
        Context ctx = appContext;
        WidgetSettings settings = WidgetSettings.instance;
        return writeSlot(widgetId, resolveColor(ctx, settings.getDefaultBackgroundColor()), settings.getDefaultImageResId(), settings.getDefaultImageIndex(), resolveColor(appContext, settings.getDefaultTextColor()), getIntPref(settings.getLastWidgetTextSizeKey()), settings.getDefaultBackgroundType(), settings.getDefaultText(), settings.getDefaultHAlign(), settings.getDefaultVAlign());
    }

    /**
     * Read-modify-write through writeSlot with one field replaced. An unregistered id returns
     * false without claiming a slot, unlike updateSlot.
     */
    public final boolean setSlotBackgroundColor(int widgetId, int backgroundColor) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return writeSlot(widgetId, backgroundColor, slot.getDefaultImageResId(), slot.getImageIndex(), slot.getTextColor(), slot.getTextSize(), slot.getBackgroundType(), slot.getText(), slot.getHAlign(), slot.getVAlign());
        }
        return false;
    }

    /**
     * Replaces both the default image resource and the image index; the other fields are copied
     * from the current slot.
     */
    public final boolean setSlotFrame(int widgetId, int newDefaultImage, int newIndex) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return writeSlot(widgetId, slot.getBackgroundColor(), newDefaultImage, newIndex, slot.getTextColor(), slot.getTextSize(), slot.getBackgroundType(), slot.getText(), slot.getHAlign(), slot.getVAlign());
        }
        return false;
    }

    /**
     * Same scan as writeSlot, but only the id and the four paddings are passed to the slot. Unlike
     * the other setters, an unknown id claims the first free slot, and the result is false only
     * when none is free.
     */
    public final boolean setSlotPadding(int widgetId, int paddingTop, int paddingLeft, int paddingBottom, int paddingRight) {
        int slotCount = WidgetSettings.instance.getSlotCount();
        int idx = 0;
        boolean found = false;
        int firstEmpty = -1;

        while (true) {
            if (idx >= slotCount) {
                break;
            }
            if (slots[idx].getWidgetId() == widgetId) {
                slots[idx].setWidgetIdAndPadding(widgetId, paddingTop, paddingLeft, paddingBottom, paddingRight);
                saveSlot(idx);
                found = true;
                break;
            }
            if (firstEmpty == -1 && slots[idx].getWidgetId() == -1) {
                firstEmpty = idx;
            }
            idx++;
        }

        if (!found && firstEmpty != -1) {
            slots[firstEmpty].setWidgetIdAndPadding(widgetId, paddingTop, paddingLeft, paddingBottom, paddingRight);
            saveSlot(firstEmpty);
            return true;
        }
        return found;
    }

    /**
     * Only the background type changes; every other field is copied back unchanged.
     */
    public final boolean setSlotBackgroundType(int widgetId, int newBackgroundType) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return writeSlot(widgetId, slot.getBackgroundColor(), slot.getDefaultImageResId(), slot.getImageIndex(), slot.getTextColor(), slot.getTextSize(), newBackgroundType, slot.getText(), slot.getHAlign(), slot.getVAlign());
        }
        return false;
    }

    /**
     * Resolves the resource against the given context, not appContext, then applies the alpha. For
     * example, alpha 0x40 on an opaque color makes it about a quarter opaque.
     */
    public final int getTintedColor(Context context, int alpha, int colorResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        int base = resolveColor(context, colorResId);
        return withAlpha(alpha, base);
    }

    /**
     * Writes the new text through writeSlot; an unregistered id returns false and nothing is
     * stored.
     */
    public final boolean setSlotText(int widgetId, String newText) {
        Intrinsics.checkNotNullParameter(newText, "text");
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return writeSlot(widgetId, slot.getBackgroundColor(), slot.getDefaultImageResId(), slot.getImageIndex(), slot.getTextColor(), slot.getTextSize(), slot.getBackgroundType(), newText, slot.getHAlign(), slot.getVAlign());
        }
        return false;
    }

    /**
     * Replaces only the text color, copying every other field from the current slot.
     */
    public final boolean setSlotTextColor(int widgetId, int newTextColor) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            return writeSlot(widgetId, slot.getBackgroundColor(), slot.getDefaultImageResId(), slot.getImageIndex(), newTextColor, slot.getTextSize(), slot.getBackgroundType(), slot.getText(), slot.getHAlign(), slot.getVAlign());
        }
        return false;
    }

    /**
     * Clears every registered slot whose widget id is not in keepIds, so an empty array clears
     * them all. The first loop only builds the debug line. For example, ids {3, 8} give "cleaner
     * id:3/8/". The check costs one pass over keepIds per registered slot.
     */
    public final void cleanupSlots(int[] keepIds) {
        Intrinsics.checkNotNullParameter(keepIds, "ids");

        String logPrefix = "cleaner id:";
        for (int id : keepIds) {
            logPrefix = String.format(Locale.getDefault(), "%s%d/", Arrays.copyOf(new Object[]{logPrefix, Integer.valueOf(id)}, 2));
            Intrinsics.checkNotNullExpressionValue(logPrefix, "format(...)");
        }

        DebugLog log = DebugLog.instance;
        WidgetSettings settings = WidgetSettings.instance;
        log.logIfEnabled(settings.getDebugMode(), logPrefix);

        int slotCount = settings.getSlotCount();
        for (int i = 0; i < slotCount; i++) {
            if (slots[i].getWidgetId() != -1) {
                boolean keep = false;
                for (int id : keepIds) {
                    if (slots[i].getWidgetId() == id) {
                        keep = true;
                        break;
                    }
                }
                if (!keep) {
                    DebugLog.instance.logIfEnabled(WidgetSettings.instance.getDebugMode(), "delete id : " + slots[i].getWidgetId());
                    // clearSlot finds the slot again by id and persists its reset state.
                    clearSlot(slots[i].getWidgetId());
                }
            }
        }
    }

    /**
     * The new size is also saved as the last text size, so widgets later set up by updateSlot
     * start at this size. That pref is written only for registered widgets.
     */
    public final boolean setSlotTextSize(int widgetId, int newTextSize) {
        WidgetState slot = getSlot(widgetId);
        if (slot.getWidgetId() != -1) {
            setIntPref(WidgetSettings.instance.getLastWidgetTextSizeKey(), newTextSize);
            return writeSlot(widgetId, slot.getBackgroundColor(), slot.getDefaultImageResId(), slot.getImageIndex(), slot.getTextColor(), newTextSize, slot.getBackgroundType(), slot.getText(), slot.getHAlign(), slot.getVAlign());
        }
        return false;
    }

    /**
     * The reset state is written back over the slot's keys, so the cleared values persist across
     * reloads. Unknown ids do nothing.
     */
    public final void clearSlot(int widgetId) {
        int idx = slotIndex(widgetId);
        if (idx != -1) {
            slots[idx].reset();
            saveSlot(idx);
        }
    }

    /**
     * setIntPref writes 0 to the speaker key and sets soundFlag again to the same value.
     */
    public final void setSoundOff() {
        soundFlag = 0;
        WidgetSettings settings = WidgetSettings.instance;
        setIntPref(settings.getSpeakerOnOffKey(), soundFlag);
    }

    /**
     * 99 is above 0, so isFinished returns true until markRunning stores 0.
     */
    public final void markFinished() {
        finishState = 99;
        WidgetSettings settings = WidgetSettings.instance;
        setIntPref(settings.getAppFinishAction(), finishState);
        DebugLog.instance.logIfEnabled(settings.getDebugMode(), "common.finish()");
    }

    public final void setSoundOn() {
        soundFlag = 1;
        WidgetSettings settings = WidgetSettings.instance;
        setIntPref(settings.getSpeakerOnOffKey(), soundFlag);
    }

    public final void beginFirstUpdate() {
        WidgetSettings settings = WidgetSettings.instance;
        // resetSlots first, so the first-update timer of 3 is not overwritten.
        resetSlots();
        int slotCount = settings.getSlotCount();
        for (int i = 0; i < slotCount; i++) {
            // Each timer now counts down in three calls of decrementSlotTimer: 3 to 2, 2 to 1,
            // then 1 to 0, which returns true.
            saveSlotTimer(i, 3);
        }
        DebugLog.instance.logIfEnabled(WidgetSettings.instance.getDebugMode(), "firstupdate()");
    }

    /**
     * Storing 0 makes isFinished return false, and a later construction reads 0 back into
     * finishState.
     */
    public final void markRunning() {
        finishState = 0;
        WidgetSettings settings = WidgetSettings.instance;
        setIntPref(settings.getAppFinishAction(), finishState);
        DebugLog.instance.logIfEnabled(settings.getDebugMode(), "common.start()");
    }

    /**
     * index must be 0 to 60, otherwise the array access throws.
     */
    public final int getFrameId(int index) {
        return frameIds[index];
    }

    public final int getFrameCount() {
        return frameIds.length;
    }

    /**
     * Returns the position of a color resource. An unknown id returns 0, which cannot be told
     * apart from a real match at position 0.
     */
    public final int indexOfFrame(int colorResId) {
        int count = frameIds.length;
        for (int i = 0; i < count; i++) {
            if (frameIds[i] == colorResId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Because slotIds is the identity table, this returns index unchanged for 0 to 60.
     */
    public final int getIndexId(int index) {
        return slotIds[index];
    }

    public final int getIconId(int index) {
        return iconIds[index];
    }

    /**
     * The bound comes from getFrameCount, which matches slotIds only because every table has 61
     * entries. An unknown id returns 0.
     */
    public final int indexOfId(int drawableId) {
        int count = getFrameCount();
        for (int i = 0; i < count; i++) {
            if (slotIds[i] == drawableId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Missing keys return -1. The rest of the class relies on this to mean unset or free, so a
     * stored -1 looks the same as a missing one.
     */
    public final int getIntPref(String key) {
        Intrinsics.checkNotNullParameter(key, "idStr");
        return prefs.getInt(key, -1);
    }

    /**
     * Goes through findSlotPos, so an id outside 0 to 60 yields the first color.
     */
    public final int getFrameForSlot(int id) {
        int idx = findSlotPos(id);
        return frameIds[idx];
    }

    /**
     * Resolves the label through appContext, so the string follows that context's current locale.
     */
    public final String getLabel(int id) {
        int idx = findSlotPos(id);
        String label = appContext.getString(labelIds[idx]);
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        return label;
    }

    /**
     * Same fallback as getFrameForSlot: an unknown id returns the first icon.
     */
    public final int getIconForSlot(int id) {
        int idx = findSlotPos(id);
        return iconIds[idx];
    }

    /**
     * Same lookup as indexOfId: an unknown id falls back to position 0. So getFrameForSlot,
     * getIconForSlot and getLabel return the first entry for it.
     */
    public final int findSlotPos(int id) {
        int count = frameIds.length;
        for (int i = 0; i < count; i++) {
            if (slotIds[i] == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Missing (-1) stores 1 and returns true. 0 returns false. 1 returns true. Any other value is
     * rewritten as 1 and returns true, so the stored flag ends up as 0 or 1.
     */
    public final boolean isSoundOn() {
        boolean allowed = true;
        int flag = getIntPref(WidgetSettings.instance.getSpeakerOnOffKey());
        if (flag == -1) {
            setSoundOn();
            return true;
        }
        if (flag == 0) {
            allowed = false;
        } else if (flag != 1) {
            setSoundOn();
        }
        return allowed;
    }

    /**
     * Missing keys give "". The null check makes the result non-null for every caller.
     */
    public final String getStringPref(String key) {
        Intrinsics.checkNotNullParameter(key, "idStr");
        String value = prefs.getString(key, "");
        return value != null ? value : "";
    }

    /**
     * True exactly when some slot's widgetId equals the argument, so passing -1 reports whether
     * any slot is free.
     */
    public final boolean hasSlot(int widgetId) {
        return slotIndex(widgetId) != -1;
    }
}
