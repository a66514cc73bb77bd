/*
 * Pairs single-int index fields with int arrays of the same name prefix, and each index is within
 * its array's length. For example, CircleImageView[CircleImageView_border_overlay] is
 * CircleImageView[2], which is 2130771972.
 */
package com.galvirix.qmsdkplugin;

public final class StyleableResources {
    public static final int AlignTextView_align = 0;
    public static final int CBAlignTextView_punctuationConvert = 0;
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_overlay = 2;
    public static final int CircleImageView_border_width = 0;
    public static final int FlatGallery_spacing = 0;
    public static final int FlowLayout_Layout_android_layout_gravity = 0;
    public static final int FlowLayout_android_gravity = 0;
    public static final int[] AlignTextView = {2130771968};
    public static final int[] CBAlignTextView = {2130771969};
    public static final int[] CircleImageView = {2130771970, 2130771971, 2130771972};
    public static final int[] FlatGallery = {2130771973};
    /**
     * The two FlowLayout arrays hold values far below the 2130771968 to 2130771973 run used by the
     * other four arrays.
     */
    public static final int[] FlowLayout = {16842927};
    public static final int[] FlowLayout_Layout = {16842931};
}
