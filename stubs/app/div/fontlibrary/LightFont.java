package app.div.fontlibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the font library's LightFont: a TextView that shows its text in the system's
 * light sans-serif font.
 */
public class LightFont extends TextView {

  public LightFont(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
  }
}
