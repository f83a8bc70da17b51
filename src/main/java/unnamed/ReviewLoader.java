package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * One page of an item's reviews: the "comments" array of the response's data.
 */
public final class ReviewLoader extends ApiLoader {

    public ReviewLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public final Object loadInBackground() {
        JSONObject jsonObject = getJsonObject();
        if (jsonObject == null) {
            return null;
        }
        return DealsJsonParser.parseCommentArray(jsonObject.optJSONArray("comments"));
    }
}
