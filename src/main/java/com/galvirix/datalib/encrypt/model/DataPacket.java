/*
 * Holds six string values and writes them into a JSONObject supplied by the caller, under keys
 * matching the field names. Unlike the JsonModel types it builds no object of its own and has no
 * reading method. The caller owns the target object and decides what else goes in it.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 数据包类
 */
public class DataPacket {

    private String dataA;
    private String dataB;
    private String dataC;
    private String dataD;
    private String dataE;
    private String dataF;

    public DataPacket() {

    }

    public DataPacket(String dataA, String dataB, String dataC, String dataD, String dataE, String dataF) {
        this.dataA = dataA;
        this.dataB = dataB;
        this.dataC = dataC;
        this.dataD = dataD;
        this.dataE = dataE;
        this.dataF = dataF;
    }

    public String getDataA() {
        return dataA;
    }

    public void setDataA(String dataA) {
        this.dataA = dataA;
    }

    public String getDataB() {
        return dataB;
    }

    public void setDataB(String dataB) {
        this.dataB = dataB;
    }

    public String getDataC() {
        return dataC;
    }

    public void setDataC(String dataC) {
        this.dataC = dataC;
    }

    public String getDataD() {
        return dataD;
    }

    public void setDataD(String dataD) {
        this.dataD = dataD;
    }

    public String getDataE() {
        return dataE;
    }

    public void setDataE(String dataE) {
        this.dataE = dataE;
    }

    public String getDataF() {
        return dataF;
    }

    public void setDataF(String dataF) {
        this.dataF = dataF;
    }


    /**
     * Existing keys of the same names are overwritten, and a null field removes its key from jo
     * instead of writing a null. The JSONException is passed on to the caller, not caught.
     */
    public void fillJson(JSONObject jo) throws JSONException {
        jo.put("dataA", getDataA());
        jo.put("dataB", getDataB());
        jo.put("dataC", getDataC());
        jo.put("dataD", getDataD());
        jo.put("dataE", getDataE());
        jo.put("dataF", getDataF());
    }

}
