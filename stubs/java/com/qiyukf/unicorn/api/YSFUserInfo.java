/*
 * Stand-in for the customer-service SDK's YSFUserInfo (com.qiyukf.unicorn.api, the maker's own,
 * not fetched): who asks for help.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
