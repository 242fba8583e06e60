/*
 * Full-screen lock screen shown over the keyguard. onCreate counts launches in shared preferences,
 * fills in the clock, signal bars and battery bar, places the home icon, and registers battery and
 * call-state listeners. While resumed, a Timer posts a background frame change every 70 ms.
 * HomeTouchListener finishes the activity when the swipe reaches the home icon, CallStateListener
 * finishes it when a call goes off hook, and the launch count decides whether an interstitial is
 * loaded and shown. Back and several hardware keys are swallowed.
 */
package snow.winter.lockScreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfoGsm;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.div.fontlibrary.LightFont;

import com.google.android.gms.ads.d_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class LockScreenAppActivity extends Activity {

	/**
	 * Target of BackgroundCycleTask's frame changes; assigned in onCreate after setContentView,
	 * before the timer can first run in onResume.
	 */
	RelativeLayout background;
	/**
	 * Created in startTimer and cancelled in onPause and onStop; a cancelled java.util.Timer
	 * cannot be rescheduled, so each resume builds a new one.
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Current background frame, 0..11, read and advanced on the UI thread by BackgroundCycleTask.
	 */
	int frameIndex = 0;
	/**
	 * Registered in onCreate and onRestart and unregistered in onStop. It holds this activity so it
	 * can resize the battery bar.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	/**
	 * Static so that the static loadAd can reach it; each onCreate replaces it with one bound to
	 * the new activity.
	 */
	private static com.google.android.gms.ads.f adInterstitial;
	/** Registered in onCreate and unregistered in onDestroy. */
	private CallStateListener phoneStateListener;
	/**
	 * homeX/homeY are the home icon's screen position, set on each touch down;
	 * screenWidth/screenHeight are display pixels from onCreate, used for the home margin and the
	 * swipe hit test.
	 */
	int homeX, homeY, screenWidth, screenHeight;
	/**
	 * Allocated on each touch down and filled with the swipe button's screen position during
	 * moves, where it is only logged.
	 */
	int[] swipeLocation;
	View batteryView;
	ImageView swipeButton, homeButton;

	/**
	 * Swipe button's layout params, shared with HomeTouchListener, which edits leftMargin.
	 */
	RelativeLayout.LayoutParams swipeParams;

	/**
	 * Runs after onCreate has already incremented adCount, and the stored value must parse as an
	 * int. The first launch stores 2 (default "1" plus one), so the load happens on the 4th, 9th,
	 * 14th launch and so on.
	 */
	public void initAds() {

		adInterstitial = new com.google.android.gms.ads.f(this);
		adInterstitial.a("ca-app-pub-0000000000000000/0000000000");
		adInterstitial.a(new AdEventListener(this, this));

		// the ad is only loaded on every fifth lock screen
		int count = Integer.parseInt(getPref("adCount"));
		if (count % 5 == 0) {
			loadAd();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops frame posts while the activity is not in the foreground; cancelling again in
		// onStop has no further effect on a cancelled Timer.
		timer.cancel();

	}

	@Override
	protected void onResume() {
		// The timer starts before super.onResume, and its first frame change is posted with no
		// delay.
		startTimer();
		super.onResume();
	}

	/**
	 * Requires initAds to have run first, because adInterstitial stays null until then.
	 */
	public static void loadAd() {
		adInterstitial.a(new d_2().a());
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The home key is handled here; all other keys go on to onKeyDown and onBackPressed.
		boolean handled = false;
		if (event.getKeyCode() != KeyEvent.KEYCODE_POWER
				&& event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN
				&& event.getKeyCode() != KeyEvent.KEYCODE_POWER
				&& event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			System.out.println("Jordan");
			handled = true;
		}
		// A consumed event is not passed to super, so onKeyDown never sees the home key.
		return handled || super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true marks volume, power, camera and home presses as handled; any other key
		// returns false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				|| (keyCode == KeyEvent.KEYCODE_POWER)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				|| (keyCode == KeyEvent.KEYCODE_CAMERA)
				|| (keyCode == KeyEvent.KEYCODE_HOME)) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttachedToWindow() {
		// The window type is changed before the base class's onAttachedToWindow runs.
		this.getWindow().setType(
				WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		super.onAttachedToWindow();
	}

	/**
	 * Reads the preferences file named after the package, the same one setPref writes; a missing
	 * key returns "1", which is where the launch count starts.
	 */
	public String getPref(String id) {

		String prefInfo = getApplicationContext().getPackageName();
		SharedPreferences appState = getSharedPreferences(prefInfo,
				Activity.MODE_PRIVATE);

		return appState.getString(id, "1");
	}

	/**
	 * Maps the first reported cell's GSM dBm to four bars, e.g. -65 lights four, -75 three, -85
	 * two, -95 one. Any exception, such as an empty cell list or a cell that is not GSM, falls
	 * back to all four bars; onCreate calls this only above JELLY_BEAN_MR1.
	 */
	@SuppressLint("NewApi")
	public void updateSignal() {

		try {
			TelephonyManager cellTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			CellInfoGsm cellinfogsm = (CellInfoGsm) cellTelephony
					.getAllCellInfo().get(0);
			CellSignalStrengthGsm cellSignalStrengthGsm = cellinfogsm
					.getCellSignalStrength();
			int dbm = cellSignalStrengthGsm.getDbm();

			ImageView tower1 = (ImageView) findViewById(R.id.tower1);
			ImageView tower2 = (ImageView) findViewById(R.id.tower2);
			ImageView tower3 = (ImageView) findViewById(R.id.tower3);
			ImageView tower4 = (ImageView) findViewById(R.id.tower4);
			if (dbm >= -70) {
				tower1.setImageResource(R.drawable.yes_battery);
				tower2.setImageResource(R.drawable.yes_battery);
				tower3.setImageResource(R.drawable.yes_battery);
				tower4.setImageResource(R.drawable.yes_battery);
			} else if (dbm >= -80 && dbm < -70) {
				tower1.setImageResource(R.drawable.yes_battery);
				tower2.setImageResource(R.drawable.yes_battery);
				tower3.setImageResource(R.drawable.yes_battery);
				tower4.setImageResource(R.drawable.no_battery);
			} else if (dbm >= -90 && dbm < -80) {
				tower1.setImageResource(R.drawable.yes_battery);
				tower2.setImageResource(R.drawable.yes_battery);
				tower3.setImageResource(R.drawable.no_battery);
				tower4.setImageResource(R.drawable.no_battery);
			} else if (dbm >= -100 && dbm < -90) {
				tower1.setImageResource(R.drawable.yes_battery);
				tower2.setImageResource(R.drawable.no_battery);
				tower3.setImageResource(R.drawable.no_battery);
				tower4.setImageResource(R.drawable.no_battery);
			}
		} catch (Exception ex) {
			ImageView tower1 = (ImageView) findViewById(R.id.tower1);
			ImageView tower2 = (ImageView) findViewById(R.id.tower2);
			ImageView tower3 = (ImageView) findViewById(R.id.tower3);
			ImageView tower4 = (ImageView) findViewById(R.id.tower4);
			tower1.setImageResource(R.drawable.yes_battery);
			tower2.setImageResource(R.drawable.yes_battery);
			tower3.setImageResource(R.drawable.yes_battery);
			tower4.setImageResource(R.drawable.yes_battery);
		}

	}

	/**
	 * apply writes to disk in the background, but the next getPref in this process already sees
	 * the new value.
	 */
	public void setPref(String id, String value) {
		String prefInfo = getApplicationContext().getPackageName();
		SharedPreferences appState = getSharedPreferences(prefInfo,
				Activity.MODE_PRIVATE);

		appState.edit().putString(id, value).apply();
	}

	/**
	 * Called from onCreate; the formats give a 12-hour time without a leading zero, so 14:05 on 7
	 * March shows "2:05", "PM" and "7 March" in the default locale.
	 */
	public void updateClock() {

		LightFont time = (LightFont) findViewById(R.id.time);
		LightFont ampm = (LightFont) findViewById(R.id.ampm);
		LightFont date = (LightFont) findViewById(R.id.date);
		// Get new calendar object and set the date to now
		Calendar c = Calendar.getInstance();
		SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
		SimpleDateFormat ampmFormat = new SimpleDateFormat("a");
		SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM");

		time.setText(timeFormat.format(c.getTime()));
		ampm.setText(ampmFormat.format(c.getTime()));
		date.setText(dateFormat.format(c.getTime()));

	}

	/**
	 * Uses the same multiple-of-five test as initAds; && short-circuits, so adInterstitial.a() is
	 * called only on those launches, and b() only when it also returns true.
	 */
	public void showAdIfReady() {

		int count = Integer.parseInt(getPref("adCount"));
		if (count % 5 == 0 && adInterstitial.a()) {
			adInterstitial.b();
		}
	}

	@Override
	public void onBackPressed() {
		// DO NOTHING
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SHOW_WHEN_LOCKED lets the activity appear above the keyguard, FLAG_FULLSCREEN hides
		// the status bar, and FLAG_KEEP_SCREEN_ON keeps the display on while it is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		swipeButton = (ImageView) findViewById(R.id.swipeButton);
		batteryView = findViewById(R.id.batPower);

		// The counter is bumped before initAds and showAdIfReady read it; on the first launch it
		// goes from the default "1" to "2".
		setPref("adCount", String.valueOf(Integer.parseInt(getPref("adCount")) + 1));
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			updateSignal();
		}
		updateClock();
		initAds();
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once and
		// the bar is sized right away.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		background = (RelativeLayout) findViewById(R.id.bg);
		ImageView blur = (ImageView) findViewById(R.id.blur);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.bluranim);
		blur.startAnimation(anim);

		// A launch with the extra kill = 1 finishes the activity, yet the rest of onCreate still
		// runs.
		if (getIntent() != null)
			if (getIntent().hasExtra("kill")) {
				if (getIntent().getExtras().getInt("kill") == 1) {
					finish();
					// onStop does not run after a finish in onCreate, so the receiver goes here.
					unregisterReceiver(batteryReceiver);
				}
			}
		// The screen size is measured before the home margin and the touch listener use it; an
		// exception anywhere here is caught silently, and the remaining steps of the block are
		// skipped.
		try {
			phoneStateListener = new CallStateListener(this);
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				screenWidth = size.x;
				screenHeight = size.y;
			} else {
				screenWidth = getWindowManager().getDefaultDisplay().getWidth();
				screenHeight = getWindowManager().getDefaultDisplay()
						.getHeight();
			}
			LinearLayout homeLayout = (LinearLayout) findViewById(R.id.homelinearlayout);
			homeLayout.setPadding(0, 0, 0, 0);
			homeButton = (ImageView) findViewById(R.id.home);

			ViewGroup.MarginLayoutParams homeMargins = new ViewGroup.MarginLayoutParams(
					homeButton.getLayoutParams());

			// Top margin of the home icon is 65% of the screen height, e.g. 1920 × 65 / 100 = 1248
			// pixels; the swipe hit test is measured from where the icon lands.
			homeMargins.setMargins(0, screenHeight * 65 / 100, 0, 0);
			LinearLayout.LayoutParams homeLayoutParams = new LinearLayout.LayoutParams(
					homeMargins);

			homeButton.setLayoutParams(homeLayoutParams);

			swipeButton.setOnTouchListener(new HomeTouchListener(this));

		} catch (Exception e) {

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * The Timer runs UpdateTask on its own background thread with no delay and a 70 ms period;
	 * UpdateTask passes each frame change to the UI thread.
	 */
	private void startTimer() {

		timer = new Timer();
		timerTask = new UpdateTask(this);

		timer.schedule(timerTask, 0, 70);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-registers the battery receiver removed in onStop; onRestart runs only after a stop,
		// so this does not double the registration made in onCreate.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// as after the kill path in onCreate; catching it lets onStop still cancel the timer.
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		timer.cancel();
	}

}
