// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.utils.CurrencyFormatter (the SDK is not served by any registry).
package com.shopify.buy.utils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    /** A currency format for the locale, showing amounts in the given ISO 4217 currency. */
    public static NumberFormat getFormatter(Locale locale, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        Currency currency = Currency.getInstance(currencyCode);
        format.setCurrency(currency);
        format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        return format;
    }
}
