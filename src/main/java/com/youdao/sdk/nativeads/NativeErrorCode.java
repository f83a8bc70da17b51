/*
 * Reasons a native ad request can fail; no value carries extra data.
 */
package com.youdao.sdk.nativeads;

public enum NativeErrorCode {
    UNSPECIFIED,
    INVALID_JSON,
    SERVER_ERROR_RESPONSE_CODE,
    UNEXPECTED_RESPONSE_CODE,
    EMPTY_AD_RESPONSE
}
