package com.evralia.sdk;

/** The bindable variable ids that a data binding build generates for this module. */
public class BR {
  public static final int _all = 0;
  public static final int activity = 1;
  public static final int controller = 2;
  public static final int stateView = 3;
  public static final int view = 4;
  public static final int viewModel = 5;
}
