/*
 * Holds a flat set of plain values with no logic and no Result wrapper: the strings mc, njh, xdh,
 * kmh and kslb, the int page, the floats width and height, and a list of Xtdy entries. Each Xtdy
 * has tx, sjtm, mf, da, lx and its own list of Qy areas. Compared with DownMobanInfo.Result, it
 * lacks mobanType, mbh, fxm, cjr, cjsj, the image list, and sth on Xtdy. Unset fields read as null
 * or zero.
 */
package com.dortavo.easyscore.client.servermodel;

import java.util.List;

public class UploadMobanInfo {

    private String mc;
    private String njh;
    private String xdh;
    private String kmh;
    private String kslb;
    private int page;
    /**
     * Held by reference, so entries added through getXtdy after setXtdy appear in this object; the
     * list stays null until set.
     */
    private List<Xtdy> xtdy;
    /**
     * width and height are floats with no check for zero or negative values.
     */
    private float width;
    private float height;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<Xtdy> getXtdy() {
        return xtdy;
    }

    public void setXtdy(List<Xtdy> xtdy) {
        this.xtdy = xtdy;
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

    /**
     * Mirrors DownMobanInfo.Result.Xtdy without sth but is a distinct type, so converting between
     * them means copying each field, each Qy included.
     */
    public static class Xtdy {

        private int tx;
        private String sjtm;
        /**
         * mf is a double, matching the Xtdy in DownMobanInfo, so copying it between them loses
         * nothing.
         */
        private double mf;
        private String da;
        private int lx;
        private List<Qy> qy;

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
         * Has the same five fields as DownMobanInfo's Qy (int ym and the floats xleft, xright,
         * ytop and ybelow), likewise stored without validation.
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
