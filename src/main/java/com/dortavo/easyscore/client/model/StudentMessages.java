/*
 * Wraps a list of Result entries, each holding four strings (dxid, dxname, dxlx and zwh) that are
 * set and read through plain accessors.
 */
package com.dortavo.easyscore.client.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentMessages implements Serializable {
    /**
     * Declared as ArrayList rather than List, so setResult accepts only that concrete list type.
     */
    private ArrayList<Result> result;

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    public ArrayList<Result> getResult() {
        return result;
    }



    /**
     * A static nested type, so Result entries can be created without an enclosing StudentMessages
     * instance.
     */
    public static class Result {
        private String dxid;
        private String dxname;
        private String dxlx;
        private String zwh;

        public void setDxid(String dxid){
            this.dxid = dxid;
        }
        public String getDxid(){
            return this.dxid;
        }
        public void setDxname(String dxname){
            this.dxname = dxname;
        }
        public String getDxname(){
            return this.dxname;
        }
        public void setDxlx(String dxlx){
            this.dxlx = dxlx;
        }
        public String getDxlx(){
            return this.dxlx;
        }

		public String getZwh() {
			return zwh;
		}
		public void setZwh(String zwh) {
			this.zwh = zwh;
		}
    }
}
