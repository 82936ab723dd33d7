/*
 * Maps between a fixed set of locales and the display names a language picker uses, and reads the
 * locale in effect for a context. A static block fills a two-way map from locale to name and takes
 * its inverse for lookups by name. The device default locale captured at class load joins under
 * Default unless it already has a name. On newer releases the current locale is the first entry of
 * the configuration's locale list.
 */
package com.alvavia.fr.app.cmpts.util;

import android.content.Context;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Locale;

public class LocaleUtils {

    private static Locale localeDanish = new Locale("da");
    private static Locale localeSwedish = new Locale("sv");
    private static Locale localeDutch = new Locale("nl");
    private static Locale localeCatalan = new Locale("ca");
    private static Locale localeNorwegian = new Locale("nb");
    private static Locale localeSpanish = new Locale("es", "ES");
    private static Locale localeTurkish = new Locale("tr");
    private static final Locale defaultLocale = Locale.getDefault();

    public static final String[] displayNames = new String[]{"Default", "Germany", "Danish", "Swedish",
            "Dutch", "Catalan", "Norwegian", "Spanish", "Turkish"};

    /**
     * Each name must map to one locale only; a Guava BiMap put throws if a name is already bound
     * to a different locale.
     */
    private static BiMap<Locale, String> localeNames = HashBiMap.create();
    private static BiMap<String, Locale> nameToLocale;
    static {
        localeNames.put(Locale.GERMANY, "Germany");
        localeNames.put(localeDanish, "Danish");
        localeNames.put(localeSwedish, "Swedish");
        localeNames.put(localeDutch, "Dutch");
        localeNames.put(localeCatalan, "Catalan");
        localeNames.put(localeNorwegian, "Norwegian");
        localeNames.put(localeSpanish, "Spanish");
        localeNames.put(localeTurkish, "Turkish");
        // The default is read once at class load. If it equals a listed locale, that key keeps
        // its own name, and "Default" is resolved in getLocaleByName instead.
        if (!localeNames.containsKey(defaultLocale)) {
            localeNames.put(defaultLocale, "Default");
        }

        // The inverse is a live view backed by localeNames, so both directions always agree.
        nameToLocale = localeNames.inverse();
    }

    public static boolean isChineseLocale(Context mContext) {
        final Locale locale = getCurrentLocale(mContext);
        String country = locale.getCountry();
        // Only the country is compared, so any language paired with country CN counts.
        return country.equalsIgnoreCase("CN");
    }

    public static Locale getCurrentLocale(Context mContext) {
        Locale locale;
        if (SdkVersion.isNougatOrLater()) {
            locale = mContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = mContext.getResources().getConfiguration().locale;
        }
        return locale;
    }

    public static boolean isEnglishLocale(Context context) {
        Locale current = getCurrentLocale(context);
        String language = current.getLanguage();
        // True when the language code ends in en, as en itself does.
        return language.endsWith("en");
    }

    /**
     * Returns null for a name that is in neither the map nor the Default case.
     */
    public static Locale getLocaleByName(String name) {
        Locale locale = nameToLocale.get(name);
        if (locale == null && "Default".equals(name)) {
            locale = defaultLocale;
        }
        return locale;
    }
}
