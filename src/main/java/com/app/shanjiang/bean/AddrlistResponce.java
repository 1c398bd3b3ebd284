/*
 * Holds the address list reply: a count kept as a string and the list of AddressData, which stays
 * null unless it is set.
 */
package com.app.shanjiang.bean;

import java.util.List;

/**
 * Reply of m=Safe&a=addrlist; totals "0" means no address.
 */
public class AddrlistResponce extends BaseBean {

    private String totals;
    private List<AddressData> data;

    public String getTotals() {
        return totals;
    }

    public void setTotals(String totals) {
        this.totals = totals;
    }

    public List<AddressData> getData() {
        return data;
    }

    public void setData(List<AddressData> data) {
        this.data = data;
    }
}
