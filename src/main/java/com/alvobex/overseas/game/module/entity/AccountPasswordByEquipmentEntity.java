/*
 * Models a response listing accounts: a status code, a message, and a data block with an isNew
 * flag and a list of entries, each with a username, a secret and a member_id. Each member is a
 * plain accessor, and setData stores the list reference exactly as given.
 */
package com.alvobex.overseas.game.module.entity;

import java.util.List;

public class AccountPasswordByEquipmentEntity {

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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public static class DataBean {

        /**
         * Because the accessors are isNew() and setNew(), bean introspection names this property
         * 'new', not 'isNew'.
         */
        private boolean isNew;
        /**
         * Null until set, so callers must check it before iterating.
         */
        private List<DataInfoBean> data;


        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public List<DataInfoBean> getData() {
            return data;
        }

        public void setData(List<DataInfoBean> data) {
            this.data = data;
        }

        public static class DataInfoBean {

            /**
             * An int, unlike the String ids in the other entities, so a value above 2,147,483,647
             * cannot fit.
             */
            private int member_id;
            private String secret;
            private String username;

            public int getMember_id() {
                return member_id;
            }

            public String getSecret() {
                return secret;
            }

            public String getUsername() {
                return username;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public void setSecret(String secret) {
                this.secret = secret;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
