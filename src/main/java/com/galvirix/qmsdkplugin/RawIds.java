/*
 * Holds one int compile-time constant, beep, with no methods or state.
 */
package com.galvirix.qmsdkplugin;

public final class RawIds
{
  public static final int beep = 2131034112;
}
