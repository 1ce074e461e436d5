/*
 * Screen that lists promoted apps in a grid and opens the app store page for the package the user
 * taps. onCreate wires the back and privacy buttons, creates the ads loader, and shows a
 * no-internet panel when the connectivity check fails. The grid is filled later, when the loader
 * calls onAdsLoaded through its Listener interface, from the loader's public adsList.
 */
package cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cas.photo.frame.chhathpooja.MitUtils.UnderlineTextView;
import cas.photo.frame.chhathpooja.R;

import ads.slots.AdsGridAdapter;
import ads.slots.AdsLoader;
import ads.slots.AppUtils;

public class TrendingAppActivity extends AppCompatActivity implements AdsLoader.Listener {


	UnderlineTextView privacyView;
	AdsLoader adsLoader;
	RelativeLayout adsTextLayout;
	private GridView adsGrid;
	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trendind_app);
		// The same reference is kept in a final local for the click listeners below and in the
		// field that onAdsLoaded passes to the adapter.
		final Activity activity = this.activity = this;

		adsLoader = new AdsLoader(activity);
		ImageView back = findViewById(R.id.btn_Adsback);
		RelativeLayout noInternetLayout = findViewById(R.id.no_internet_layout);
		adsTextLayout = findViewById(R.id.layout_adstext);
		adsGrid = findViewById(R.id.ads_gridview);

		// Checked only once here, so the panel does not change if connectivity changes while the
		// screen is open.
		if (ConnectivityReceiver.isConnected()) {
			noInternetLayout.setVisibility(View.GONE);
		} else {
			noInternetLayout.setVisibility(View.VISIBLE);
		}

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		privacyView = findViewById(R.id.privacy);
		privacyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.openPrivacyPolicy(activity);
			}
		});
	}


	@Override
	public void onAdsLoaded() {
		// With an empty list, the grid and its heading keep the visibility set in the layout.
		if (adsLoader.adsList.size() != 0) {
			adsGrid.setVisibility(View.VISIBLE);
			adsTextLayout.setVisibility(View.VISIBLE);

			AdsGridAdapter adsGridAdapter = new AdsGridAdapter(activity, R.layout.ads_griditem, adsLoader.adsList);

			adsGrid.setAdapter(adsGridAdapter);
			adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// The position indexes the same adsList the adapter was built from, so a tap
					// at position 2 opens the store page for the third ad's package, with this
					// app's package as the referrer.
					String packageName = adsLoader.adsList.get(position).getPackageName();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&&referrer=cas.photo.frame.chhathpooja")));
				}
			});
		}
	}
}
