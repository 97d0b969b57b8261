package com.dortavo.easyscore.client.register;

import java.util.List;

/**
 * One school level (jb, name mc) of the register step, with the subjects (km) taught at it.
 */
public class ClassInfoModel {
    private String jb;
    private String mc;
    private List<Km> km;

    public String getJb() {
        return jb;
    }

    public void setJb(String jb) {
        this.jb = jb;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public List<Km> getKm() {
        return km;
    }

    public void setKm(List<Km> km) {
        this.km = km;
    }

    /**
     * A subject: its code kmh and name mc.
     */
    public static class Km {
        private String kmh;
        private String mc;

        public String getKmh() {
            return kmh;
        }

        public void setKmh(String kmh) {
            this.kmh = kmh;
        }

        public String getMc() {
            return mc;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }
    }
}
