/*
 * Requests signing data for an order. It picks one of two endpoints from weightPayType, posts the
 * login fields, checks the status, and then reads six string fields from the same response into an
 * OrderPayResult. A failed status and a parse exception both yield null.
 */
package unnamed;

import com.youdao.huihui.deals.data.OrderPayResult;
import com.youdao.huihui.deals.data.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the payment-signing fields for one order and returns them, or null if the server
 * reports a failure or the response cannot be read as a map.
 */
public final class PayOrderTask extends NetworkTask<Object, OrderPayResult> {
    private String orderId;
    private String payMethod;
    private String loginId;
    private String loginToken;
    private int weightPayType;

    public PayOrderTask(TaskCallback<OrderPayResult> task, String orderId, String payMethod,
                        String loginId, String loginToken, int weightPayType) {
        super(task);
        this.orderId = orderId;
        this.payMethod = payMethod;
        this.loginId = loginId;
        this.loginToken = loginToken;
        this.weightPayType = weightPayType;
    }

    @Override
    protected final OrderPayResult doInBackground(Void... params) {
        return requestPayOrder();
    }

    private OrderPayResult requestPayOrder() {
        String url;
        // Only 0 selects the pay endpoint; any other value, such as 1 or -1, selects weightPay.
        if (weightPayType == 0) {
            url = AppConstants.baseUrl + "/app_global/" + orderId + "/pay.json";
        } else {
            url = AppConstants.baseUrl + "/app_global/" + orderId + "/weightPay.json";
        }
        Logger.error(url);
        // The URL and the raw response are both logged at error level.
        String response = HttpClientUtils.postRequest(url, buildPayParams());
        Logger.error(response);
        ResponseStatus status = ResponseParser.parseStatus(response);
        // On a failed status the method returns before parseMap runs, so no partial result is
        // built.
        if (!status.isSucceed()) {
            status.setMessage("下单失败");
            return null;
        }

        OrderPayResult result = null;
        // Any exception from parseMap or the lookups, for example a null map, is printed and
        // result stays null; a missing key only leaves that one field null.
        try {
            Map<String, String> data = ResponseParser.parseMap(response);
            String appPlatformId = data.get("appPlatformId");
            String platformSign = data.get("platformSign");
            String platformSignExpireTime = data.get("platformSignExpireTime");
            String orderPlatformId = data.get("orderPlatformId");
            String clientTimeStamp = data.get("clientTimeStamp");
            String clientOrderId = data.get("clientOrderId");
            result = new OrderPayResult(appPlatformId, platformSign, platformSignExpireTime, orderPlatformId, clientTimeStamp, clientOrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * loginId and loginToken are put first, so if payMethod is null and equals throws, the printed
     * exception still leaves a map holding those two entries.
     */
    private Map<String, String> buildPayParams() {
        Map<String, String> params = null;
        try {
            params = new HashMap<String, String>();
            params.put("loginId", loginId);
            params.put("loginToken", loginToken);
            // Only "ALIPAY" adds pay_method, sent as "alipaysdk"; for any other method the key is
            // absent.
            if (payMethod.equals("ALIPAY")) {
                params.put("pay_method", "alipaysdk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
