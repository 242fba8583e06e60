/*
 * Finishes the lock screen activity as soon as the call state becomes off hook; every other state
 * is ignored.
 */
package snow.winter.lockScreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
  private final LockScreenAppActivity activity;

  CallStateListener(LockScreenAppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCallStateChanged(int state, String incomingNumber) {
    super.onCallStateChanged(state, incomingNumber);
    switch (state) {
      case TelephonyManager.CALL_STATE_OFFHOOK:
        System.out.println("call Activity off hook");
        // Finishing leads to onStop and onDestroy, which unregister the battery receiver and stop
        // this listener.
        activity.finish();

        break;

      default:
        break;
    }
  }
}
