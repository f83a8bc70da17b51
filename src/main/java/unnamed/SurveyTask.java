/*
 * Posts a suggestion and contact text to one of two survey endpoints and returns the parsed
 * status.
 */
package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

public final class SurveyTask extends NetworkTask<Void, ResponseStatus> {
    private String contact;
    private String suggestion;
    private int surveyType;

    /**
     * The arguments come in the order suggestion, then contact, which is the reverse of the field
     * order.
     */
    public SurveyTask(String suggestion, String contact, int surveyType, TaskCallback<ResponseStatus> taskCallback) {
        super(taskCallback);
        this.suggestion = suggestion;
        this.contact = contact;
        this.surveyType = surveyType;
    }

    @Override
    public final ResponseStatus doInBackground(Void... params) {
        String url;
        // Only surveyType 1 uses the compare survey; 0, 2 or any other value goes to the general
        // one.
        if(surveyType==1){
            url = AppConstants.baseUrl + "/deals/compare/survey.json";
        }else {
            url = AppConstants.baseUrl + "/deals/survey.json";
        }

        Logger.error("@@@", url);
        Map<String, String> paramMap = new HashMap<String, String>();
        // Both fields are sent as given, with no empty or null check here.
        paramMap.put("suggestion", this.suggestion);
        paramMap.put("contact", this.contact);
        String ret = HttpClientUtils.postRequest(url, paramMap);
        return ResponseParser.parseStatus(ret);
    }
}
