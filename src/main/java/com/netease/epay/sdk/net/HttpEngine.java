/*
 * Sends one signed form POST and returns the reply body as text. sendHttpRequest opens the
 * connection through initHttpConnection and builds the body with getByteData. getByteData
 * Base64-encodes the JSON and signs it with a device-derived or fixed secret, then params2String
 * joins the sign and msg fields as URL-encoded form data. Each caught failure is only logged and
 * becomes an empty string, which BaseResponse turns into its "-999" fallback code.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.util.AppLog;
import com.netease.epay.sdk.util.DeviceUtil;
import com.netease.epay.sdk.util.DigestUtil;
import com.netease.epay.sdk.util.SdkBase64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;

public class HttpEngine {

	private static final String encode = "utf-8";
	/**
	 * TIMEOUT is 10 s to connect; READ_TIMEOUT allows up to 40 s for the reply once connected.
	 */
	private static final int TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 40 * 1000;

	/**
	 * useDeviceId chooses which secret signs the body. For a non-200 status the server's error
	 * body is still returned when there is one; with no error stream the result is "".
	 */
	public String sendHttpRequest(JSONObject reqData, String url, boolean useDeviceId) {

		AppLog.d("HttpEngine2.java.sendHttpRequest() 001 : reqData = " + reqData);
		OutputStream out = null;
		HttpURLConnection conn = null;
		BufferedReader br = null;
		String respStr = "";
		String req;
		try {
			conn = initHttpConnection(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			byte[] data = getByteData(reqData, useDeviceId);
			out = conn.getOutputStream();
			out.write(data);
			out.flush();
			out.close();
			// Used only for the debug log: the URL followed by the form body, written like a GET
			// query.
			req = url + "?" + new String(data, "utf-8");
			AppLog.d("HttpEngine2.java.sendHttpRequest() 003 : req = " + req);
			// Any status other than 200, other 2xx codes included, is read from the error stream.
			if (conn.getResponseCode() == 200) {
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			} else {
				InputStream es = conn.getErrorStream();
				if (es == null) {
					return "";
				}
				br = new BufferedReader(new InputStreamReader(es));
			}

			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[1024];
			int len = 0;
			// Reads in 1024-char chunks until end of stream. InputStreamReader here uses the
			// platform default charset, not the encode constant.
			while ((len = br.read(buffer)) != -1) {
				sb.append(buffer, 0, len);
			}

			respStr = sb.toString();
			AppLog.d("HttpEngine2.java.sendHttpRequest(u8) 004 : respStr = " + respStr);
			br.close();
			conn.disconnect();
			return respStr;

		} catch (NoSuchAlgorithmException e) {
			AppLog.e("HttpEngine2", "初始化ssl失败", e);
		} catch (KeyManagementException e) {
			AppLog.e("HttpEngine2", "初始化ssl失败", e);
		} catch (MalformedURLException e) {
			AppLog.e("HttpEngine2", "url格式不正确", e);
		} catch (IOException e) {
			AppLog.e("HttpEngine2", "网络连接失败", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached only after one of the caught exceptions.
		return "";
	}

	/**
	 * The "https" prefix check is case-sensitive. Matching URLs get a TLS context using
	 * MyX509TrustManager and strict hostname checking. Others are opened as plain
	 * HttpURLConnection, and a scheme whose connection is not HTTP fails the cast with
	 * ClassCastException.
	 */
	private HttpURLConnection initHttpConnection(String indeedUrl) throws MalformedURLException, NoSuchAlgorithmException, KeyManagementException,
			IOException {
		HttpURLConnection conn;
		URL url = new URL(indeedUrl);
		if (indeedUrl.startsWith("https")) {
			HttpsURLConnection connhttps = (HttpsURLConnection) url.openConnection();
			conn = connhttps;
			SSLContext sslContext;
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[] { new MyX509TrustManager() }, new SecureRandom());
			connhttps.setSSLSocketFactory(sslContext.getSocketFactory());
			// Also rejects a certificate whose names do not match the host, on top of the chain
			// check.
			connhttps.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		// Matches the key=value&key=value body built by params2String.
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		return conn;
	}

	/**
	 * Builds two form fields. msg is the Base64 of the JSON text in UTF-8, and sign is
	 * DigestUtil.digest over that Base64 string, not the raw JSON, with the chosen secret.
	 */
	private byte[] getByteData(JSONObject reqParams, boolean useDeviceId) {
		byte[] p = null;
		try {
			String base64Str = SdkBase64.encode(reqParams.toString().getBytes(encode));
			String flexibleSecret = "";
			// With useDeviceId the secret comes from DeviceUtil using EpayHelper.deviceId, so that
			// id has to be set before the call. Otherwise a fixed string is used.
			if (useDeviceId) {
				flexibleSecret = DeviceUtil.getDeviceSecret(EpayHelper.deviceId);
			} else {
				flexibleSecret = "YOUR_SIGN_SECRET";
			}

			// Hashtable has no defined key order, so sign and msg may come in either order in the
			// body.
			Hashtable<String, String> signMsg = new Hashtable<String, String>();
			String sign = DigestUtil.digest(base64Str, flexibleSecret);
			signMsg.put("sign", sign);
			signMsg.put("msg", base64Str);
			String dataString = params2String(signMsg);
			p = dataString.getBytes(encode);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return p;
	}

	/**
	 * Joins key=value pairs with '&', URL-encoding each value as UTF-8; null or empty input gives
	 * "". Example: sign "a b" and msg "x=" give "sign=a+b&msg=x%3D", or the same pairs in the
	 * other order.
	 */
	public String params2String(Hashtable<String, String> reqParams) {
		String paramStr = "";
		if (reqParams != null) {
			StringBuffer paramsBuffer = new StringBuffer();
			Enumeration<String> enParams = reqParams.keys();
			while (enParams.hasMoreElements()) {
				String key = enParams.nextElement();
				if (key != null) {
					String value = reqParams.get(key);
					paramsBuffer.append(key);
					paramsBuffer.append('=');
					try {
						paramsBuffer.append(URLEncoder.encode(value, encode));
					} catch (UnsupportedEncodingException e) {
					}
					paramsBuffer.append('&');

				}
			}

			// Drops the trailing '&'; the length check skips an empty buffer.
			if (paramsBuffer.length() > 1) {
				paramsBuffer.deleteCharAt(paramsBuffer.length() - 1);
			}
			paramStr = paramsBuffer.toString();
		}
		return paramStr;
	}

	/**
	 * Accepts a server chain only when each trust manager from the platform default factory
	 * accepts it. Client chains are not checked, and getAcceptedIssuers returns null.
	 */
	static class MyX509TrustManager implements X509TrustManager {

		private MyX509TrustManager() {
		}

		public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
		}

		/**
		 * 使用系统默认的证书校验逻辑验证服务器证书链
		 */
		public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
			// A null or empty chain throws IllegalArgumentException rather than
			// CertificateException; a null authType throws CertificateException.
			if (x509Certificates == null) {
				throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
			}
			if (x509Certificates.length <= 0) {
				throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
			}
			if (authType == null) {
				throw new CertificateException("checkServerTrusted: AuthType is not RSA");
			}
			// 获取tm
			TrustManagerFactory tmf = null;
			// init with a null KeyStore loads the platform's default CA store. Any exception from
			// a delegate, a failed check included, is rethrown wrapped in CertificateException, so
			// the handshake fails.
			try {
				tmf = TrustManagerFactory.getInstance("X509");
				tmf.init((KeyStore) null);
				TrustManager[] tms = tmf.getTrustManagers();
				for (TrustManager tm1 : tms) {
					((X509TrustManager) tm1).checkServerTrusted(x509Certificates, authType);
				}
			} catch (Exception e) {
				throw new CertificateException(e);
			}
		}

		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	}
}
