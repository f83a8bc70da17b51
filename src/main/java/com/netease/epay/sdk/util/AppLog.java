package com.netease.epay.sdk.util;

import android.util.Log;

import com.netease.epay.sdk.core.SdkConfig;

/**
*输出log日志的辅助类。
*可指定输出内容的类型，且只有在配置测试模式开启时，才会执行输出功能。
*本类并没有使用原生的Log对象的完整功能，仅选取了最常用的部分功能，使用时可根据需求进行补充。
*常用函数：
*public static void v(String tag, String msg)
*public static void v(String tag, String msg, Throwable tr)
*public static void d(String tag, String msg) 
*public static void d(String tag, String msg, Throwable tr)
*public static void i(String tag, String msg) 
*public static void i(String tag, String msg, Throwable tr)
*public static void w(String tag, String msg)  
*public static void w(String tag, String msg, Throwable tr)
*public static void e(String tag, String msg)
*public static void e(String tag, String msg, Throwable tr)
*/
public class AppLog {
	/**
	 * Tag used by the one-argument overloads, which exist only for e, d and i.
	 */
	private static String defaultTag = "epaySdk";
	
	/**
	 *输出错误级别错误信息
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 */
	public static void e(String tag, String msg) {
		// Every method here logs only while SdkConfig.isDebug is true. The flag is read on each
		// call, so changing it takes effect at once.
		if(SdkConfig.isDebug){
			Log.e(tag, msg);
		}
	}
	
	/**
	 *输出错误级别错误信息及异常信息
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 *@param tr  日志需要输出的异常。
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if(SdkConfig.isDebug){
			Log.e(tag, msg, tr);
		}
	}
	
	/**
	 *输出详细级别日志
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 */
	public static void v(String tag, String msg) {
		if(SdkConfig.isDebug){
			Log.v(tag, msg);
		}
	}
	
	/**
	 *输出详细级别信息及异常信息
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 *@param tr  日志需要输出的异常。
	 */
	public static void v(String tag, String msg, Throwable tr) {
		if(SdkConfig.isDebug){
			Log.v(tag, msg, tr);
		}
	}
	
	/**
	 *输出警告级别日志
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 */
	public static void w(String tag, String msg) {
		if(SdkConfig.isDebug){
			Log.w(tag, msg);
		}
	}
	
	/**
	 *输出警告级别信息及异常信息
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 *@param tr  日志需要输出的异常。
	 */
	public static void w(String tag, String msg, Throwable tr) {
		if(SdkConfig.isDebug){
			Log.w(tag, msg, tr);
		}
	}
	
	/**
	 *输出普通级别日志
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 */
	public static void i(String tag, String msg) {
		if(SdkConfig.isDebug){
			Log.i(tag, msg);
		}
	}
	
	/**
	 *输出普通级别信息及异常信息
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 *@param tr  日志需要输出的异常。
	 */
	public static void i(String tag, String msg, Throwable tr) {
		if(SdkConfig.isDebug){
			Log.i(tag, msg, tr);
		}
	}
	
	/**
	 *输出调试级别日志
	 *@param obj 标识输出调试日志的对象。
	 *@param message 日志要输出的消息。
	 */
	public static void d(Object obj, String message) {
		// obj must not be null. For anonymous or local classes getCanonicalName returns null, so
		// the tag is null.
		String tag = obj.getClass().getCanonicalName();
		// Delegates to the String overload so the debug check still applies.
		d(tag, message);
	}
	
	/**
	 *输出调试级别日志
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 */
	public static void d(String tag, String msg) {
		if(SdkConfig.isDebug){
			Log.d(tag, msg);
		}
	}
	
	/**
	 *输出调试级别的信息及异常信息
	 *@param tag 日志tag。
	 *@param msg 日志要输出的消息。
	 *@param tr  日志需要输出的异常。
	 */
	public static void d(String tag, String msg, Throwable tr) {
		if(SdkConfig.isDebug){
			Log.d(tag, msg, tr);
		}
	}

	/**
	 *输出错误级别信息
	 *@param msg 日志要输出的消息。
	 */
	public static void e(String msg){
		e(defaultTag, msg);
	}
	
	/**
	 *输出调试级别信息
	 *@param msg 日志要输出的消息。
	 */
	public static void d(String msg){
		d(defaultTag, msg);
	}
	
	/**
	 *输出普通级别信息
	 *@param msg 日志要输出的消息。
	 */
	public static void i(String msg){
		i(defaultTag, msg);
	}
}
