/*
 * Fetches the top topic from "/app/abroad/toptopic" and parses it with DealsJsonParser.parseTopic.
 */
package unnamed;

import org.json.JSONObject;

public final class TopTopicTask extends NetworkTask {

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadTopTopic();
    }


    public TopTopicTask(NetworkTask.TaskCallback callback) {
        super(callback);
    }

    private static Topic loadTopTopic() {

        String url = AppConstants.baseUrl + "/app/abroad/toptopic";
        String responseText = HttpClientUtils.getRequestText(url);
        // Any exception while reading or parsing the data object is printed, and the task returns
        // null.
        try {
            JSONObject jsonObject = ResponseParser.parseDataObject(responseText);
            Topic topic = DealsJsonParser.parseTopic(jsonObject);
            return topic;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
