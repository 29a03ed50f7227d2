/*
 * Holds the app's custom permission name, built from its own package id.
 */
package com.elvania.horoscope;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.elvania.horoscope.permission.C2D_MESSAGE";
  }
}
