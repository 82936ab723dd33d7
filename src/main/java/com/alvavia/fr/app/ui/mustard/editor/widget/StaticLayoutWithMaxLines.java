/*
 * Wraps a 13-argument StaticLayout constructor reached by reflection. ensureInitialized resolves
 * the text direction class, the FIRSTSTRONG_LTR heuristic and the constructor once, and stores
 * them in static fields. createStaticLayout calls it, then fills a single shared argument array
 * and invokes the constructor. Both methods are synchronized on the class, so concurrent callers
 * cannot overwrite each other's arguments in that shared array.
 */
package com.alvavia.fr.app.ui.mustard.editor.widget;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Creates StaticLayout instances with a maximum number of lines through the hidden
 * StaticLayout constructor, which is loaded reflectively.
 */
public class StaticLayoutWithMaxLines {
    private static Constructor<StaticLayout> staticLayoutConstructor = null;
    /**
     * Reused by every call, with one slot per constructor parameter in signature order.
     */
    private static Object[] constructorArgs = null;
    private static Object firstStrongLtrHeuristic = null;

    private static boolean initialized = false;

    /**
     * Ensures that the constructor is initialized, and the constructor arguments are reflectively
     * loaded. Only does this once.
     */
    public static synchronized void ensureInitialized() {
        if (initialized) {
            return;
        }
        // Set before the attempt, so a failed lookup is logged once and never retried, and the
        // static fields then stay null.
        initialized = true;

        try {
            final Class<?> textDirectionHeuristicClass;
            // From API 18 on, the heuristic types are referenced directly; below that they are
            // looked up by name through the class loader.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                textDirectionHeuristicClass = TextDirectionHeuristic.class;
                firstStrongLtrHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            } else {
                final ClassLoader classLoader = StaticLayoutWithMaxLines.class.getClassLoader();
                textDirectionHeuristicClass = classLoader.loadClass("android.text.TextDirectionHeuristic");
                final Class<?> textDirectionHeuristicsClass =
                        classLoader.loadClass("android.text.TextDirectionHeuristics");
                final Field firstStrongLtrHeuristicField =
                        textDirectionHeuristicsClass.getField("FIRSTSTRONG_LTR");
                // FIRSTSTRONG_LTR is a static field, so the object passed to get is ignored.
                firstStrongLtrHeuristic =
                        firstStrongLtrHeuristicField.get(textDirectionHeuristicsClass);
            }

            // The order here must match the argument slots filled in createStaticLayout.
            final Class<?>[] constructorSignature = new Class<?>[]{
                    CharSequence.class, int.class, int.class, TextPaint.class, int.class,
                    Layout.Alignment.class, textDirectionHeuristicClass, float.class, float.class,
                    boolean.class, TextUtils.TruncateAt.class, int.class, int.class};

            staticLayoutConstructor = StaticLayout.class.getDeclaredConstructor(constructorSignature);
            // Required because the constructor is not public.
            staticLayoutConstructor.setAccessible(true);

            constructorArgs = new Object[constructorSignature.length];
        } catch (NoSuchMethodException e) {
            Log.e("StaticLayoutWithMaxLines", "StaticLayout constructor with max lines not found.", e);
        } catch (ClassNotFoundException e) {
            Log.e("StaticLayoutWithMaxLines", "TextDirectionHeuristic class not found.", e);
        } catch (NoSuchFieldException e) {
            Log.e("StaticLayoutWithMaxLines", "TextDirectionHeuristics.FIRSTSTRONG_LTR not found.", e);
        } catch (IllegalAccessException e) {
            Log.e("StaticLayoutWithMaxLines", "TextDirectionHeuristics.FIRSTSTRONG_LTR not accessible.", e);
        }
    }

    /**
     * Creates a StaticLayout limited to maxLines, using the first-strong LTR text direction.
     */
    public static synchronized StaticLayout createStaticLayout(
            CharSequence source, int bufStart, int bufEnd, TextPaint paint, int outerWidth,
            Layout.Alignment align, float spacingMult, float spacingAdd,
            boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        // Makes sure the lookup has run before the static fields are read.
        ensureInitialized();
        try {

            constructorArgs[0] = source;
            constructorArgs[1] = bufStart;
            constructorArgs[2] = bufEnd;
            constructorArgs[3] = paint;
            constructorArgs[4] = outerWidth;
            constructorArgs[5] = align;
            // The direction is always first-strong LTR; callers cannot choose it.
            constructorArgs[6] = firstStrongLtrHeuristic;
            constructorArgs[7] = spacingMult;
            constructorArgs[8] = spacingAdd;
            constructorArgs[9] = includePad;
            constructorArgs[10] = ellipsize;
            constructorArgs[11] = ellipsisWidth;
            constructorArgs[12] = maxLines;

            // The reflective call unboxes the primitive arguments stored in the array; any
            // failure, including a constructor that was never found, is rethrown as an
            // IllegalStateException carrying the cause's text.
            return staticLayoutConstructor.newInstance(constructorArgs);
        } catch (Exception e) {
            throw new IllegalStateException("Error creating StaticLayout with max lines: " + e);
        }
    }
}
