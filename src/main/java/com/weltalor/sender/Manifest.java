/*
 * Holds one custom permission name as a string constant.
 */
package com.weltalor.sender;

public final class Manifest {
  public static final class permission {
    public static final String sender="getui.permission.GetuiService.com.weltalor.sender";
  }
}
