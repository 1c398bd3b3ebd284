/*
 * Holds the start data: a splash image url, two stock page urls, a customer phone number, a
 * province id and name, a collect flag and the list of categories for the user info dialog.
 */
package com.app.shanjiang.bean;

import java.util.List;

/**
 * Start data (splash, links, customer phone, user info choices).
 */
public class StartResponce extends BaseBean {

    private String startImage;
    private String takeStockUrl;
    private String flashStockUrl;
    private String customerPhone;
    /**
     * The province is kept as both an id and a name, so neither one has to be looked up from the
     * other.
     */
    private String provinceId;
    private String provinceName;
    private boolean collect;
    /**
     * Holds CatsResponce items, which are Serializable, so the whole reply can still be serialized
     * through BaseBean.
     */
    private List<CatsResponce> cats;

    public String getStartImage() {
        return startImage;
    }

    public void setStartImage(String startImage) {
        this.startImage = startImage;
    }

    public String getTakeStockUrl() {
        return takeStockUrl;
    }

    public void setTakeStockUrl(String takeStockUrl) {
        this.takeStockUrl = takeStockUrl;
    }

    public String getFlashStockUrl() {
        return flashStockUrl;
    }

    public void setFlashStockUrl(String flashStockUrl) {
        this.flashStockUrl = flashStockUrl;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public List<CatsResponce> getCats() {
        return cats;
    }

    public void setCats(List<CatsResponce> cats) {
        this.cats = cats;
    }
}
