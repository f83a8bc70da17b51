/*
 * Adds nothing to TipsRankListLoader; the constructor passes context and arguments straight
 * through.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class DefaultLoader extends TipsRankListLoader {

    public DefaultLoader(Context context, Bundle args) {
        super(context, args);
    }

}
