/*
 * Shows one payment error or prompt dialog chosen by a style code. getInstance stores the style,
 * error code, message and remaining-attempts text in the fragment arguments, and onCreateView
 * reads them back and sets texts and buttons per style. onClick maps the left and right buttons of
 * that same style to one of three actions. It cancels the payment, posts an EventBus event naming
 * a PayActivity fragment, or passes a web URL to EpayHelper.handler and finishes the activity.
 * onCreateView reads EpayHelper.homeData.balance, so homeData has to be set before the view is
 * created.
 */
package com.netease.epay.sdk.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.util.LogicUtil;

import de.greenrobot.event.EventBus;

public class MessageFragment extends SdkFragment implements View.OnClickListener{

	/**
	 * Style codes shared by onCreateView and onClick. Any other value keeps the layout's defaults
	 * and makes both buttons do nothing.
	 */
	public static final int STYLE_BALANCE_LOW_ADD_CARD = 21;
	public static final int STYLE_NO_BALANCE_ADD_CARD = 22;
	public static final int STYLE_BALANCE_PWD_ERROR = 23;
	public static final int STYLE_BALANCE_LOCKED = 24;
	public static final int STYLE_CARD_ERROR_RESELECT = 25;
	public static final int STYLE_CARD_LOCKED = 26;
	public static final int STYLE_SYSTEM_ERROR = 27;
	
	/**
	 * -1 when the argument is absent, which matches no style.
	 */
	private int uiStyle ; 
	 
	private String errorMessage ; 
	private String errorCode ; 
	/**
	 * Shown verbatim as the content text in STYLE_BALANCE_PWD_ERROR.
	 */
	private String pwdErrorLeftTimes ; 
	
	private Button btnLeft ; 
	private Button btnRight ;
	private TextView tvSpace1 ; 
	private TextView tvSpace2 ; 
	private TextView tvSubTitle ; 
	private TextView tvTitle ; 
	private TextView tvContent ; 
	
	private View dividerTop ; 
	/**
	 * Hidden in the styles that also hide btnLeft.
	 */
	private View divierVertical ; 
	
