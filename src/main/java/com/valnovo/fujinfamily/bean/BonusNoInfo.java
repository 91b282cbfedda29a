package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean BonusNoInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class BonusNoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bonusNo;

    public String getBonusNo() {
        return bonusNo;
    }

    public void setBonusNo(String bonusNo) {
        this.bonusNo = bonusNo;
    }

}
