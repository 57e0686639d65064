package com.eldero.safety.beans;

/**
 * SharedpUtil 中保存的键
 */
public class KeyBean {
    public static final String ls = "ls";
    public static final String id = "id";
    /** 用户 id 加上它: 该用户的消息 */
    public static final String message = "message";
    public static final String pay = "pay";
}
