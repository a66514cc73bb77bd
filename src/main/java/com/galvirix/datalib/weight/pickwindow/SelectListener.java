/*
 * Callback that receives the label and value centred when a wheel settles.
 */
package com.galvirix.datalib.weight.pickwindow;

public interface SelectListener {
    void onSelect(String text, Object data);
}
