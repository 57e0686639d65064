package com.eldero.safety.beans;

/**
 * SharedpUtil 中保存的键
 */
public class KeyBean {
    /** 是否已登录 */
    public static final String ls = "ls";
    /** 用户 id */
    public static final String id = "id";
    /** 用户 id 加上它: 该用户的消息(JSON 数组) */
    public static final String message = "message";
    /** 微信支付成功 */
    public static final String pay = "pay";
}
