/*
 * Carries the data for a custom payment request as one Serializable object: an OrderBean with the
 * purchase details, a RoleBean with the player role details, plus an os string and a user token.
 * Each class is a plain holder whose getters return exactly what the matching setter last stored,
 * with no checks or conversion, so a field that was never set reads back as null. The nested beans
 * implement Serializable too, which Java serialization of the outer object needs because it holds
 * them in fields.
 */
package com.alvobex.overseas.game.module.model;

import java.io.Serializable;

/**
 * @Description: 自定义支付参数
 */
public class CustomPayParam implements Serializable {

    /**
     * Stays null until setOrder is called, so a caller chaining getOrder().getAmount() must set
     * the order first or get a NullPointerException.
     */
    private OrderBean order;
    private RoleBean role;

    private String os;
    /**
     * Stored exactly as passed; setUser_token does not trim, check or copy it, and no toString
     * override exists, so default printing of this object shows only the class name and hash.
     */
    private String user_token;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public RoleBean getRole() {
        return role;
    }

    public void setRole(RoleBean role) {
        this.role = role;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    /**
     * Static nested, so an OrderBean can be created and serialized without any CustomPayParam
     * instance.
     */
    public static class OrderBean implements Serializable {

        /**
         * Amount, price and count are all kept as String, so no numeric format is enforced here: a
         * value such as "9.99" is stored and returned unchanged, and any parsing or range check is
         * left to whoever reads it.
         */
        private String amount;
        private String product_id;
        private String product_name;
        private String product_desc;
        private String cp_order_id;
        private String ext;
        private String product_price;
        private String product_cnt;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public void setProduct_desc(String product_desc) {
            this.product_desc = product_desc;
        }

        public String getCp_order_id() {
            return cp_order_id;
        }

        public void setCp_order_id(String cp_order_id) {
            this.cp_order_id = cp_order_id;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getProduct_cnt() {
            return product_cnt;
        }

        public void setProduct_cnt(String product_cnt) {
            this.product_cnt = product_cnt;
        }
    }

    /**
     * Static nested like OrderBean; every role value, level and VIP included, is free text with no
     * validation, so "10" and "ten" are accepted alike.
     */
    public static class RoleBean implements Serializable {

        private String cp_role_id;
        private String role_level;
        private String role_name;
        private String server_id;
        private String server_name;
        private String event;
        private String role_vip;

        public String getCp_role_id() {
            return cp_role_id;
        }

        public void setCp_role_id(String cp_role_id) {
            this.cp_role_id = cp_role_id;
        }

        public String getRole_level() {
            return role_level;
        }

        public void setRole_level(String role_level) {
            this.role_level = role_level;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getServer_id() {
            return server_id;
        }

        public void setServer_id(String server_id) {
            this.server_id = server_id;
        }

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getRole_vip() {
            return role_vip;
        }

        public void setRole_vip(String role_vip) {
            this.role_vip = role_vip;
        }
    }
}