	/**
	 * Passes the values through the arguments Bundle, which the system restores when it recreates
	 * the fragment. The keys must match those read in onCreateView.
	 */
	public static MessageFragment getInstance(int uiStyle,String errorCode , String errorMessage,String errorLeftTimes){
		MessageFragment mf = new MessageFragment() ; 
		Bundle bundle = new Bundle() ; 
		bundle.putInt("msg_frag_uiStyle", uiStyle);
		bundle.putString("msg_frag_errorCode", errorCode);
		bundle.putString("msg_frag_errorMessage", errorMessage);
		bundle.putString("msg_frag_errorLeftTimes", errorLeftTimes);
		mf.setArguments(bundle);
		return mf ; 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires creation through getInstance; without arguments getArguments returns null and
		// the next line throws.
		Bundle bundle = this.getArguments() ; 
		
		uiStyle = bundle.getInt("msg_frag_uiStyle", -1);
		errorCode = bundle.getString("msg_frag_errorCode");
		errorMessage = bundle.getString("msg_frag_errorMessage");
		pwdErrorLeftTimes = bundle.getString("msg_frag_errorLeftTimes");
		// Read for every style, though only STYLE_BALANCE_LOW_ADD_CARD displays it.
		String money = EpayHelper.homeData.balance ; 
		
		// Inflated with a null parent, so the root's XML layout parameters are ignored.
		View view = inflater.inflate(R.layout.epaysdk_frag_message, null) ;
		btnLeft = (Button)view.findViewById(R.id.btn_msg_dialog_left); 
		btnRight = (Button)view.findViewById(R.id.btn_msg_dialog_right);
		tvSpace1 = (TextView)view.findViewById(R.id.tv_msg_dialog_top_divider1);
		tvSpace2 = (TextView)view.findViewById(R.id.tv_msg_dialog_top_divider2);
		tvSubTitle = (TextView)view.findViewById(R.id.tv_msg_dialog_subtitle);
		tvTitle = (TextView)view.findViewById(R.id.tv_msg_dialog_title);
		// The title is made bold in code, whatever the layout says.
		tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tvContent = (TextView)view.findViewById(R.id.tv_msg_dialog_content);
		dividerTop = view.findViewById(R.id.divider_dialog_top);
		divierVertical = view.findViewById(R.id.divider_dialog_vertical);
		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		
		switch (uiStyle) { 
		case STYLE_BALANCE_LOW_ADD_CARD:
			dividerTop.setVisibility(View.GONE);
			tvContent.setVisibility(View.GONE);
			// The resource text is used as a String.format pattern, with the balance string as its
			// only argument.
			String message = String.format(getResources().getString(R.string.epay_balance_not_enough), money); 
			tvSubTitle.setText(message);
			tvTitle.setText("请添加银行卡完成付款");
			btnLeft.setText("取消");
			btnLeft.setTextColor(Color.BLACK);
			btnRight.setText("添加银行卡");
			btnRight.setTextColor(Color.BLUE);
			tvSpace1.setVisibility(View.VISIBLE);
			tvSpace2.setVisibility(View.VISIBLE);
			break;
		
		// Same buttons as the low-balance style but without the subtitle that shows the balance.
		case STYLE_NO_BALANCE_ADD_CARD:
			tvSubTitle.setVisibility(View.GONE);
			dividerTop.setVisibility(View.GONE);
			tvContent.setVisibility(View.GONE);
			tvTitle.setText("请添加银行卡完成付款");
			btnLeft.setText("取消");
			btnLeft.setTextColor(Color.BLACK);
			btnRight.setText("添加银行卡");
			btnRight.setTextColor(Color.BLUE);
			tvSpace1.setVisibility(View.VISIBLE);
			tvSpace2.setVisibility(View.VISIBLE);
			break;
			
		case STYLE_BALANCE_PWD_ERROR:
			tvSubTitle.setVisibility(View.GONE);
			tvTitle.setText("支付密码错误");
			// A null value leaves the content view empty.
			tvContent.setText(pwdErrorLeftTimes); 
			btnLeft.setText("忘记密码");
			btnLeft.setTextColor(Color.BLACK);
			btnRight.setText("重新输入");
			btnRight.setTextColor(Color.BLUE);
			break;
			
		case STYLE_BALANCE_LOCKED:
			tvSubTitle.setVisibility(View.GONE);
			tvTitle.setText("支付密码错误");
			tvContent.setText("您已连续6次输错支付密码，锁定一小时。 忘记密码可以进行找回哦...");  
			btnLeft.setText("找回支付密码");
			btnLeft.setTextColor(Color.BLUE);
			btnRight.setText("知道了");
			btnRight.setTextColor(Color.BLACK);
			break;
			
		case STYLE_CARD_ERROR_RESELECT:
			tvSubTitle.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			dividerTop.setVisibility(View.GONE);
			// A null errorMessage is appended as the text "null".
			tvContent.setText("抱歉，无法完成付款。"+errorMessage) ;
			btnLeft.setText("取消");
			btnLeft.setTextColor(Color.BLACK);
			btnRight.setText("其它支付方式");
			btnRight.setTextColor(Color.BLUE);
			break;
			
		case STYLE_CARD_LOCKED:
			tvSubTitle.setVisibility(View.GONE);
			tvTitle.setText("验证码校验次数超限");
			tvContent.setText("您今日已校验短信验证码50次，超过最大限额，不能继续付款。");  
			// Single-button style: btnLeft and divierVertical are hidden, leaving only btnRight.
			btnLeft.setVisibility(View.GONE);
			divierVertical.setVisibility(View.GONE);
			btnRight.setText("知道了");
			btnRight.setTextColor(Color.BLACK);
			break;
			
		// Shows the passed message alone, with a single dismiss button.
		case STYLE_SYSTEM_ERROR:
			tvSubTitle.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			dividerTop.setVisibility(View.GONE); 
			tvContent.setText(errorMessage);  
			btnLeft.setVisibility(View.GONE);
			divierVertical.setVisibility(View.GONE);
			btnRight.setText("知道了"); 
			btnRight.setTextColor(Color.BLACK);
			break;
		default : 
			break ; 
		}
		
		return view ; 
	}

