/*
 * Builds a context whose resources resolve for a chosen locale, by setting that locale on a
 * configuration and creating a context from it.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "base");
    }

    public final ContextWrapper wrapWithLocale(Context context, Locale newLocale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newLocale, "newLocale");
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(newLocale);
        LocaleList localeList = new LocaleList(newLocale);
        // LocaleList.setDefault changes the process-wide default list, so the new locale also
        // reaches code outside the returned wrapper.
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        Context localeContext = context.createConfigurationContext(config);
        return new ContextWrapper(localeContext);
    }
}
