/*
 * Three horizontal alignment choices: left, center and right.
 */
package com.galvirix.qmsdkplugin.ui.controls;

public enum AlignMode {
	ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
}
