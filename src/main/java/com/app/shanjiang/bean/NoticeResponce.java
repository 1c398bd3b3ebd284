/*
 * Holds a notice reply with two optional parts, a text notice and a picture notice, and each stays
 * null unless set. Both parts have again and noticeCode fields; Words adds a title and body text,
 * and Picture adds an image url. The two classes share no common type, so a reader must check each
 * part on its own.
 */
package com.app.shanjiang.bean;

/**
 * Reply of m=Other&a=notice: a text notice (words) or else a picture notice.
 */
public class NoticeResponce extends BaseBean {

    private Words words;
    private Picture picture;

    public Words getWords() {
        return words;
    }

    public void setWords(Words words) {
        this.words = words;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public static class Words {
        /**
         * again and noticeCode appear in both nested classes, so a change to them in one class
         * should be matched in the other to keep both parts alike.
         */
        private String again;
        private String noticeCode;
        private String title;
        private String content;

        public String getAgain() {
            return again;
        }

        public void setAgain(String again) {
            this.again = again;
        }

        public String getNoticeCode() {
            return noticeCode;
        }

        public void setNoticeCode(String noticeCode) {
            this.noticeCode = noticeCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class Picture {
        private String again;
        private String noticeCode;
        /**
         * Picture has no title or content, so the image is the whole notice.
         */
        private String imgUrl;

        public String getAgain() {
            return again;
        }

        public void setAgain(String again) {
            this.again = again;
        }

        public String getNoticeCode() {
            return noticeCode;
        }

        public void setNoticeCode(String noticeCode) {
            this.noticeCode = noticeCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
