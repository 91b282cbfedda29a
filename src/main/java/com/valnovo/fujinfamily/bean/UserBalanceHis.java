package com.valnovo.fujinfamily.bean;

/**
 * Bean UserBalanceHis: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UserBalanceHis extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Double balance;
    private Double tradeAmount;
    private OrderShopInfo orderShopInfo;
    private String tradeType;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(Double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public OrderShopInfo getOrderShopInfo() {
        return orderShopInfo;
    }

    public void setOrderShopInfo(OrderShopInfo orderShopInfo) {
        this.orderShopInfo = orderShopInfo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

}
