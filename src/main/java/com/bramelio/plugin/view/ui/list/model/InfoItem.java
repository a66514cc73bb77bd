package com.bramelio.plugin.view.ui.list.model;

/** One line of the order details: its label and value. */
public class InfoItem {
    public final String label;
    public final String value;

    public InfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
