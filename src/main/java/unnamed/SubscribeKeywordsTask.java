/*
 * Sends every keyword in one GET with no callback, since null is passed to NetworkTask; the result
 * is always null.
 */
package unnamed;

import java.util.Set;

public final class SubscribeKeywordsTask extends NetworkTask<Object, Boolean> {
    private final Set<String> keywords;

    public SubscribeKeywordsTask(Set<String> keywords) {
        super(null);
        this.keywords = keywords;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        // Keywords are joined with spaces in set order and then encoded as one value, so {"a","b"}
        // becomes "a+b".
        String url = AppConstants.baseUrl + "/price_alert/sub_words.json?words=" + UrlBuilder.urlEncode(StringUtils.joinWithSeparator(keywords, " "));
        String response = HttpClientUtils.getRequestText(url);
        Logger.error("keywords response", response);
        return null; // don't need the response
    }

}
