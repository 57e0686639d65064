// Stand-in for the old WeChat SDK (not served; sign-in and pay): only what the screens call.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String openId;
}
