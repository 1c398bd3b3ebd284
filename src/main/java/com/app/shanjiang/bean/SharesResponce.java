/*
 * Holds the check-in reply: the user's wealth and the sign date, both kept as strings, so no
 * number or date parsing happens here.
 */
package com.app.shanjiang.bean;

/**
 * Reply of the daily check-in (m=Safe&a=getShares).
 */
public class SharesResponce extends BaseBean {

    private String myWealth;
    private String signDate;

    public String getMyWealth() {
        return myWealth;
    }

    public void setMyWealth(String myWealth) {
        this.myWealth = myWealth;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
