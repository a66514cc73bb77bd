/*
 * Holds one icon entry that IcoManager.parse builds from an element of the "icoInfos" array; dot
 * is not a constructor argument and is filled in afterwards through setDot.
 */
package com.galvirix.qmsdkplugin.model;

public class IcoInfo {
    private String icoId;
    private String name;
    /**
     * Read with optInt, so the type is 0 when the JSON omits it.
     */
    private int type;
    private String url;
    /**
     * This is null only when built through the no-argument constructor and never set; parse always
     * sets it, using "" when the key is absent.
     */
    private String dot;

    public IcoInfo() {

    }

    public IcoInfo(String icoId, String name, int type, String url) {
        this.icoId = icoId;
        this.name = name;
        this.type = type;
        this.url = url;
    }

    public String getIcoId() {
        return icoId;
    }

    public void setIcoId(String icoId) {
        this.icoId = icoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDot() {
        return dot;
    }

    public void setDot(String dot) {
        this.dot = dot;
    }
}
