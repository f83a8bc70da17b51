/*
 * Builds the query URL for a request that asks for several native ads at once. Fluent methods copy
 * in the app id and the request parameters, then buildUrl sets the "/gorgon/request.s" path and
 * appends app, device, location, carrier, network and screen values plus optional assets, MAGIC_NO
 * and cids. The finished URL is passed through ParamEncryptor. buildUrl only reads fields set
 * earlier, so the fluent setters must run before it for their values to appear.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.youdao.sdk.other.AdRequestParams;
import com.youdao.sdk.other.DeviceInfo;
import com.youdao.sdk.other.DeviceTypes;
import com.youdao.sdk.other.LocationCriteria;
import com.youdao.sdk.other.LocationProvider;
import com.youdao.sdk.other.ParamEncryptor;
import com.youdao.sdk.other.PlacementIds;
import com.youdao.sdk.other.Strings;

public class MultiNativeUrlGenerator extends AdRequestParams
{
    private String assets;
    private String magicNo;
    private String serialNumber;
    String randomNumber;
    String cids;

    MultiNativeUrlGenerator( final Context context )
    {
        super( context );
    }

    /**
     * Stores the value as udid, which buildUrl later passes to setAppId, and returns this for
     * chaining.
     */
    public final MultiNativeUrlGenerator truncatedLength( final String udid )
    {
        this.udid = udid;
        return this;
    }

    final MultiNativeUrlGenerator applyRequestParameters( final RequestParameters parameters )
    {
        // Null parameters leave auid, location and assets as they were.
        if( parameters != null )
        {
            this.auid = parameters.auid;
            this.location = parameters.location;
            assets = parameters.getAssets();
        }
        return this;
    }

    public final String buildUrl( final String baseUrl )
    {
        setBaseUrl( baseUrl, "/gorgon/request.s" );
        setAppId( this.udid );
        setPublisherId( this.auid );

        Location location = this.location;
        // A location from the request parameters takes priority, and only without one is
        // LocationProvider asked using coarse and fine criteria.
        if( location == null )
        {
            location = LocationProvider.getLocation( this.context,
                    LocationCriteria.coarse(), LocationCriteria.fine() );
        }
        setLocation( location );

        final DeviceInfo deviceInfo = DeviceInfo.from( this.context );
        appendParam( "nsv", deviceInfo.sdkVersion );
        setScreenInfo( deviceInfo.screenWidth,
                deviceInfo.screenHeight, deviceInfo.screenDensity );
        setUdid( deviceInfo.udid );
        setAuid( deviceInfo.auid );
        setDeviceType( DeviceTypes.resolve( deviceInfo.deviceModel ) );
        setPlacementId( PlacementIds.get() );
        setCreativeId( deviceInfo.getCreativeId() );
        setDensity( deviceInfo.getDensity() );
        setMcc( deviceInfo.carrierCode );
        setMnc( deviceInfo.carrierCode );
        setCountryIso( deviceInfo.countryIso );
        setNetwork( deviceInfo.network );
        setScale( deviceInfo.getScale() );
        // If neither source produced a location, the device info's location is used instead.
        if( location == null )
        {
            setLocation( deviceInfo.getLocation() );
        }
        setAdVersion( deviceInfo.adVersion );
        addInstallState();
        // Blank assets strings are left out of the query.
        if( assets != null && !Strings.isBlank( assets ) )
        {
            appendParam( "assets", assets );
        }

        setSerial( deviceInfo.serial );

        // MAGIC_NO and cids are appended only when non-empty, whereas ran and sn below are
        // appended without any emptiness check.
        if( !TextUtils.isEmpty( magicNo ) )
        {
            appendParam( "MAGIC_NO", magicNo );
        }

        if( !TextUtils.isEmpty( cids ) )
        {
            appendParam( "cids", cids );
        }

        addWifiInfo();
        addPosition();
        addCellInfo();
        setImei( deviceInfo.getImei() );
        appendParam( "mulna", "1" );
        appendParam( "ran", randomNumber );
        appendParam( "sn", serialNumber );
        
        // The whole accumulated URL, base path included, is passed to the encoder, and its output
        // is what gets returned.
        return ParamEncryptor.encodeUrlQuery( this.url.toString() );
    }
}
