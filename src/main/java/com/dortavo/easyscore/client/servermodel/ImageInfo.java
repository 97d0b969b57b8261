package com.dortavo.easyscore.client.servermodel;

/**
 * A template page image waiting for upload: its local file and its 1-based page number.
 */
public class ImageInfo {
    private String fileName;
    private int idx;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
