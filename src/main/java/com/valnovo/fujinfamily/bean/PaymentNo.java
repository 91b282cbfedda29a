package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean PaymentNo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PaymentNo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String waresName;
    private String paymentNo;
    private String state;

    public String getWaresName() {
        return waresName;
    }

    public void setWaresName(String waresName) {
        this.waresName = waresName;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
