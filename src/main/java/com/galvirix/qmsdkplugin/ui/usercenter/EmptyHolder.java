/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

class EmptyHolder {
}
