/*
 * Keeps one static orientation flag shared across the process, false until setOrientation is
 * called.
 */
package com.galvirix.qmsdkplugin;

/**
 * 竖屏横屏判断
 */
public class QMOrientation {
	
	public static boolean orientation = false;
	
	public static void setOrientation(boolean land) {
		orientation = land;
	}
	
	public static boolean getOrientation() {
		return orientation;
	}
}
