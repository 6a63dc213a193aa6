/*
 * Creates a new Typeface from the ebrima.ttf asset on each call.
 */
package comida.clock.wallpaper.color.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

    public static Typeface loadFont(Context context){

        return Typeface.createFromAsset(context.getAssets(),"ebrima.ttf");
    }
}
