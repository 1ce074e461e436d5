/*
 * Binds promoted apps to grid cells. The base ArrayAdapter writes each App's name into the cell's
 * text view, and getView adds the icon, loaded from its address through the shared Volley image
 * loader.
 */
package ads.slots;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils.AppController;
import cas.photo.frame.chhathpooja.R;

public class AdsGridAdapter extends ArrayAdapter<AdsData.App> {
    public AdsGridAdapter(Activity activity, int layoutRes, List<AdsData.App> apps) {
        super(activity, layoutRes, R.id.ads_name, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or recycles the cell and sets its text from App.toString().
        View view = super.getView(position, convertView, parent);
        NetworkImageView icon = view.findViewById(R.id.ads_icon);
        icon.setImageUrl(getItem(position).icon, AppController.getInstance().getImageLoader());
        return view;
    }
}
