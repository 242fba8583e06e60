/*
 * Toggles MyService from MainActivity's on/off icon, taking the stored "onoff" flag as the current
 * state instead of asking the system.
 */
package snow.winter.lockScreen;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

class ToggleListener implements View.OnClickListener {
  private final MainActivity activity;

  ToggleListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick ( View v ) {

    // Turning off also closes MainActivity while turning on leaves it open; a flag that is neither
    // "on" nor "off" makes the click do nothing.
    if ( activity.getPref( "onoff" ).equals("on") ) {

      activity.stopService ( new Intent ( activity, MyService.class ) );
      activity.onOffIcon.setImageResource ( R.drawable.off );
      activity.background.setBackgroundColor ( Color.parseColor( "#686868" ) );
      activity.setPref( "onoff", "off" );
      activity.finish ( );
    } else if ( activity.getPref( "onoff" ).equals("off") ) {

      activity.startService ( new Intent ( activity, MyService.class ) );
      activity.onOffIcon.setImageResource ( R.drawable.on );
      activity.background.setBackgroundColor ( Color.parseColor( "#06da88" ) );
      activity.setPref( "onoff", "on" );
    }

  }
}
