/*
 * TextView that switches to a bold font loaded from the app assets whenever it is built with XML
 * attributes. The code-only constructor passes null, so views built that way keep the theme's
 * font.
 */
package comida.clock.wallpaper.color.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AdsTextFont extends AppCompatTextView {

    public AdsTextFont(final Context context, final AttributeSet attrs,
                       final int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(attrs);

    }

    public AdsTextFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(attrs);

    }

    public AdsTextFont(final Context context) {
        super(context);
        setCustomFont(null);

    }

    private void setCustomFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    comida.clock.wallpaper.color.R.styleable.MyMainTextView);
            // The asset is read again for every view inflated from XML; no Typeface is shared
            // between instances.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    "Typo Quik Bold_Demo.otf"));
            typedArray.recycle();
        }
    }
}
