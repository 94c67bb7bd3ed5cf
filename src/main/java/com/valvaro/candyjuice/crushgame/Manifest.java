/*
 * Declares the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.valvaro.candyjuice.crushgame;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.valvaro.candyjuice.crushgame.permission.C2D_MESSAGE";
  }
}
