/*
 * Runs on the Timer thread every 70 ms and posts a BackgroundCycleTask to the UI thread, because
 * views may only be changed there.
 */
package snow.winter.lockScreen;

import java.util.TimerTask;

class UpdateTask extends TimerTask {
  final LockScreenAppActivity activity;

  UpdateTask(LockScreenAppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runOnUiThread(new BackgroundCycleTask(this));
  }
}
