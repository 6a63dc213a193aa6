/*
 * An AppCompatTextView that switches its typeface to the ebrima.ttf asset when it is built from
 * XML attributes.
 */
package comida.clock.wallpaper.color.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import comida.clock.wallpaper.color.R;

public class TextFont extends AppCompatTextView {

    public TextFont(Context context){
        super(context);
        applyFont(null);
    }

    public TextFont(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFont(attrs);
    }

    public TextFont(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs){

        // Only the constructors that receive attributes reach setTypeface; a TextFont made with
        // just a Context keeps the default typeface.
        if (attrs != null){
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);
            setTypeface(Typeface.createFromAsset(getContext().getAssets(),"ebrima.ttf"));
            // The styled attributes must be recycled once they are no longer needed.
            array.recycle();
        }
    }
}
