/*
 * Holds one address of the address list as plain strings: whether it is the default, its id, the
 * consignee, the province, city and district names, the street address, the mobile number and the
 * best delivery time. Each field has only a getter and setter pair and no logic, so values come
 * only from whatever fills them.
 */
package com.app.shanjiang.bean;

/**
 * One address of the address list (m=Safe&a=addrlist).
 */
public class AddressData {

    /**
     * Kept as a string, not a boolean, so telling the default address needs a comparison of its
     * text.
     */
    private String defaultAddress;
    private String addressId;
    private String consignee;
    /**
     * Province, city and district are held as text only, with no ids beside them.
     */
    private String provinceText;
    private String cityText;
    private String districtText;
    private String address;
    private String mobile;
    private String bestTime;

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getProvinceText() {
        return provinceText;
    }

    public void setProvinceText(String provinceText) {
        this.provinceText = provinceText;
    }

    public String getCityText() {
        return cityText;
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
    }

    public String getDistrictText() {
        return districtText;
    }

    public void setDistrictText(String districtText) {
        this.districtText = districtText;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBestTime() {
        return bestTime;
    }

    public void setBestTime(String bestTime) {
        this.bestTime = bestTime;
    }
}
