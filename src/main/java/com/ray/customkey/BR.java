package com.ray.customkey;

/**
 * Bindable property ids of this module, numbered as in the app's other modules.
 */
public class BR {
  public static final int _all = 0;

  public static final int view = 4;
}