	@Override
	public void onClick(View view) {
		// Dispatches by style first, then by which button was tapped; a style with no case here
		// ignores every click.
		switch (uiStyle) {
		// Left cancels. Right hands a fixed web URL to the host through notifyClient2WebView,
		// which also ends this activity.
		case STYLE_BALANCE_LOW_ADD_CARD :
		case STYLE_NO_BALANCE_ADD_CARD:
			// 通知webview界面 打开
			if(view == btnLeft){
				cancelPay();
			}else if (view == btnRight) {
				String webUrl = "https://payments.example/wap/quickpay/bankCardsManage.htm?popSelect=true&isEmbeded=embededAll&from=client";
				notifyClient2WebView(webUrl);
			}
			break;
		case STYLE_CARD_ERROR_RESELECT: 
			if(view == btnLeft){
				cancelPay() ;
			}else if (view == btnRight) {
				payAnotherWay();
			}
			break;
			
		// Left opens the same web URL as the locked style's left button; right posts
		// CHANGE_FRAGMENT_PAY through reInputPwd.
		case STYLE_BALANCE_PWD_ERROR:
			if(view == btnLeft){
				String webUrl = "https://payments.example/wap/retrievePwd/retrievePwdView.htm?isEmbeded=embededAll&from=client";
				notifyClient2WebView(webUrl) ; 
			}else if (view == btnRight) { 
				reInputPwd();
			}
			break;
		// In the locked style the right button cancels the payment instead of returning to
		// password entry.
		case STYLE_BALANCE_LOCKED:
			if(view == btnLeft){
				String webUrl = "https://payments.example/wap/retrievePwd/retrievePwdView.htm?isEmbeded=embededAll&from=client";
				notifyClient2WebView(webUrl) ; 
			}else if (view == btnRight) { 
				cancelPay() ; 
			}
			break;
			
		// Only btnRight is visible in these styles, so only it is handled.
		case STYLE_CARD_LOCKED:
		case STYLE_SYSTEM_ERROR:
			if(view == btnRight){
				cancelPay() ; 
			}
			break;
		}
	}

	
	
	/**
	 * Only posts CHANGE_FRAGMENT_PAYSELECTOR to the default EventBus; nothing is finished here.
	 */
	private void payAnotherWay() {
		EventBus.getDefault().post(PayActivity.CHANGE_FRAGMENT_PAYSELECTOR);
	}

	/**
	 * The URL is sent as a RET_CODE_WEBVIEW message only when EpayHelper.handler is set. homeData
	 * is cleared and the activity finished either way, so without a handler the screen just
	 * closes. myActivity must be non-null, meaning the fragment is attached.
	 */
	private void notifyClient2WebView(String url){
		Handler handler = EpayHelper.handler;
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = EpayHelper.RET_CODE_WEBVIEW;
			message.obj = url;
			handler.sendMessage(message);
		}
		EpayHelper.homeData = null ; 
		myActivity.finish() ;
	}
	
	private void reInputPwd() {
		EventBus.getDefault().post(PayActivity.CHANGE_FRAGMENT_PAY);
	}
	
	/**
	 * Passes the activity and the stored error code and message to LogicUtil.cancelPay.
	 */
	private void cancelPay() {
		LogicUtil.cancelPay(myActivity, errorCode, errorMessage);
	}
	
}
