// Stand-in for the old WeChat SDK, which no registry serves (sign-in and pay): only what the callback screens call.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String openId;
}
