/*
 * Posts one integer score to the nps endpoint and returns the parsed status; the score is fixed at
 * construction, so each instance submits one value.
 */
package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

public final class NpsScoreTask extends NetworkTask<Void, ResponseStatus> {

    private int score;

    public NpsScoreTask(int score, TaskCallback<ResponseStatus> taskCallback) {
        super(taskCallback);
        this.score = score;
    }

    @Override
    public final ResponseStatus doInBackground(Void... params) {
        String url = AppConstants.baseUrl + "/deals/nps.json";
        Map<String, String> paramMap = new HashMap<String, String>();
        // String.valueOf gives the plain decimal form, so 9 is sent as "9" and -1 as "-1"; no
        // range check is made here.
        paramMap.put("score", String.valueOf(this.score));
        String ret = HttpClientUtils.postRequest(url, paramMap);
        return ResponseParser.parseStatus(ret);
    }
}
