/*
 * Holds a preheat-entry response: a result string and a nested EnterPreHeatData that carries the
 * vrid and picture path.
 */
package com.ku6.ku2016.entity;

/**
 * 首页 VR 预热入口 {result, data:{vrid, pic_path}}。
 */
public class EnterPreHeatEntity {
    private String result;
    private EnterPreHeatData data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public EnterPreHeatData getData() {
        return data;
    }

    public void setData(EnterPreHeatData data) {
        this.data = data;
    }

    /**
     * vrid 为 "0" 表示没有预热。
     */
    public static class EnterPreHeatData {
        /**
         * Kept as a string, so the check for the no-preheat value must compare strings rather than
         * numbers.
         */
        private String vrid;
        private String pic_path;

        public String getVrid() {
            return vrid;
        }

        public void setVrid(String vrid) {
            this.vrid = vrid;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
    }
}
