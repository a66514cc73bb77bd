/*
 * Integer resource ids for the plugin's animation resources, held as named constants so code can
 * refer to them by name.
 */
package com.galvirix.qmsdkplugin;

public final class AnimRes {
    public static final int qm_float_left_in=0x7f040000;
    public static final int qm_float_left_out=0x7f040001;
    public static final int qm_float_loading_anim=0x7f040002;
    public static final int qm_float_right_in=0x7f040003;
    public static final int qm_float_right_out=0x7f040004;
    public static final int qm_loading_rotating=0x7f040005;
}
