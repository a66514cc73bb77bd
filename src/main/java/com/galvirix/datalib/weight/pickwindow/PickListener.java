/*
 * Callback that receives the label and value confirmed in the single-wheel popup.
 */
package com.galvirix.datalib.weight.pickwindow;

public interface PickListener {
    void onPick(String text, Object data);
}
