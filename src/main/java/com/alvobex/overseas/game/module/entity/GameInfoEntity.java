/*
 * Carries a response whose data block holds an allowed_register flag, an email string and a list
 * of login strings, alongside status_code, msg and an empty extra block.
 */
package com.alvobex.overseas.game.module.entity;

import java.util.List;

public class GameInfoEntity {

    private DataBean data;
    private ExtraBean extra;
    private String msg;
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

    public static class DataBean {

        /**
         * Defaults to false when never set, so an absent value reads the same as an explicit
         * false.
         */
        private boolean allowed_register;
        private String email;
        /**
         * Null until set; setLogin stores the given reference, so later changes to that list show
         * up here.
         */
        private List<String> login;

        public String getEmail() {
            return email;
        }

        public List<String> getLogin() {
            return login;
        }

        public boolean isAllowed_register() {
            return allowed_register;
        }

        public void setAllowed_register(boolean allowed_register) {
            this.allowed_register = allowed_register;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setLogin(List<String> login) {
            this.login = login;
        }
    }

    public static class ExtraBean {
    }
}
