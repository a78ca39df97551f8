/*
 * Carries a response whose data block holds game_id, private_agreement and user_agreement strings,
 * alongside status_code, msg and an empty extra block. All members are plain getters and setters,
 * with no defaults beyond Java's null and 0.
 */
package com.alvobex.overseas.game.module.entity;

public class PrivateModel {

    private DataBean data;
    private ExtraBean extra;
    private String msg;
    /**
     * An int, so an absent status reads as 0.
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

    public static class DataBean {

        /**
         * Kept as a string, unlike the int member_id in AccountPasswordByEquipmentEntity.
         */
        private String game_id;
        private String private_agreement;
        private String user_agreement;

        public String getGame_id() {
            return game_id;
        }

        public String getPrivate_agreement() {
            return private_agreement;
        }

        public String getUser_agreement() {
            return user_agreement;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public void setPrivate_agreement(String private_agreement) {
            this.private_agreement = private_agreement;
        }

        public void setUser_agreement(String user_agreement) {
            this.user_agreement = user_agreement;
        }
    }

    /**
     * Has no fields, so extra-block content has nowhere to be held here.
     */
    public static class ExtraBean {
    }
}
