/*
 * An event listener that declares no members of its own.
 */
package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.YouDaoNative;

public class NativeEventListenerStub implements YouDaoNative.YouDaoNativeEventListener {
}
