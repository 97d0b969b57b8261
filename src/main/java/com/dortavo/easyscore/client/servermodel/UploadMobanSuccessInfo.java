/*
 * Holds a Result with the strings mbh and fxm and the int code, read through getResult; the same
 * mbh and fxm fields appear on DownMobanInfo.Result.
 */
package com.dortavo.easyscore.client.servermodel;

public class UploadMobanSuccessInfo {


    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private String mbh;
        private String fxm;
        /**
         * An int, so a missing value reads as 0 and cannot be told apart from an explicit zero.
         */
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getFxm() {
            return fxm;
        }

        public void setFxm(String fxm) {
            this.fxm = fxm;
        }

        public String getMbh() {
            return mbh;
        }

        public void setMbh(String mbh) {
            this.mbh = mbh;
        }
    }
}
