package com.alvobex.overseas.game.module.model;

import java.util.List;

/**
 * Reply of member/getMemberThirdAccount: the third-party accounts bound to the member, type "1"
 * for Google and "2" for Facebook.
 */
public class BindEntity {

    private DataBean data;
    private String msg;
    private int status_code;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus_code() {
        return status_code;
    }

    public static class DataBean {

        private List<ThirdBean> data;

        public List<ThirdBean> getData() {
            return data;
        }
    }

    public static class ThirdBean {

        private String type;

        public String getType() {
            return type;
        }
    }
}
