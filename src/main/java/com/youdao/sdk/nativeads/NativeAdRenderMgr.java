/*
 * Routes native ad responses to renderers by each response's render name. Each distinct name is
 * given a stable view type number in registration order, for adapters that recycle views by type.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 渲染多个不同的view:
 * <ul>
 * <li>1.registerRenderer注册渲染器,并关联其NativeAd的类型renderName.</li>
 * <li>2.getViewType根据renderName取view类型序号.</li>
 * <li>3.createView根据renderName创建指定类型的AdView.</li>
 * <li>4.renderView根据renderName渲染指定的AdView.</li>
 * </ul>
 *
 */
public class NativeAdRenderMgr
{
    YouDaoNativeMultiAdRenderer multiRenderer = new YouDaoNativeMultiAdRenderer();

    /**
     * NativeAd的renderName到view类型序号的映射.
     */
    Map<String, Integer> typeIndexes = new HashMap<String, Integer>();

    private int nextTypeIndex = 0;

    /**
     * 注册渲染器,并关联其NativeAd的类型renderName.
     */
    public final void registerRenderer( String renderName, YouDaoAdRenderer renderer )
    {
        // Only a name new to the multi-renderer gets a fresh index, and re-registering replaces
        // the renderer but keeps the old index. For example, registering "a", "b", "a" gives a=0
        // and b=1.
        if( multiRenderer.getRenderer( renderName ) == null )
        {
            typeIndexes.put( renderName, nextTypeIndex++ );
        }

        multiRenderer.renderers.put( renderName, renderer );
    }

    /**
     * 根据renderName取view类型序号,未注册时返回-1.
     */
    public final int getViewType( NativeResponse response )
    {
        String renderName = response.getRenderName();
        // A render name that was never registered yields -1.
        return typeIndexes.get( renderName ) == null ? -1 : typeIndexes.get( renderName );
    }

    /**
     * 根据renderName创建指定类型的AdView.
     */
    public final View createView( NativeResponse response, Context context, ViewGroup parentView )
    {
        String renderName = response.getRenderName();
        // The render name must be registered, because unlike renderView this method does not check
        // for a null renderer.
        return multiRenderer.getRenderer( renderName ).createView( context, parentView );
    }

    /**
     * 根据renderName渲染指定的AdView.
     */
    public final void renderView( NativeResponse response, View view )
    {
        String renderName = response.getRenderName();
        YouDaoAdRenderer youDaoAdRenderer = multiRenderer.getRenderer( renderName );

        // A view whose render name has no renderer is left unbound.
        if( youDaoAdRenderer != null )
        {
            youDaoAdRenderer.bindView( view, response );
        }
    }
}
