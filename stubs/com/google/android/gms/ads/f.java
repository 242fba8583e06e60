package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad. It asks no network: a load makes one ad ready at
 * once, a() says whether one is ready and b() shows it as a line on standard output and uses it
 * up.
 */
public class f {

  private String adUnitId;
  private boolean ready;

  public f(Context context) {
  }

  public void a(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void a(a_2 listener) {
    // this stand-in sends no ad events
  }

  public void a(d_2 request) {
    ready = true;
  }

  public boolean a() {
    return ready;
  }

  public void b() {
    if (ready) {
      System.out.println("interstitial ad " + adUnitId + " shown");
      ready = false;
    }
  }
}
