/*
 * Resizes the battery bar of LockScreenAppActivity each time a battery-changed broadcast arrives.
 */
package snow.winter.lockScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {
  private final LockScreenAppActivity activity;

  BatteryReceiver(LockScreenAppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    // Width scales linearly with the level and is 65 pixels at level 100; integer division
    // truncates, e.g. level 33 gives 2145 / 100 = 21, and a missing level extra gives 0.
    activity.batteryView.getLayoutParams().width = level * 65 / 100;

  }
}
