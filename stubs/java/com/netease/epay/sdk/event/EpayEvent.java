// Stand-in for the payment SDK's result event (com.netease.epay.sdk.event.EpayEvent), the maker's
// own SDK: msg is EpayHelper.RET_CODE_SUCC (11) or RET_CODE_FAIL (12), desp the reason.
package com.netease.epay.sdk.event;

public class EpayEvent {

    public int msg;
    public String desp;

    public EpayEvent(int msg, String desp) {
        this.msg = msg;
        this.desp = desp;
    }
}
