/*
 * Bean for the version check reply: the fields inherited from BaseBean plus one VersionData, which
 * is stored and returned through the getter and setter as given, with no checks or conversion.
 */
package com.app.shanjiang.bean;

/**
 * Reply of m=Other&a=version.
 */
public class VersionInfoResponce extends BaseBean {

    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

    /**
     * Version details as the reply carries them; remark here is an array of lines, whereas
     * VersionInfo keeps remark as a single String, so moving data between the two needs the lines
     * combined.
     */
    public static class VersionData {
        private String now;
        private String[] remark;
        private String title;
        private String address;
        private int type;

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public String[] getRemark() {
            return remark;
        }

        public void setRemark(String[] remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
