package snow.winter.lockScreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the lock screen on: while it runs, the screen turning off brings up LockScreenAppActivity.
 */
public class MyService extends Service {

  private BroadcastReceiver screenOffReceiver;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Screen-off reaches only receivers registered at run time.
    screenOffReceiver = new ScreenOffReceiver(this);
    registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(screenOffReceiver);
    super.onDestroy();
  }
}
