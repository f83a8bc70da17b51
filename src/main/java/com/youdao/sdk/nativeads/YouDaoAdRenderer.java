/*
 * Creates an ad's row view and fills it with one ad item of type T.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 创建广告视图并将广告数据绑定到视图上的渲染器
 */
public interface YouDaoAdRenderer<T> {
    View createView(Context context, ViewGroup parent);

    void bindView(View view, T adItem);
}
