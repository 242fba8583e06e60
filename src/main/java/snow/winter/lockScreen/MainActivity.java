/*
 * Screen for switching MyService on and off. onCreate searches the running services and, if
 * MyService is found, shows the on icon and colour and stores "onoff" = "on". Clicks go to
 * ToggleListener, which reads and writes the same "onoff" preference through getPref and setPref.
 */
package snow.winter.lockScreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MainActivity extends Activity {

    ImageView onOffIcon;

    RelativeLayout background;

    /**
     * A missing key returns "off", so a fresh install counts as off; LockScreenAppActivity reads
     * this same file with the default "1".
     */
    public String getPref ( String id ) {

        String prefInfo = getApplicationContext ( ).getPackageName ( );

        SharedPreferences appState = getSharedPreferences ( prefInfo, Activity.MODE_PRIVATE );

        return appState.getString ( id, "off" );
    }

    /**
     * Compares the fully qualified class name against every running service the ActivityManager
     * reports.
     */
    private boolean isServiceRunning ( Class <?> serviceClass ) {

        ActivityManager manager = ( ActivityManager ) getSystemService(ACTIVITY_SERVICE);

        for ( ActivityManager.RunningServiceInfo service : manager.getRunningServices ( Integer.MAX_VALUE ) ) {

            if ( serviceClass.getName ( ).equals( service.service.getClassName ( ) ) ) {

                return true;
            }
        }
        return false;
    }

    public void setPref ( String id, String value ) {

        String prefInfo = getApplicationContext ( ).getPackageName ( );
        SharedPreferences appState = getSharedPreferences ( prefInfo, Activity.MODE_PRIVATE );

        appState.edit ( ).putString ( id, value ).apply ( );

    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView ( R.layout.mainview );
        onOffIcon = ( ImageView ) findViewById ( R.id.onOff );
        background = ( RelativeLayout ) findViewById ( R.id.rl );
        // When the service is not running, the layout's own icon and colour stay and the stored
        // flag is left unchanged.
        if ( isServiceRunning( MyService.class ) ) {

            onOffIcon.setImageResource ( R.drawable.on );
            background.setBackgroundColor ( Color.parseColor( "#06da88" ) );
            setPref( "onoff", "on" );
        }


        onOffIcon.setOnClickListener ( new ToggleListener (this) );

    }


}
