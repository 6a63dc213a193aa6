/*
 * Plain holder for one ad's name, package and icon URL, plus a static list that AdsLoader and
 * TrendingAppActivity point at whichever ads list they last parsed into.
 */
package comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public class AdItem {

	public static ArrayList<AdItem> items = new ArrayList<>();
	/**
	 * The fields start as empty strings, so the getters return null only if a setter stored null.
	 */
	String appName = "";
	String packageName = "";
	String appIcon = "";

	public static ArrayList<AdItem> getItems() {
		return items;
	}

	public static void setItems(ArrayList<AdItem> value) {
		items = value;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String value) {
		this.appName = value;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String value) {
		this.packageName = value;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String value) {
		this.appIcon = value;
	}
	
}
