/*
 * Wraps a list of address records. The field starts as null and the constructor sets whatever is
 * passed, so getAddressInfoList can return null.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class ReceiveAddressList {
    private List<ReceiveAddressInfo> addressInfoList = null;

    public ReceiveAddressList(List<ReceiveAddressInfo> addressInfoList) {
        this.addressInfoList = addressInfoList;
    }

    public List<ReceiveAddressInfo> getAddressInfoList() {
        return addressInfoList;
    }
}
