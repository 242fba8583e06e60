package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request builder: a() gives the request to load.
 */
public class d_2 {

  public d_2 a() {
    return this;
  }
}
