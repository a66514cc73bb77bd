/*
 * Holds one payment option's data: a display name, info text, icon URL, id, channel and an integer
 * flag, all readable and replaceable through getters and setters. No value is checked, so any
 * field may be null and the flag may be any int.
 */
package com.galvirix.qmsdkplugin.ui.pay;

public class PayWayEntry {

    private String name;
    private String info;
    private String iconUrl;
    private String payWayId;
    private String channel;
    /**
     * Stored and returned as given; nothing in this class gives any flag value a meaning.
     */
    private int flag;

    /**
     * Arguments follow field order, and five of them are Strings, so swapping two of them still
     * compiles.
     */
    public PayWayEntry(String name, String info, String iconUrl, String payWayId, String channel, int flag) {
        this.name = name;
        this.info = info;
        this.iconUrl = iconUrl;
        this.payWayId = payWayId;
        this.channel = channel;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPayWayId() {
        return payWayId;
    }

    public void setPayWayId(String payWayId) {
        this.payWayId = payWayId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
