/*
 * Gathers device and app details into a JSON object, optionally adds a one-shot network location,
 * and posts the result to a fixed HTTPS endpoint. uploadDeviceInfo checks its inputs, builds an
 * Info and calls Info.request. request either waits for a location callback or skips that step,
 * and then hands the Info back through InfoCallback. Only inside that callback is the asynchronous
 * POST started. Info supplies the request parameters, and its di field is serialized from the JSON
 * just before the callback runs. StringResponseReader returns the response body as text, which is
 * only logged.
 */
package com.netease.loginapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.util.DeviceUtils;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.io.IOException;

import org.json.JSONObject;

public class DeviceInfoUploader {
    public static final String TAG = "LH_DeviceInfo";
    /**
     * Created eagerly when the class loads. The private constructor means code outside this class
     * can only use this shared instance.
     */
    public static DeviceInfoUploader instance = new DeviceInfoUploader();

    private DeviceInfoUploader() {

    }


    /**
     * Returns without sending anything unless context is non-null, NEConfig has a non-empty id,
     * and rtid is exactly 32 characters long; a 31-character token, for example, is ignored
     * silently. When location permission is missing, the callback and the start of the POST happen
     * synchronously inside request, before the log line below runs. Otherwise they happen later,
     * on a location event.
     */
    public void uploadDeviceInfo(final Context context, final String rtid) {
        if (context == null || TextUtils.isEmpty(NEConfig.getId()) || TextUtils.isEmpty(rtid) || rtid.length() != 32) {
            return;
        }
        final DeviceInfoUploader.Info info = new Info(context, rtid);
        // If Info failed to build its JSON, request never calls back, and no upload happens.
        info.request(new Info.InfoCallback() {
            @Override
            public void onComplete(Info info) {
                Trace.p(DeviceInfoUploader.class, "提交的设备信息：%s", info);
                // Both the error path and the success path only log; nothing is retried or
                // reported to the caller.
                URSHttp.async(new AsyncHttpComms.AsyncCommsCallback() {

                    @Override
                    public void onError(URSException error, URSHttp.AsyncCommsBuilder commsBuilder, int index, Object tag) {
                        Trace.p(DeviceInfoUploader.class, "Error:%s", error);
                    }

                    @Override
                    public void onSuccess(Object data, URSHttp.AsyncCommsBuilder commsBuilder, int index, Object tag) {
                        Trace.p(DeviceInfoUploader.class, "Response:%s", data);
                    }
                }).setResponseReader(new StringResponseReader()).parallel().want(String.class)
                        .request(HttpMethod.POST, "https://fl.reg.163.com/urs/__utm.gif", info);
            }
        });
        Trace.p(getClass(), "Do DeviceInfo Upload:%s", rtid);
    }

    /**
     * 设备信息请求参数，非transient字段作为参数提交
     */
    static class Info implements Reserved, Parameterizable {
        /**
         * Stays null until onGetLocationStateComplete copies the JSON into it. It therefore holds
         * the location fields only when the location step finished first.
         */
        private String di;
        /**
         * Starts as an empty object so toString works even when the constructor returns early. It
         * is replaced by initDeviceInfo, which can return null.
         */
        private transient JSONObject mDeviceInfoJson = new JSONObject();
        private String src = "SDK";
        private transient Context context;
        /**
         * utid, rtid and time are set only when the constructor passes its guard. time is the
         * epoch milliseconds as a decimal string.
         */
        private String utid;
        private String rtid;
        private String time;

        /**
         * On a null context or an empty NEConfig id, this returns with the empty JSON and unset
         * fields, and request then does nothing, because context is null or the JSON is empty.
         */
        public Info(Context context, String token) {
            this.context = context;
            if (this.context == null || TextUtils.isEmpty(NEConfig.getId())) {
                return;
            }
            this.utid = NEConfig.getId();
            this.rtid = token;
            this.time = System.currentTimeMillis() + "";
            mDeviceInfoJson = initDeviceInfo(context);
        }

