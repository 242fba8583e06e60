package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's event listener; the ad network is not rebuilt. Names as the app
 * calls them.
 */
public abstract class a_2 {

  public abstract void a();

  public abstract void a(int errorCode);

  public abstract void b();

  public abstract void c();

  public abstract void d();
}
