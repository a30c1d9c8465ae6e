/*
 * Holds the app's custom permission name as a string constant.
 */
package com.lanveria.unionmj;

public final class Manifest {
  public static final class permission {
    public static final String egame="getui.permission.GetuiService.com.lanveria.unionmj.egame";
  }
}
