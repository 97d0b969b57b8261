/*
 * Holds one nested Result of plain values with no logic. The Result has a block of scalar fields
 * (mobanType, mbh, mc, njh, xdh, kmh, kslb, fxm, cjr, cjsj, width, height, page) plus two lists:
 * mbImage of Imgs entries and xtdy of Xtdy entries, where each Xtdy holds its own list of Qy
 * areas. It repeats most fields of UploadMobanInfo and adds mobanType, mbh, fxm, cjr, cjsj,
 * mbImage, and sth on each Xtdy, so converting between the two means copying field by field. Unset
 * fields read as null or zero.
 */
package com.dortavo.easyscore.client.servermodel;

import java.util.List;

public class DownMobanInfo {


    /**
     * Null until setResult runs, and every other value in this type is reached through it.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        /**
         * mobanType, width, height and page are primitives, so an absent value cannot be told
         * apart from an explicit zero.
         */
        private int mobanType;
        private String mbh;
        private String mc;
        private String njh;
        private String xdh;
        private String kmh;
        private String kslb;
        private String fxm;
        private String cjr;
        private String cjsj;
        private float width;
        private float height;
        private int page;
        /**
         * The image list is stored and returned by reference and is not sorted here. Each Imgs
         * carries its own idx, so list order and idx can differ unless whoever fills the list
         * keeps them aligned.
         */
        private List<Imgs> mbImage;

        public int getMobanType() {
            return mobanType;
        }

        public void setMobanType(int mobanType) {
            this.mobanType = mobanType;
        }

        public String getMbh() {
            return mbh;
        }

        public void setMbh(String mbh) {
            this.mbh = mbh;
        }

        public String getMc() {
            return mc;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public String getNjh() {
            return njh;
        }

        public void setNjh(String njh) {
            this.njh = njh;
        }

        public String getXdh() {
            return xdh;
        }

        public void setXdh(String xdh) {
            this.xdh = xdh;
        }

        public String getKmh() {
            return kmh;
        }

        public void setKmh(String kmh) {
            this.kmh = kmh;
        }

        public String getKslb() {
            return kslb;
        }

        public void setKslb(String kslb) {
            this.kslb = kslb;
        }

        public String getFxm() {
            return fxm;
        }

        public void setFxm(String fxm) {
            this.fxm = fxm;
        }

        public String getCjr() {
            return cjr;
        }

        public void setCjr(String cjr) {
            this.cjr = cjr;
        }

        public String getCjsj() {
            return cjsj;
        }

        public void setCjsj(String cjsj) {
            this.cjsj = cjsj;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * Declared after the page accessors but still an ordinary field of Result; like mbImage,
         * it is held by reference and stays null when never set.
         */
        private List<Xtdy> xtdy;

        public List<Xtdy> getXtdy() {
            return xtdy;
        }

        public void setXtdy(List<Xtdy> xtdy) {
            this.xtdy = xtdy;
        }

        public List<Imgs> getMbImage() {
            return mbImage;
        }

        public void setMbImage(List<Imgs> mbImage) {
            this.mbImage = mbImage;
        }

        /**
         * One entry of mbImage: an int idx and three strings (fileName, fileFmt and scsj), all
         * stored exactly as given with no format check.
         */
        public static class Imgs {

            private int idx;
            private String fileName;
            private String fileFmt;
            private String scsj;

            public int getIdx() {
                return idx;
            }

            public void setIdx(int idx) {
                this.idx = idx;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileFmt() {
                return fileFmt;
            }

            public void setFileFmt(String fileFmt) {
                this.fileFmt = fileFmt;
            }

            public String getScsj() {
                return scsj;
            }

            public void setScsj(String scsj) {
                this.scsj = scsj;
            }
        }
        /**
         * Has the same fields as UploadMobanInfo.Xtdy plus sth, but is a separate type, so neither
         * can be assigned to the other.
         */
        public static class Xtdy {

            private String sth;
            private int tx;
            private String sjtm;
            /**
             * mf is a double here, wider than the float df and mf in DownExamInfo.Stjl.
             */
            private double mf;
            private String da;
            /**
             * tx and lx are plain ints with no range check, so any value is stored.
             */
            private int lx;
            /**
             * Each Xtdy may hold several Qy entries or none, and the list stays null if never set.
             */
            private List<Qy> qy;

            public String getSth() {
                return sth;
            }

            public void setSth(String sth) {
                this.sth = sth;
            }

            public int getTx() {
                return tx;
            }

            public void setTx(int tx) {
                this.tx = tx;
            }

            public String getSjtm() {
                return sjtm;
            }

            public void setSjtm(String sjtm) {
                this.sjtm = sjtm;
            }

            public double getMf() {
                return mf;
            }

            public void setMf(double mf) {
                this.mf = mf;
            }

            public String getDa() {
                return da;
            }

            public void setDa(String da) {
                this.da = da;
            }

            public int getLx() {
                return lx;
            }

            public void setLx(int lx) {
                this.lx = lx;
            }

            public List<Qy> getQy() {
                return qy;
            }

            public void setQy(List<Qy> qy) {
                this.qy = qy;
            }

            /**
             * An area given as the int ym and four float bounds. Nothing requires xleft to be
             * below xright, or fixes how ytop relates to ybelow, so callers must not assume the
             * rectangle is normalized.
             */
            public static class Qy {

                private int ym;
                private float xleft;
                private float xright;
                private float ytop;
                private float ybelow;

                public int getYm() {
                    return ym;
                }

                public void setYm(int ym) {
                    this.ym = ym;
                }

                public float getXleft() {
                    return xleft;
                }

                public void setXleft(float xleft) {
                    this.xleft = xleft;
                }

                public float getXright() {
                    return xright;
                }

                public void setXright(float xright) {
                    this.xright = xright;
                }

                public float getYtop() {
                    return ytop;
                }

                public void setYtop(float ytop) {
                    this.ytop = ytop;
                }

                public float getYbelow() {
                    return ybelow;
                }

                public void setYbelow(float ybelow) {
                    this.ybelow = ybelow;
                }
            }
        }


    }
}
