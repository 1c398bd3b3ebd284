package com.app.shanjiang.bean;

import java.util.List;

/**
 * Reply of m=Brand&a=likeBrandlist; title is the banner image url, nextPage empty on the last page.
 */
public class LikeBrandData extends BaseBean {

    private List<BrandData> brands;
    private String title;
    /**
     * Test nextPage for null as well as empty before loading more; isEmpty() alone throws on null.
     */
    private String nextPage;

    public List<BrandData> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandData> brands) {
        this.brands = brands;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
