package com.youdao.sdk.nativeads;

/**
 * A interface used to be notified of interstital ad events.
 */
public interface InterstitialAdListener
{
}
