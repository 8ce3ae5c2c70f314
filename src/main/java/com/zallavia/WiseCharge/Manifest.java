package com.zallavia.WiseCharge;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The string has to match the custom permission the manifest declares for the push service, or
   * the service's own permission checks fail.
   */
  public static final class permission {
    public static final String chargingStation = "getui.permission.GetuiService.com.zallavia.chargingStation";
  }
}
