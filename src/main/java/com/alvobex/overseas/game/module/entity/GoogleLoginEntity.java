/*
 * Carries a response whose data block wraps a list of entries, each holding only a username and a
 * secret string, alongside status_code, msg and an empty extra block.
 */
package com.alvobex.overseas.game.module.entity;

import java.util.List;

public class GoogleLoginEntity {

    private DataBean data;
    private ExtraBean extra;
    private String msg;
    /**
     * An int, so it reads 0 when the value was never set.
     */
    private int status_code;

    public DataBean getData() {
        return data;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    /**
     * Adds an extra level of nesting: the list sits at getData().getData(), and either step can
     * return null.
     */
    public static class DataBean {
        /**
         * setData stores the reference as given, with no copy and no null check.
         */
        private List<GoogleLoginData> data;

        public List<GoogleLoginData> getData() {
            return data;
        }

        public void setData(List<GoogleLoginData> data) {
            this.data = data;
        }

        public static class GoogleLoginData {

            private String secret;
            private String username;

            public String getSecret() {
                return secret;
            }

            public String getUsername() {
                return username;
            }

            public void setSecret(String secret) {
                this.secret = secret;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

    }

    /**
     * Empty, so it holds none of an extra block's contents.
     */
    public static class ExtraBean {
    }
}
