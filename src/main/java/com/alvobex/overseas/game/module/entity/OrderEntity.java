/*
 * Models an order response with status_code, msg, an empty extra block, and a data block that
 * wraps a second data block holding android_id, order_id and pay_type strings. Reading the order
 * id takes getData().getData().getOrder_id(), and either getData() call can return null.
 */
package com.alvobex.overseas.game.module.entity;

public class OrderEntity {

    private DataBeanX data;
    private ExtraBean extra;
    private String msg;
    /**
     * An int, so a missing status reads as 0.
     */
    private int status_code;

    public DataBeanX getData() {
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

    public void setData(DataBeanX data) {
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
     * Outer data layer. A nested class may not share its enclosing class's name, so this one is
     * named differently from the inner DataBean.
     */
    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String android_id;
            /**
             * Held as a string, so a numeric order id is kept as text.
             */
            private String order_id;
            private String pay_type;

            public String getAndroid_id() {
                return android_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setAndroid_id(String android_id) {
                this.android_id = android_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }
        }
    }

    public static class ExtraBean {
    }
}
