/*
 * Declares the module's only binding property id, _all, with value zero.
 */
package com.selvoro.feed;

public class BR {
  public static final int _all = 0;
}
