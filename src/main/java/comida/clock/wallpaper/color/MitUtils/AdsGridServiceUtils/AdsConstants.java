/*
 * Form field names, the ad-list endpoint file name and ad type codes shared by the request code;
 * AdsLoader asks for type "1" and TrendingAppActivity asks for type "4".
 */
package comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils;

public class AdsConstants {
    public static final String GET_ADS_PHP = "getad.php";
    public static final String PACKAGE_NAME_PARAM = "packagename";
    public static final String AD_TYPE_PARAM = "adtype";
    public static final String AD_TYPE_1 = "1";
    public static final String AD_TYPE_3 = "3";
    public static final String AD_TYPE_4 = "4";
    public static final String AD_TYPE_5 = "5";
    public static final String AD_TYPE_6 = "6";
    public static final String FROM_PACKAGE_PARAM = "frompackagename";
    public static final String CLICKED_PACKAGE_PARAM = "clickedpackagename";
    /**
     * Every request returns this from getBodyContentType, so its getParams map is sent as a
     * URL-encoded form body.
     */
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
}
