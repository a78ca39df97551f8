/*
 * Models a purchase record: product identity, purchase token, order id, price and currency as
 * strings, a status, a signature and receipt data, plus a nested product-details tree and a list
 * of product items. The details tree nests nameValuePairs objects at two depths, so reaching the
 * formatted price means walking productDetails, nameValuePairs, oneTimePurchaseOfferDetails and
 * then nameValuePairs again, and any step may be null. Every member is a plain getter or setter;
 * nothing checks or derives a value.
 */
package com.alvobex.overseas.game.module.entity;

import java.util.List;

public class GooglePlayEntity {

    /**
     * Root of the nested details tree. It is null until set, so check it before walking down.
     */
    private ProductDetailsBean productDetails;
    private String packageName;
    /**
     * A product id also appears inside NameValuePairsBeanX, and nothing keeps the two equal.
     */
    private String productId;
    private String purchaseToken;
    private String orderId;
    /**
     * Price is text here, unlike the int micros amount deeper in the tree, so any parsing is left
     * to the caller.
     */
    private String price;
    private String currency;
    /**
     * A free-form string; nothing here limits it to a fixed set of values.
     */
    private String status;
    private String signature;
    /**
     * Stored as given alongside signature; no check ties the two together.
     */
    private String receiptData;
    /**
     * Null until set; setProductItems stores the caller's list reference.
     */
    private List<ProductItemBean> productItems;

    public ProductDetailsBean getProductDetails() {
        return productDetails;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatus() {
        return status;
    }

    public String getSignature() {
        return signature;
    }

    public String getReceiptData() {
        return receiptData;
    }

    public List<ProductItemBean> getProductItems() {
        return productItems;
    }

    public void setProductDetails(ProductDetailsBean productDetails) {
        this.productDetails = productDetails;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }

    public void setProductItems(List<ProductItemBean> productItems) {
        this.productItems = productItems;
    }

    /**
     * Single-field wrapper whose only content is the nameValuePairs object.
     */
    public static class ProductDetailsBean {

        private NameValuePairsBeanX nameValuePairs;

        public NameValuePairsBeanX getNameValuePairs() {
            return nameValuePairs;
        }

        public void setNameValuePairs(NameValuePairsBeanX nameValuePairs) {
            this.nameValuePairs = nameValuePairs;
        }

        /**
         * Product detail fields: name, title, description, type, a product id and a token string,
         * plus a localized list and the one-time offer block.
         */
        public static class NameValuePairsBeanX {

            private String description;
            /**
             * Wraps a list of strings rather than holding one directly, so reading it takes
             * getLocalizedIn().getValues().
             */
            private LocalizedInBean localizedIn;
            private String name;
            /**
             * Second wrapper chain: the price fields sit at
             * getOneTimePurchaseOfferDetails().getNameValuePairs().
             */
            private OneTimePurchaseOfferDetailsBean oneTimePurchaseOfferDetails;
            private String productId;
            private String skuDetailsToken;
            private String title;
            private String type;

            public String getDescription() {
                return description;
            }

            public LocalizedInBean getLocalizedIn() {
                return localizedIn;
            }

            public String getName() {
                return name;
            }

            public OneTimePurchaseOfferDetailsBean getOneTimePurchaseOfferDetails() {
                return oneTimePurchaseOfferDetails;
            }

            public String getProductId() {
                return productId;
            }

            public String getSkuDetailsToken() {
                return skuDetailsToken;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setLocalizedIn(LocalizedInBean localizedIn) {
                this.localizedIn = localizedIn;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOneTimePurchaseOfferDetails(OneTimePurchaseOfferDetailsBean oneTimePurchaseOfferDetails) {
                this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setSkuDetailsToken(String skuDetailsToken) {
                this.skuDetailsToken = skuDetailsToken;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Holds only a list of strings, which is null until set.
             */
            public static class LocalizedInBean {
                private List<String> values;

                public List<String> getValues() {
                    return values;
                }

                public void setValues(List<String> values) {
                    this.values = values;
                }
            }

            /**
             * Another one-field wrapper, repeating ProductDetailsBean's nameValuePairs pattern one
             * level down.
             */
            public static class OneTimePurchaseOfferDetailsBean {

                private NameValuePairsBean nameValuePairs;

                public NameValuePairsBean getNameValuePairs() {
                    return nameValuePairs;
                }

                public void setNameValuePairs(NameValuePairsBean nameValuePairs) {
                    this.nameValuePairs = nameValuePairs;
                }

                /**
                 * Innermost price data: a display string, an int amount in micros and a currency
                 * code.
                 */
                public static class NameValuePairsBean {

                    /**
                     * Display text only; the numeric amount is held in priceAmountMicros.
                     */
                    private String formattedPrice;
                    /**
                     * Counts millionths of a currency unit, so 1,990,000 micros is 1.99 in the
                     * currency given by priceCurrencyCode. As an int it holds at most
                     * 2,147,483,647, which is 2147.483647 units.
                     */
                    private int priceAmountMicros;
                    /**
                     * Stored as given; nothing checks its format.
                     */
                    private String priceCurrencyCode;

                    public String getFormattedPrice() {
                        return formattedPrice;
                    }

                    public int getPriceAmountMicros() {
                        return priceAmountMicros;
                    }

                    public String getPriceCurrencyCode() {
                        return priceCurrencyCode;
                    }

                    public void setFormattedPrice(String formattedPrice) {
                        this.formattedPrice = formattedPrice;
                    }

                    public void setPriceAmountMicros(int priceAmountMicros) {
                        this.priceAmountMicros = priceAmountMicros;
                    }

                    public void setPriceCurrencyCode(String priceCurrencyCode) {
                        this.priceCurrencyCode = priceCurrencyCode;
                    }
                }
            }
        }
    }

    /**
     * One product item: a title, an int quantity, a description, icon and link URL strings, and an
     * untyped tags list.
     */
    public static class ProductItemBean {

        private String title;
        /**
         * Primitive int that is 0 when unset, so a missing quantity reads as zero.
         */
        private int quantity;
        private String description;
        private String iconUrl;
        private String linkUrl;
        /**
         * Wildcard element type: elements come back as Object and need a cast, and setTags accepts
         * a list of any element type.
         */
        private List<?> tags;

        public String getTitle() {
            return title;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public List<?> getTags() {
            return tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTags(List<?> tags) {
            this.tags = tags;
        }
    }
}
