/*
 * Drives the swipe-to-unlock gesture on the swipe button: a touch down records the home icon's
 * screen position, each move slides the button horizontally after the finger and unlocks once the
 * finger is close enough to that icon, and a release away from it snaps the button back. All state
 * lives on LockScreenAppActivity (swipeParams, swipeLocation, homeX/homeY, screen size), so
 * ACTION_DOWN must arrive first to set the home position and allocate swipeLocation before moves
 * use them.
 */
package snow.winter.lockScreen;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class HomeTouchListener implements View.OnTouchListener {
  private final LockScreenAppActivity activity;

  HomeTouchListener(LockScreenAppActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {

    // The button's own layout params are cached on the activity and edited in place, so leftMargin
    // changes carry over between events.
    activity.swipeParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

    switch (motionEvent.getAction()) {

      case MotionEvent.ACTION_DOWN:
        int[] homeLocation = new int[2];
        activity.swipeLocation = new int[2];
        activity.homeButton.getLocationOnScreen(homeLocation);
        activity.homeX = homeLocation[0];
        activity.homeY = homeLocation[1];
        break;

      case MotionEvent.ACTION_MOVE:
        int x_cord = (int) motionEvent.getRawX();
        int y_cord = (int) motionEvent.getRawY();
        // Keeps x off the right edge: on a 1080-pixel-wide screen, 1080 / 24 = 45, so any x above
        // 1035 becomes 1080 - 90 = 990.
        if (x_cord > activity.screenWidth - activity.screenWidth / 24) {
          x_cord = activity.screenWidth - activity.screenWidth / 24 * 2;
        }
        // Same for y with 1/32 of the height: on 1920 pixels, y above 1860 becomes 1800; y only
        // feeds the hit test, never the button position.
        if (y_cord > activity.screenHeight - activity.screenHeight / 32) {
          y_cord = activity.screenHeight - activity.screenHeight / 32 * 2;
        }
        // Only the horizontal margin moves; the 20-pixel offset puts the button's left edge just
        // left of the finger.
        activity.swipeParams.leftMargin = x_cord - 20;
        activity.swipeButton.getLocationOnScreen(activity.swipeLocation);

        view.setLayoutParams(activity.swipeParams);
        // Hit window around the home icon's top-left corner: x up to 5/24 of the width to its
        // right and 4/24 to its left, y no more than 5/32 of the height above it. With width 1080,
        // x must lie in homeX - 180 .. homeX + 225.
        if (x_cord - activity.homeX <= activity.screenWidth / 24 * 5
            && activity.homeX - x_cord <= activity.screenWidth / 24 * 4
            && activity.homeY - y_cord <= activity.screenHeight / 32 * 5) {
          // the swipe button reached the home icon: unlock
          System.out.println("home overlapps");
          System.out.println("homeee" + activity.homeX + "  " + (int) motionEvent.getRawX() + "  "
              + x_cord + " " + activity.swipeLocation[0]);
          System.out.println("homeee" + activity.homeY + "  " + (int) motionEvent.getRawY() + "  "
              + y_cord + " " + activity.swipeLocation[1]);
          // Unlocking hides the button, lets showAdIfReady decide on the interstitial, then
          // finishes the lock screen activity.
          view.setVisibility(View.GONE);
          activity.showAdIfReady();

          activity.finish();

        } else {
          System.out.println("homeee" + activity.homeX + "  " + (int) motionEvent.getRawX() + "  "
              + x_cord + " " + activity.swipeLocation[0]);
          System.out.println("homeee" + activity.homeY + "  " + (int) motionEvent.getRawY() + "  "
              + y_cord + " " + activity.swipeLocation[1]);

          System.out.println("home notttt overlapps");
        }
        break;
      case MotionEvent.ACTION_UP:
        x_cord = (int) motionEvent.getRawX();
        y_cord = (int) motionEvent.getRawY();
        // On release the same window is tested with the unclamped raw coordinates; inside it
        // nothing changes, outside it leftMargin 0 returns the button to its start.
        if (x_cord - activity.homeX <= activity.screenWidth / 24 * 5
            && activity.homeX - x_cord <= activity.screenWidth / 24 * 4
            && activity.homeY - y_cord <= activity.screenHeight / 32 * 5) {

          System.out.println("home overlapps");
          System.out.println("homeee" + activity.homeX + "  " + (int) motionEvent.getRawX() + "  "
              + x_cord + " " + activity.swipeLocation[0]);
          System.out.println("homeee" + activity.homeY + "  " + (int) motionEvent.getRawY() + "  "
              + y_cord + " " + activity.swipeLocation[1]);

        } else {
          activity.swipeParams.leftMargin = 0;
          view.setLayoutParams(activity.swipeParams);
        }
        break;
    }

    // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the gesture
    // coming to this listener.
    return true;

  }

}
