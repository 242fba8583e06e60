/*
 * Listener given to the interstitial in LockScreenAppActivity.initAds; it keeps that activity and
 * passes both of its overrides straight on to the parent.
 */
package snow.winter.lockScreen;

import android.content.Context;

class AdEventListener extends AdEventHandler {

  private final LockScreenAppActivity activity;

  public AdEventListener(LockScreenAppActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void a(int errorCode) {
    super.a(errorCode);
  }

  @Override
  public void d() {
    super.d();
  }

}
