/*
 * Starts MyService and finishes in onCreate without setting a content view, so launching it shows
 * no screen of its own.
 */
package snow.winter.lockScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartLockScreen extends Activity {

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        Intent intent = new Intent ( StartLockScreen.this, MyService.class );
        startService ( intent );
        finish ( );
    }

}
