package com.app.shanjiang.bean;

/**
 * The home page (m=Goods&a=home). It is read as raw JSON; only its template blocks have a type.
 */
public class HomeResponce extends BaseBean {

    /**
     * One image block of the home header: the image, its size (for the aspect ratio) and where a
     * tap leads (type and linkId, as in JumpPageData).
     */
    public static class Templates {
        public String imgUrl;
        /**
         * width and height give the aspect ratio: 750 by 300 draws at 2.5 to 1.
         */
        public int width;
        public int height;
        public int type;
        public String linkId;
    }
}
