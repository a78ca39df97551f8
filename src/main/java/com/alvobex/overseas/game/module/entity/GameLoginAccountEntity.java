/*
 * Models an account response with status_code, msg, an empty extra block, and a data block of
 * string identifiers, a token and an isNew flag. Its data block matches AccountLoginEntity's
 * except that nick_name is replaced by isNew, and every member is a plain accessor.
 */
package com.alvobex.overseas.game.module.entity;

public class GameLoginAccountEntity {

    private DataBean data;
    private ExtraBean extra;
    private String msg;
    /**
     * Defaults to 0, so an unset status cannot be told apart from a 0 that was actually sent.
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
     * Every field here is a string except isNew, so ids arrive as text.
     */
    public static class DataBean {

        private String avatar;
        private String cuid;
        /**
         * Primitive false by default; the isNew() and setNew() pair makes its bean property name
         * 'new'.
         */
        private boolean isNew;
        private String player_id;
        private String user_token;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getCuid() {
            return cuid;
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

        public boolean isNew() {
            return isNew;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCuid(String cuid) {
            this.cuid = cuid;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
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
     * Has no fields, so this type keeps nothing of an extra block's contents.
     */
    public static class ExtraBean {
    }
}
