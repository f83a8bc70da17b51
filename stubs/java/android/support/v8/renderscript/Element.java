/*
 * Stand-in for the support library's renderscript Element (android.support.v8.renderscript):
 * hands each call on to the framework's android.renderscript.Element.
 */
package android.support.v8.renderscript;

public class Element {
    final android.renderscript.Element element;

    private Element(android.renderscript.Element element) {
        this.element = element;
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(android.renderscript.Element.U8_4(rs.rs));
    }
}
