package com.alvavia.fr.app.cmpts.util.escape;

/**
 * Turns the HTML character references that the server writes into strings back into characters:
 * {@code &amp; &lt; &gt; &quot; &apos;} and numeric ones ({@code &#39;}, {@code &#x27;}).
 * Anything else is left as it is.
 */
public final class StringUnescaper {

    private StringUnescaper() {
    }

    public static String unescape(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = c == '&' ? text.indexOf(';', i) : -1;
            String decoded = end > i ? decode(text.substring(i + 1, end)) : null;
            if (decoded != null) {
                out.append(decoded);
                i = end + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static String decode(String entity) {
        switch (entity) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            default:
                break;
        }
        if (entity.length() < 2 || entity.charAt(0) != '#') {
            return null;
        }
        try {
            int codePoint = entity.charAt(1) == 'x' || entity.charAt(1) == 'X'
                    ? Integer.parseInt(entity.substring(2), 16)
                    : Integer.parseInt(entity.substring(1));
            return new String(Character.toChars(codePoint));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
