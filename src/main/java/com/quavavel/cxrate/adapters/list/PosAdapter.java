/*
 * Binds points of sale (OrgItem) to item_pos rows and handles taps on their map, call and content
 * areas. The constructor picks one logo ImageProcessor per adapter instance, at random between a
 * rounded-corner mask and an octagonal bitmap mask. getView stores the current OrgItem as the tag
 * of the map button, the call button and the content area, and this adapter is passed to each
 * ViewHolderPos. onClick branches on the tapped view's id and reads the item back from that tag.
 * statisticsSource labels the map-open statistics event and goes to the phone-call helper.
 */
package com.quavavel.cxrate.adapters.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView.ScaleType;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.MapsActivity;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderPos;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.view.async.ChainImageProcessor;
import com.quavavel.cxrate.view.async.ImageProcessor;
import com.quavavel.cxrate.view.async.MaskImageProcessor;
import com.quavavel.cxrate.view.async.ScaleImageProcessor;

import java.util.List;

public class PosAdapter extends ArrayAdapter<OrgItem> implements OnClickListener {

	private static final String TAG = PosAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private ImageProcessor imageProcessor;
	private FragmentActivity activity;
	/**
	 * Appended to statistics labels and passed to the call helper.
	 */
	private String statisticsSource;

	public PosAdapter(FragmentActivity activity, List<OrgItem> posList, String statisticsSource) {
		super(activity, R.layout.item_pos, posList);
		this.activity = activity; 
		this.statisticsSource = statisticsSource;
		
		int facetSize = AppConfig.getThumbSize(); 
		int cornerRadius = AppConfig.getThumbRadius();
		// Randomly pick between rounded-corner and octagonal logo masks
		if (Math.random() >= 0.5) {
			imageProcessor = new ChainImageProcessor(new ScaleImageProcessor(facetSize, facetSize, ScaleType.FIT_XY), 
					new MaskImageProcessor(cornerRadius));
		} 
		else {
			// Octagon with each corner cut by cornerRadius: for facetSize 64 and cornerRadius 8,
			// the first edge runs from (8,0) to (56,0) and the next one from there to (64,8).
			Path path = new Path();
			path.moveTo(cornerRadius, 0);
	        path.lineTo(facetSize - cornerRadius, 0);
	        path.lineTo(facetSize, cornerRadius);
	        path.lineTo(facetSize, facetSize - cornerRadius);
	        path.lineTo(facetSize - cornerRadius, facetSize);
	        path.lineTo(cornerRadius, facetSize);
	        path.lineTo(0, facetSize - cornerRadius);
	        path.lineTo(0, cornerRadius);
	        path.close();
	        // The new bitmap starts transparent, so the mask stays empty outside the filled
	        // octagon.
	        Bitmap output = Bitmap.createBitmap(facetSize, facetSize, Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        paint.setStyle(Style.FILL_AND_STROKE);
	        paint.setColor(Color.RED);
	        canvas.drawPath(path, paint);
	        imageProcessor = new ChainImageProcessor(new ScaleImageProcessor(facetSize, facetSize, ScaleType.FIT_XY), 
					new MaskImageProcessor(output));
		}
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < getCount()) {
			OrgItem pos = getItem(position);
			if (pos != null) {
				List<String> phones = pos.getPhones();
				ViewHolderPos holder;
				// Rows are recycled and the holder lives in the view tag, so every field below is
				// rewritten on each bind to clear the previous item's data.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_pos, null);
					holder = new ViewHolderPos(convertView, this, true);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolderPos) convertView.getTag();
				}
				
				// The logo shows only when the item names a logo file; its URL comes from
				// AppResources and loads through the shared processor.
				String logoURL = null;
				if (pos.getLogoFileName() != null) {
					holder.asyncImageViewItemPOSLogo.setVisibility(View.VISIBLE);
					holder.asyncImageViewItemPOSLogo.setImageProcessor(imageProcessor);
					logoURL = AppResources.getLogoUrl(pos.getLogoFileName());
					holder.asyncImageViewItemPOSLogo.setUrl(logoURL);
				} else {
					holder.asyncImageViewItemPOSLogo.setVisibility(View.GONE);
				}

				holder.textViewItemPOSName.setText(Utils.fromHtml(pos.getName()));
				String organization = pos.getOrganization();
				if (organization != null) {
					holder.textViewItemPOSOrganizationName.setText(Utils.fromHtml(organization));
					holder.textViewItemPOSOrganizationName.setVisibility(View.VISIBLE);
				}
				else {
					holder.textViewItemPOSOrganizationName.setVisibility(View.GONE);
				}

				// The address is read without a null check, so getAddress must return a value for
				// every item.
				holder.textViewItemPOSAddress.setText(Utils.fromHtml(pos.getAddress().getAddressString()));

				// Tags are reset on every bind so a recycled row's buttons point at the item now
				// shown, which onClick depends on.
				holder.mapButtonItemPOS.setDistance(pos.getDistance());
				holder.mapButtonItemPOS.setTag(pos);
				holder.linearLayoutItemPOSContent.setTag(pos);
				holder.linearLayoutItemPOSContent.setBackgroundResource(R.drawable.background_listview_item_pos_selector);

				// A null phone list hides the call button; an empty list still shows the button
				// with a count of 0.
				if (phones != null) {
					holder.callButtonItem.setVisibility(View.VISIBLE);
					holder.callButtonItem.setTag(pos);
					holder.callButtonItem.setPhoneCount(phones.size());
				}
				else {
					holder.callButtonItem.setVisibility(View.GONE);
				}
				
			}
		} else {
			Loger.e(TAG, "R.layout.item_empty");
			convertView = inflater.inflate(R.layout.item_empty, null);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mapButtonItemPOS) {
			OrgItem pos = (OrgItem) v.getTag();
			// The label is the item's report key, then "::", then the source; for example,
			// "cafe12" and "search" give "cafe12::search".
			String label = pos.getGaReport() + "::" + statisticsSource;
			CxStatisticsHelper.sendOpenMap(activity, label);
			Intent intent = new Intent(activity, MapsActivity.class);
			// The extras are calling_activity 1 and the whole item serialized to JSON by Gson
			// under map_object; the details screen gets the same pair.
			intent.putExtra("calling_activity", 1);
			intent.putExtra("map_object", new Gson().toJson(pos));
			activity.startActivity(intent);
		}
		else if (v.getId() == R.id.callButtonItem) {
			OrgItem pos = (OrgItem) v.getTag();
			// Hands the call flow to Utils.phoneIconClick with the user's current language, the
			// item's phones and the statistics source.
			Utils.phoneIconClick(UserPrefferences.getLanguage(), activity, pos.getPhones(),
					null, pos, statisticsSource);
		}
		else if (v.getId() == R.id.linearLayoutItemPOSContent) {
			OrgItem pos = (OrgItem) v.getTag();
			Intent intent = new Intent(activity, PosDetailsActivity.class);
			intent.putExtra("calling_activity", 1);
			intent.putExtra("map_object", new Gson().toJson(pos));
			activity.startActivity(intent);
		}
	}
}
