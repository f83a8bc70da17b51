/*
 * Loads a comment list by passing the base loader's JSON object to
 * DealsJsonParser.parseCommentsByKey under the key "comments", and returns null when no object is
 * available.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 评论列表
 * 
 */
public final class CommentsLoader extends ApiLoader {

	public CommentsLoader(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public final Object loadInBackground() {

		JSONObject jsonObject;

		jsonObject = getJsonObject();
		if (jsonObject == null) {
			return null;
		}

		return DealsJsonParser.parseCommentsByKey(jsonObject, "comments");
	}

}
