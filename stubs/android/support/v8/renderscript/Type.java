// Stand-in for the RenderScript support library (android.support.v8.renderscript, the SDK's
// renderscript-v8.jar, not served by any registry). The work is computed in plain Java, since
// RenderScript's native runtime does not run under Robolectric.
package android.support.v8.renderscript;

public class Type {

    final Element element;
    final int x;
    final int y;

    private Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    int count() {
        return x * Math.max(y, 1);
    }

    public static class Builder {

        private final Element element;
        private int x = 1;
        private int y;

        public Builder(RenderScript rs, Element element) {
            rs.validate();
            this.element = element;
        }

        public Builder setX(int value) {
            if (value < 1) {
                throw new IllegalArgumentException("X must be at least 1");
            }
            x = value;
            return this;
        }

        public Builder setY(int value) {
            if (value < 1) {
                throw new IllegalArgumentException("Y must be at least 1");
            }
            y = value;
            return this;
        }

        public Type create() {
            return new Type(element, x, y);
        }
    }
}
