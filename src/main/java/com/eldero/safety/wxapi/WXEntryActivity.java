/*
 * Handles WeChat SDK callbacks for sharing and login. onCreate and onNewIntent pass the launching
 * intent to the IWXAPI, which calls back onReq or onResp on this activity. A share result shows a
 * success or failure toast, and nothing when the user cancels. A successful login broadcasts the
 * auth code inside this app under the "WXLogin.com.eldero.safety" action. A loading animation
 * shows until a response arrives, and then the activity finishes.
 */
package com.eldero.safety.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldero.safety.R;
import com.eldero.safety.utils.CsUtil;
import com.eldero.safety.utils.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	private static final int TIMELINE_SUPPORTED_VERSION = (0x21020001);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx);
		ImageView imageView = findViewById(R.id.wx_image);
		Glide.with(this).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		//通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		//将应用的appid注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Needs api to be created and registered first; this dispatches the intent to onReq or
		// onResp.
		api.handleIntent(getIntent(), this);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return this newest one, not the
		// one that created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);//必须调用此句话
	}


	//微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		CsUtil.e("微信发来消息"+req.openId);
	}

	//第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				ToastUtil.showToastN("分享成功");
			} else {
				if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {

				} else {
					ToastUtil.showToastN("分享失败");
				}
			}
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			if(resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// The instanceof check guards the cast below; an auth-type response of another
				// class broadcasts nothing.
				if (resp instanceof SendAuth.Resp) {
					Intent intent = new Intent("WXLogin.com.eldero.safety");
					// Limits delivery of the broadcast to receivers in this app's own package.
					intent.setPackage(getPackageName());
					intent.putExtra("authCode", ((SendAuth.Resp) resp).code);
					sendBroadcast(intent);
				}
			}else {
				if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {

				} else {
					ToastUtil.showToastN("授权失败");
				}
			}
		}
		// Runs for every response type, including unmatched ones, so the screen closes once any
		// result arrives; onReq does not close it.
		finish();
	}
}
