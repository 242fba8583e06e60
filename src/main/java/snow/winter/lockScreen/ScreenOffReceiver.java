/*
 * Starts LockScreenAppActivity each time a screen-off broadcast reaches it, using the MyService it
 * was built with as the context.
 */
package snow.winter.lockScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {
  private final MyService service;

  ScreenOffReceiver(MyService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The lock screen is ready for the next wake.
    Intent lockScreen = new Intent(service, LockScreenAppActivity.class);
    // A service is not an activity, so starting one from it needs a new task.
    lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    service.startActivity(lockScreen);
  }
}
