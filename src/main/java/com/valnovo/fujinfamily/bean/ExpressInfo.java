package com.valnovo.fujinfamily.bean;

/**
 * Bean ExpressInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ExpressInfo extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String receiverName;
    private String expressOrderNo;
    private String takenAddress;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getExpressOrderNo() {
        return expressOrderNo;
    }

    public void setExpressOrderNo(String expressOrderNo) {
        this.expressOrderNo = expressOrderNo;
    }

    public String getTakenAddress() {
        return takenAddress;
    }

    public void setTakenAddress(String takenAddress) {
        this.takenAddress = takenAddress;
    }

}
