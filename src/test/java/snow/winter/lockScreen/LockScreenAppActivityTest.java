/*
 * Drives LockScreenAppActivity through Robolectric and checks what it shows and how it reacts:
 * window flags, clock text, signal and battery indicators, the cycling background, the
 * swipe-to-unlock gesture, call state, keys and the ad count. Each test builds a fresh activity
 * with show(), which also keeps its controller so the test can later pause, stop, resume or
 * destroy that same activity. Small helpers turn touches, drawable resource ids and main-looper
 * idling into one-line steps. Several tests read the activity's fields directly, such as
 * swipeButton, homeX, frameIndex and screenWidth.
 */
package snow.winter.lockScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class LockScreenAppActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The preferences file named after the package, which the ad test seeds and reads under the
   * adCount key.
   */
  private final SharedPreferences prefs =
      app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
  /**
   * Replaced by each show() call, so lifecycle steps act only on the most recently shown activity.
   */
  private ActivityController<LockScreenAppActivity> controller;

  private LockScreenAppActivity show() {
    // setup() runs create, start and resume and makes the window visible, so layout and
    // resume-time work are done before any check.
    controller = Robolectric.buildActivity(LockScreenAppActivity.class).setup();
    return controller.get();
  }

  private static int resId(ImageView view) {
    // Images are compared by the resource id the drawable was loaded from.
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }

  private static void idle() {
    // Runs the work queued on the main looper, such as delivered broadcasts and posted updates,
    // which otherwise stay pending.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void touch(View view, int action, int x, int y) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  private static int swipeY(LockScreenAppActivity activity) {
    int[] location = new int[2];
    activity.swipeButton.getLocationOnScreen(location);
    // The button's top on screen, used as the touch y so drags stay on its row.
    return location[1];
  }

  /** Drags the swipe button from the left edge onto the home icon. */
  private static void unlock(LockScreenAppActivity activity) {
    int y = swipeY(activity);
    touch(activity.swipeButton, MotionEvent.ACTION_DOWN, 10, y);
    // Jumps past homeX in one move; no ACTION_UP follows, so the unlock must happen on the move
    // itself.
    touch(activity.swipeButton, MotionEvent.ACTION_MOVE, activity.homeX + 10, y);
  }

  @Test
  public void windowShowsOverTheKeyguard() {
    WindowManager.LayoutParams attributes = show().getWindow().getAttributes();
    int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        | WindowManager.LayoutParams.FLAG_FULLSCREEN
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    // Masking with the expected bits checks only these three flags, so other flags the activity
    // sets cannot fail the test.
    assertEquals(flags, attributes.flags & flags);
    assertEquals(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG, attributes.type);
  }

  @Test
  public void clockShowsTimeAmPmAndDate() {
    LockScreenAppActivity activity = show();
    // h:mm is 12-hour without a leading zero, so five past nine in the evening is expected as 9:05
    // with PM in the ampm view.
    Date now = new Date();
    assertEquals(new SimpleDateFormat("h:mm").format(now),
        ((TextView) activity.findViewById(R.id.time)).getText().toString());
    assertEquals(new SimpleDateFormat("a").format(now),
        ((TextView) activity.findViewById(R.id.ampm)).getText().toString());
    assertEquals(new SimpleDateFormat("d MMMM").format(now),
        ((TextView) activity.findViewById(R.id.date)).getText().toString());
  }

  private static void assertBars(LockScreenAppActivity activity, int lit) {
    // Bars are checked left to right: lit 2 means tower1 and tower2 show yes_battery, tower3 and
    // tower4 no_battery.
    int[] towers = {R.id.tower1, R.id.tower2, R.id.tower3, R.id.tower4};
    for (int i = 0; i < towers.length; i++) {
      assertEquals(i < lit ? R.drawable.yes_battery : R.drawable.no_battery,
          resId((ImageView) activity.findViewById(towers[i])));
    }
  }

  @Test
  public void signalBarsFollowTheFirstGsmCell() {
    LockScreenAppActivity activity = show();
    ShadowTelephonyManager telephony =
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    // Pairs of RSSI in dBm and the expected lit bars; -95 and -110 both expect one, so no tested
    // GSM strength shows zero bars.
    int[][] dbmToBars = {{-60, 4}, {-75, 3}, {-85, 2}, {-95, 1}, {-110, 1}};
    for (int[] step : dbmToBars) {
      List<CellInfo> cells = Collections.singletonList(CellInfoGsmBuilder.newBuilder()
          .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(step[0]).build())
          .build());
      telephony.setAllCellInfo(cells);
      // Called directly, the refresh reads the single cell set just above.
      activity.updateSignal();
      assertBars(activity, step[1]);
    }
    // a first cell that is not GSM shows four bars
    telephony.setAllCellInfo(Collections.singletonList(new CellInfoLte()));
    activity.updateSignal();
    assertBars(activity, 4);
  }

  @Test
  public void batteryBarFollowsTheLevelUntilStopped() {
    LockScreenAppActivity activity = show();
    app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, 80));
    idle();
    assertEquals(52, activity.batteryView.getLayoutParams().width);
    // Once paused and stopped the activity no longer reacts: level 20 leaves the width at the 52
    // set for level 80.
    controller.pause().stop();
    app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, 20));
    idle();
    assertEquals(52, activity.batteryView.getLayoutParams().width);
  }

  @Test
  public void backgroundCyclesWhileVisible() throws Exception {
    LockScreenAppActivity activity = show();
    assertNotNull(activity.findViewById(R.id.blur).getAnimation());
    // Real time passes so the cycle can schedule a step; idle() then runs what it posted.
    Thread.sleep(300);
    idle();
    assertNotEquals(0, activity.frameIndex);
    // frameIndex points at the next frame, so the shown background is the one before it; this
    // expects drawables a through l to have consecutive ids.
    assertEquals(R.drawable.a + activity.frameIndex - 1,
        shadowOf(activity.background.getBackground()).getCreatedFromResId());

    // Pausing halts the cycle: after the same wait, frameIndex has not moved.
    controller.pause();
    idle();
    int paused = activity.frameIndex;
    Thread.sleep(300);
    idle();
    assertEquals(paused, activity.frameIndex);

    // the last frame wraps to the first
    activity.frameIndex = 11;
    // One cycle step run synchronously: from index 11 it shows frame l, which is a plus 11, and
    // sets the index back to 0.
    new BackgroundCycleTask(new UpdateTask(activity)).run();
    assertEquals(0, activity.frameIndex);
    assertEquals(R.drawable.l,
        shadowOf(activity.background.getBackground()).getCreatedFromResId());

    controller.resume();
    Thread.sleep(300);
    idle();
    assertNotEquals(0, activity.frameIndex);
  }

  @Test
  public void swipeOntoTheHomeIconUnlocks() {
    LockScreenAppActivity activity = show();
    // The home icon sits 65 percent down; a screenHeight of 800 gives 800 * 65 / 100 = 520,
    // integer division dropping any remainder.
    assertEquals(activity.screenHeight * 65 / 100,
        ((ViewGroup.MarginLayoutParams) activity.homeButton.getLayoutParams()).topMargin);
    unlock(activity);
    assertEquals(View.GONE, activity.swipeButton.getVisibility());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void swipeFollowsTheFingerAndSnapsBackOutsideTheZone() {
    LockScreenAppActivity activity = show();
    View swipe = activity.swipeButton;
    int y = swipeY(activity);
    touch(swipe, MotionEvent.ACTION_DOWN, 10, y);
    // Dragging from x 10 to 40 gives a left margin of 20.
    touch(swipe, MotionEvent.ACTION_MOVE, 40, y);
    assertEquals(20, ((RelativeLayout.LayoutParams) swipe.getLayoutParams()).leftMargin);
    int width = activity.screenWidth;
    // At the right edge the button stops at width - width / 24 * 2 - 20; a width of 480 gives 480
    // - 40 - 20 = 420.
    touch(swipe, MotionEvent.ACTION_MOVE, width, y);
    assertEquals(width - width / 24 * 2 - 20,
        ((RelativeLayout.LayoutParams) swipe.getLayoutParams()).leftMargin);
    // Lifting away from the home icon returns the button to margin 0 without unlocking.
    touch(swipe, MotionEvent.ACTION_UP, width, y);
    assertEquals(0, ((RelativeLayout.LayoutParams) swipe.getLayoutParams()).leftMargin);
    assertFalse(activity.isFinishing());
  }

  @Test
  public void onlyAnOffHookCallClosesTheLockScreen() {
    LockScreenAppActivity closed = show();
    // Destroying without finish() leaves isFinishing false, so the last check shows this first
    // activity stopped listening rather than being closed.
    controller.pause().stop().destroy();
    LockScreenAppActivity activity = show();
    ShadowTelephonyManager telephony =
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    // Ringing alone keeps the lock screen; only the off-hook state closes it.
    telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
    idle();
    assertFalse(activity.isFinishing());
    telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
    idle();
    assertTrue(activity.isFinishing());
    // a lock screen already closed no longer listens
    assertFalse(closed.isFinishing());
  }

  @Test
  public void keysAreSwallowed() {
    LockScreenAppActivity activity = show();
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    // onKeyDown marks each of these keys handled, while MENU returns false.
    int[] swallowed = {KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP,
        KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_CAMERA, KeyEvent.KEYCODE_HOME};
    for (int key : swallowed) {
      assertTrue(activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
    }
    assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU,
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    assertTrue(activity.dispatchKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
    assertTrue(activity.dispatchKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
  }

  private String unlockOutput() {
    LockScreenAppActivity activity = show();
    // Standard output is swapped for a buffer during one unlock, since a shown ad appears only as
    // a printed line.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      unlock(activity);
    } finally {
      // Restored in finally so a failing unlock cannot leave later output in the buffer.
      System.setOut(out);
    }
    return printed.toString();
  }

  @Test
  public void everyFifthShowingShowsAnAdOnUnlock() {
    // adCount is a string; each show-and-unlock round raises it by one, and only the round
    // reaching 5 prints the interstitial line.
    prefs.edit().putString("adCount", "3").commit();
    assertFalse(unlockOutput().contains("interstitial ad"));
    assertEquals("4", prefs.getString("adCount", null));
    assertTrue(unlockOutput().contains("interstitial ad"));
    assertEquals("5", prefs.getString("adCount", null));
  }

  @Test
  public void killExtraFinishes() {
    // The kill extra set to 1 makes the activity finish during create alone.
    Intent kill = new Intent(app, LockScreenAppActivity.class).putExtra("kill", 1);
    assertTrue(Robolectric.buildActivity(LockScreenAppActivity.class, kill).create().get()
        .isFinishing());
  }
}
