/*
 * Models a login response: a status code, a message, a data block with the account's identifiers
 * and token, and an extra block. Each field is a plain getter and setter pair with no checks, so a
 * missing value stays null, or 0 for status_code.
 */
package com.alvobex.overseas.game.module.entity;

public class AccountLoginEntity {

    private DataBean data;
    private ExtraBean extra;
    private String msg;
    /**
     * Primitive int, so an absent value reads as 0 rather than null, and callers cannot tell the
     * two apart.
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
     * All account fields are strings, player_id included, so numeric ids are kept as text.
     */
    public static class DataBean {

        private String avatar;
        private String cuid;
        private String nick_name;
        private String player_id;
        private String user_token;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getCuid() {
            return cuid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public String getUser_token() {
            return user_token;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCuid(String cuid) {
            this.cuid = cuid;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public void setUser_token(String user_token) {
            this.user_token = user_token;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Empty class, so whatever an extra block carries has no field here and this type cannot hold
     * it.
     */
    public static class ExtraBean {
    }
}
