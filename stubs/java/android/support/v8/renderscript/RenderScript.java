/*
 * Stand-in for the support library's RenderScript (android.support.v8.renderscript; not served in
 * 28.0.0 form here): hands each call on to the framework's android.renderscript.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    final android.renderscript.RenderScript rs;

    private RenderScript(android.renderscript.RenderScript rs) {
        this.rs = rs;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(android.renderscript.RenderScript.create(context));
    }

    public void destroy() {
        rs.destroy();
    }
}
