/*
 * Holds a four-level tree of plain values with no logic. A Result carries testId and a list of
 * Bjjl; each Bjjl carries bjh and a list of Ksjl; each Ksjl carries ksh, ksmc and a list of Stjl;
 * and each Stjl carries sth, the floats df and mf, and the int zt. A reader walks the tree
 * top-down through the list getters. Nothing checks that the levels agree with each other, and any
 * field never set reads as null for strings and lists and as zero for numbers.
 */
package com.dortavo.easyscore.client.servermodel;

import java.util.List;

public class DownExamInfo {


    /**
     * Null until setResult is called, so callers must check it before going down the tree.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private String testId;
        /**
         * Stored and returned by reference, so editing the list obtained from getBjjlList changes
         * this Result; a null list means no Bjjl entries were ever set.
         */
        private List<Bjjl> bjjlList;

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public List<Bjjl> getBjjlList() {
            return bjjlList;
        }

        public void setBjjlList(List<Bjjl> bjjlList) {
            this.bjjlList = bjjlList;
        }

        public static class Bjjl {

            private String bjh;
            private List<Ksjl> ksjlList;

            public String getBjh() {
                return bjh;
            }

            public void setBjh(String bjh) {
                this.bjh = bjh;
            }

            public List<Ksjl> getKsjlList() {
                return ksjlList;
            }

            public void setKsjlList(List<Ksjl> ksjlList) {
                this.ksjlList = ksjlList;
            }

            public static class Ksjl {

                private String ksh;
                private String ksmc;
                private List<Stjl> stjlList;

                public String getKsh() {
                    return ksh;
                }

                public void setKsh(String ksh) {
                    this.ksh = ksh;
                }

                public String getKsmc() {
                    return ksmc;
                }

                public void setKsmc(String ksmc) {
                    this.ksmc = ksmc;
                }

                public List<Stjl> getStjlList() {
                    return stjlList;
                }

                public void setStjlList(List<Stjl> stjlList) {
                    this.stjlList = stjlList;
                }

                public static class Stjl {

                    private String sth;
                    /**
                     * df and mf are float, while the mf on both Xtdy types is double, so moving
                     * values between them may round.
                     */
                    private float df;
                    private float mf;
                    private int zt;

                    public String getSth() {
                        return sth;
                    }

                    public void setSth(String sth) {
                        this.sth = sth;
                    }

                    public float getDf() {
                        return df;
                    }

                    public void setDf(float df) {
                        this.df = df;
                    }

                    public float getMf() {
                        return mf;
                    }

                    public void setMf(float mf) {
                        this.mf = mf;
                    }

                    public int getZt() {
                        return zt;
                    }

                    public void setZt(int zt) {
                        this.zt = zt;
                    }
                }
            }
        }
    }
}
