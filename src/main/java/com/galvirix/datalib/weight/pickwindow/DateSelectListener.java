/*
 * Callback that receives the year, month and day confirmed in the date popup.
 */
package com.galvirix.datalib.weight.pickwindow;

public interface DateSelectListener {
    void onDateSelected(Integer year, Integer month, Integer day);
}
