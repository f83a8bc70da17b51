/*
 * Stand-in for the account sign-in SDK's URSAPI (com.netease.loginapi.expose, the maker's own SDK,
 * not fetched): names the request a callback answers.
 */
package com.netease.loginapi.expose;

public enum URSAPI {
    LOGIN
}
