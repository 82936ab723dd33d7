/*
 * Loads typefaces from the fonts folder in the app's assets and keeps them in a map owned by each
 * instance, so repeat requests to one instance reuse the loaded Typeface.
 */
package com.alvavia.fr.app.cmpts.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.alvavia.fr.app.App;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private Context context;
    private Map<String, Typeface> typefaces;
    public FontCache(Context context) {
        this.context = context;
        typefaces = new HashMap<>();
    }

    /**
     * Checks the map first and reads fonts/ plus fontname from assets only on a miss; the map has
     * no size limit.
     */
    public Typeface getTypeface(String fontname) {
        Typeface typeface = typefaces.get(fontname);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontname);
        }
        if (typeface != null) {
            typefaces.put(fontname, typeface);
        }
        Log.d("FontCache", "getTypeFace stored=" + typeface);
        return typeface;
    }

    public static Typeface getAppTypeface(Context context, String fontname) {
        return App.getAppComponent(context).newFontCache().getTypeface(fontname);
    }
}
