/*
 * Checks the service side: StartLockScreen starts MyService and closes itself, and a screen-off
 * broadcast brings up LockScreenAppActivity only while a created MyService holds its receiver.
 */
package snow.winter.lockScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private Intent screenOff() {
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    shadowOf(Looper.getMainLooper()).idle();
    // Returns null when no activity was started, which the second test relies on after destroy.
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void startLockScreenStartsTheServiceAndFinishes() {
    StartLockScreen activity = Robolectric.buildActivity(StartLockScreen.class).create().get();
    assertEquals(MyService.class.getName(),
        shadowOf(app).getNextStartedService().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void screenOffBringsUpTheLockScreenOnlyWhileTheServiceRuns() {
    ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
    Intent lockScreen = screenOff();
    assertEquals(LockScreenAppActivity.class.getName(), lockScreen.getComponent().getClassName());
    // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, so its presence is
    // checked.
    assertTrue((lockScreen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    service.destroy();
    // Destroying the service unregisters its receiver, so a later screen-off starts nothing.
    assertNull(screenOff());
  }
}
