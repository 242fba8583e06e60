/*
 * Checks MainActivity's on/off switch for the lock screen: what it shows when opened, how a tap
 * starts or stops MyService, what it stores under the onoff preference and whether it closes.
 * assertLook compares the icon by resource id and the background by its color. The preferences are
 * the package-named file, seeded or read directly by the tests.
 */
package snow.winter.lockScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs =
      app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

  private void assertLook(MainActivity activity, int icon, String color) {
    assertEquals(icon, shadowOf(activity.onOffIcon.getDrawable()).getCreatedFromResId());
    assertEquals(Color.parseColor(color),
        ((ColorDrawable) activity.background.getBackground()).getColor());
  }

  @Test
  public void opensWithTheLayoutsLookWhileTheServiceIsStopped() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // With no running service reported, the activity shows the off look and writes nothing to
    // onoff.
    assertLook(activity, R.drawable.off, "#686868");
    assertNull(prefs.getString("onoff", null));
  }

  @Test
  public void opensOnWhileTheServiceRuns() {
    // Reports MyService as running through the shadow ActivityManager, so the activity opens in
    // the on state and stores "on".
    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
    running.service = new ComponentName(app, MyService.class);
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
        .setServices(Collections.singletonList(running));
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertLook(activity, R.drawable.on, "#06da88");
    assertEquals("on", prefs.getString("onoff", null));
  }

  @Test
  public void tapTurnsTheLockScreenOnAndStaysOpen() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Starting from off, a tap starts MyService and leaves the screen open.
    activity.onOffIcon.performClick();
    assertEquals(MyService.class.getName(),
        shadowOf(app).getNextStartedService().getComponent().getClassName());
    assertLook(activity, R.drawable.on, "#06da88");
    assertEquals("on", prefs.getString("onoff", null));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void tapTurnsTheLockScreenOffAndCloses() {
    // Only the onoff preference says on here, with no running service reported, yet the tap takes
    // the off branch: it stops MyService and finishes the activity.
    prefs.edit().putString("onoff", "on").commit();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.onOffIcon.performClick();
    assertEquals(MyService.class.getName(),
        shadowOf(app).getNextStoppedService().getComponent().getClassName());
    assertLook(activity, R.drawable.off, "#686868");
    assertEquals("off", prefs.getString("onoff", null));
    assertTrue(activity.isFinishing());
  }
}
