/*
 * Binds AdItem entries to grid cells. Each cell shows an icon, fetched through the shared Volley
 * ImageLoader from AppController, and the app's name. A ViewHolder is cached in the view tag so
 * that recycled cells skip the findViewById lookups.
 */
package comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import comida.clock.wallpaper.color.R;

import java.util.ArrayList;

public class AdGridAdapter extends ArrayAdapter<AdItem> {

    /**
     * This is the same list the superclass receives, so items read in getView and list changes
     * made through ArrayAdapter methods act on one list.
     */
    ArrayList<AdItem> items = new ArrayList<>();
    private int layoutResId;
    Context context;

    public AdGridAdapter(Context context, int layoutResourceId, ArrayList<AdItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = data;
    }

    private class ViewHolder {
        NetworkImageView icon;
        TextView appName;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {
            // The context must be an Activity or this cast throws; TrendingAppActivity passes
            // itself.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.appicon);
            holder.appName = view.findViewById(R.id.txt_grid_appname);
            // Selecting the name lets a marquee-ellipsized TextView scroll; it is set once per
            // inflated view because recycled views keep the flag.
            holder.appName.setSelected(true);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AdItem item = items.get(position);

        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        // Every bind sets the URL again, so a recycled cell is pointed at its new item's icon
        // rather than the previous one.
        holder.icon.setImageUrl(item.getAppIcon(), imageLoader);

        holder.appName.setText(item.getAppName());

        return view;
    }
}
