package comida.clock.wallpaper.color;

/**
 * Names the generated resource ids that the custom text views read.
 */
public class ResourceIds {
    public static class Styles {
        public static final int[] MyMainTextView = R.styleable.MyMainTextView;
    }
}