        /**
         * Returns an empty string if the package lookup fails.
         */
        private String getProductVersionName(Context context) {
            String productVersionName = "";
            try {
                productVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            return productVersionName;
        }

        /**
         * If any put throws, the whole result becomes null, and request then skips the callback
         * entirely. la and lo start as empty strings and are overwritten only when a location
         * arrives. The uid and idcf keys receive the same value.
         */
        private JSONObject initDeviceInfo(Context context) {
            JSONObject deviceInfo = new JSONObject();
            try {
                deviceInfo.put("sn", "android");
                deviceInfo.put("sv", Build.VERSION.SDK_INT);
                deviceInfo.put("dn", DeviceUtils.getDeviceName(context));
                deviceInfo.put("md", Build.MODEL);
                deviceInfo.put("rs", DeviceUtils.getResolution(context));
                deviceInfo.put("ca", DeviceUtils.getCarrier(this.context));
                deviceInfo.put("nw", DeviceUtils.getNetworkType(context));
                deviceInfo.put("im", DeviceUtils.getImei(context));
                deviceInfo.put("la", "");
                deviceInfo.put("lo", "");
                deviceInfo.put("mac", DeviceUtils.getMacAddress(context));
                deviceInfo.put("is", DeviceUtils.isRooted());
                deviceInfo.put("uid", DeviceUtils.getUniqueId(context));
                deviceInfo.put("idcf", DeviceUtils.getUniqueId(context));
                deviceInfo.put("aid", DeviceUtils.getAndroidId(context));
                deviceInfo.put("pdt", NEConfig.getProduct());
                deviceInfo.put("pv", getProductVersionName(context));
                deviceInfo.put("yv", "2.1.9");
            } catch (Exception e) {
                deviceInfo = null;
            }
            return deviceInfo;
        }

        /**
         * Serializing here, after the location step, is what lets the la and lo values reach the
         * submitted di parameter.
         */
        private void onGetLocationStateComplete(final InfoCallback callback) {
            di = mDeviceInfoJson.toString();
            callback.onComplete(Info.this);
        }

        @Override
        public boolean addNullValue() {
            return true;
        }

        /**
         * The callback is reached on every path once the location step ends: after a location
         * event, after the provider is disabled, after a registration failure, or straight away
         * without permission. No callback happens when context or the JSON is null, or when the
         * LocationManager is null.
         */
        @SuppressLint("MissingPermission")
        public void request(final InfoCallback callback) {
            if (context != null && mDeviceInfoJson != null) {
                if (DeviceUtils.hasPermissions(context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                    try {
                        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        if (locationManager != null) {
                            // A single update from the "network" provider is requested. The null
                            // Looper makes Android deliver the events on the calling thread's
                            // Looper.
                            locationManager.requestSingleUpdate("network", new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    Trace.p(DeviceInfoUploader.class, "onLocationChanged");
                                    // A null location still completes the upload, just with empty
                                    // la and lo values. A failure in put is ignored for the same
                                    // reason.
                                    if (location != null) {
                                        try {
                                            mDeviceInfoJson.put("la", location.getLatitude());
                                            mDeviceInfoJson.put("lo", location.getLongitude());
                                        } catch (Exception ex) {

                                        }
                                    }
                                    onGetLocationStateComplete(callback);
                                }

                                @Override
                                public void onStatusChanged(String s, int i, Bundle bundle) {
                                    Trace.p(DeviceInfoUploader.class, "onStatusChanged:%s", i);

                                }

                                @Override
                                public void onProviderEnabled(String s) {
                                    Trace.p(DeviceInfoUploader.class, "onProviderEnabled");

                                }

                                @Override
                                public void onProviderDisabled(String s) {
                                    Trace.p(DeviceInfoUploader.class, "onProviderDisabled");
                                    // The listener is unregistered first so that no later location
                                    // event reaches it, and the upload then proceeds without
                                    // coordinates.
                                    locationManager.removeUpdates(this);
                                    onGetLocationStateComplete(callback);
                                }
                            }, null);
                        }
                    } catch (Exception ex) {
                        Trace.p(DeviceInfoUploader.class, "Error:%s", ex);
                        // Any exception while registering for location falls back to uploading
                        // without it.
                        onGetLocationStateComplete(callback);
                    }
                } else {
                    // Without the location permissions, the upload continues immediately on the
                    // caller's thread.
                    onGetLocationStateComplete(callback);
                }
            }
        }

        @Override
        public String toString() {
            // Prints the collected JSON, which is what the log calls in uploadDeviceInfo show.
            return mDeviceInfoJson.toString();
        }

        public interface InfoCallback {
            void onComplete(Info info);
        }
    }

    /**
     * Reads the response body as text and applies no business-level error checks.
     */
    static class StringResponseReader implements ResponseReader {

        private StringResponseReader() {
        }

        @Override
        public Object findBizError(HttpResponse response) throws URSException {
            // Returning null reports no business error, so every HTTP response body reaches read.
            return null;
        }

        @Override
        public Object read(URSHttp.HttpCommsBuilder<?, ?> commsDriver, HttpResponse response) throws URSException {
            try {
                // The body is decoded as UTF-8, and an IOException is rethrown wrapped in a
                // URSException.
                return response.getResponseAsString("utf-8");
            } catch (IOException ex) {
                throw URSException.from(ex);
            }
        }
    }
}
