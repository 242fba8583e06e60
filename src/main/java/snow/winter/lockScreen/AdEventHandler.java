/*
 * Holds a Context and overrides five methods inherited from a_2 with bodies that do nothing, so
 * subclasses such as AdEventListener override only the ones they need.
 */
package snow.winter.lockScreen;

import android.content.Context;

import com.google.android.gms.ads.a_2;

public class AdEventHandler extends a_2 {

  private Context context;

  public AdEventHandler(Context context) {
    this.context = context;
  }

  @Override
  public void a() {

  }

  @Override
  public void a(int errorCode) {

    switch (errorCode) {

      default:
        return;

    }

  }

  @Override
  public void b() {

  }

  @Override
  public void c() {

  }

  @Override
  public void d() {

  }

}
