/*
 * Asks "/app/reminder.json" whether there is a new reminder.
 */
package unnamed;

import org.json.JSONObject;

public final class ReminderTask extends NetworkTask {

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadNewReminder();
    }


    public ReminderTask(NetworkTask.TaskCallback callback) {
        super(callback);
    }


    /**
     * Three outcomes: true or false from the "newReminder" key, or null when the data object is
     * null or the key is missing or not a boolean.
     */
    private static Boolean loadNewReminder() {

        String url = AppConstants.baseUrl + "/app/reminder.json";
        String responseText = HttpClientUtils.getRequestText(url);
        JSONObject jsonObject = ResponseParser.parseDataObject(responseText);
        Boolean newReminder = null;
        try {
            newReminder = jsonObject.getBoolean("newReminder");
        } catch (Exception e) {
            return null;
        }
        return newReminder;
    }
}
