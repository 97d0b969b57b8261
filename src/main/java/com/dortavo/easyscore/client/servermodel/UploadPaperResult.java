package com.dortavo.easyscore.client.servermodel;

/**
 * Reply of a score upload, {"result":{"testh":"..."}}; a non-empty testh is the exam's id.
 */
public class UploadPaperResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private String testh;

        public String getTesth() {
            return testh;
        }
    }
}
