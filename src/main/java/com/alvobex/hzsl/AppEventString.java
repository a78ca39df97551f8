package com.alvobex.hzsl;

/**
 * 游戏事件
 */
public class AppEventString {
    /**
     * 完成游戏的loading
     */
    public final static String FINISH_LOADING = "finish_loading";
    /**
     * 创建新玩家
     */
    public final static String CREATE_ROLE = "create_role";
    /**
     * 购买
     */
    public final static String PURCHASE = "purchase";

}
