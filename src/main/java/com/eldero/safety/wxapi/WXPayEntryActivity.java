/*
 * Receives WeChat Pay results. onCreate and onNewIntent hand the intent to the IWXAPI, which calls
 * onResp. onResp maps the error code to a Chinese status message. On success it also stores true
 * under KeyBean.pay through SharedpUtil. It then toasts the message, sets the activity result on
 * success and finishes. A loading animation covers the screen until the response arrives.
 */
package com.eldero.safety.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldero.safety.R;
import com.eldero.safety.beans.KeyBean;
import com.eldero.safety.utils.CsUtil;
import com.eldero.safety.utils.SharedpUtil;
import com.eldero.safety.utils.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页面,名字和包名是固定的,不能修改
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx);
		ImageView imageView = findViewById(R.id.wx_image);
		Glide.with(this).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent consistent with the intent being handled when WeChat relaunches an
		// existing instance.
		setIntent(intent);
        api.handleIntent(intent, this);//必须调用此句话
	}

	@Override
	public void onReq(BaseReq baseReq) {
		CsUtil.e("微信支付"+baseReq.openId);
	}

	@Override
	//-2  支付取消
	public void onResp(BaseResp resp) {
		// Logs every response's errStr and errCode before any type check, so non-payment responses
		// are recorded too.
		CsUtil.e("微信支付"+resp.errStr+" 回复Code:"+resp.errCode);
		String result;
		// Only pay-type responses are decoded by error code; any other type yields "支付异常".
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if(resp.errCode==BaseResp.ErrCode.ERR_OK){
				result = "支付成功";
				// Persisting the flag lets the payment outcome outlive this short-lived activity.
				SharedpUtil.putBoolean(KeyBean.pay,true);
			}else if(resp.errCode == BaseResp.ErrCode.ERR_COMM){
				result = "支付失败";
			}else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
				result = "取消支付";
			}else if(resp.errCode == BaseResp.ErrCode.ERR_SENT_FAILED){
				result = "发送失败";
			}else if(resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED){
				result = "认证失败";
			}else if(resp.errCode == BaseResp.ErrCode.ERR_UNSUPPORT){
				result = "不支持支付";
			} else {
				result = "支付成功";
			}
		} else {
			result = "支付异常";
		}

		// Success is judged by comparing the message text, so result code 1234 is set whenever
		// result holds "支付成功".
		if ("支付成功".equals(result)){
			ToastUtil.showToastN(result);
			setResult(1234);
		}else {
			ToastUtil.showToastN(result);
		}
		finish();
	}
}
