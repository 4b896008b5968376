/*
 * Fills a list with ATM rows built from OrgItem objects and handles taps on those rows. The
 * constructor prepares one shared image processor and an inflater. getView inflates or recycles
 * item_atm rows through ViewHolderAtm, binds the logo, name, address, optional information,
 * distance and click state, and tags the map button and content area with the item. onClick reads
 * the tagged OrgItem back and opens either the map screen, after an analytics report, or the
 * details screen, sending the item as JSON in the Intent.
 */
package com.quavavel.cxrate.adapters.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.MapsActivity;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderAtm;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.view.async.ChainImageProcessor;
import com.quavavel.cxrate.view.async.ImageProcessor;
import com.quavavel.cxrate.view.async.MaskImageProcessor;
import com.quavavel.cxrate.view.async.ScaleImageProcessor;

import java.util.List;

/*
 * Adapter class to fill List view with Atms
 */
public class AtmAdapter extends ArrayAdapter<OrgItem> implements View.OnClickListener  {

	private static final String logTag = AtmAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Built once per adapter and shared by every row's logo view, so all logos in one list get the
	 * same scale-and-mask treatment.
	 */
	private ImageProcessor imageProcessor;

	public AtmAdapter(Activity activity, List<OrgItem> objects) {
		
		super(activity, R.layout.item_atm, objects);
		
		this.activity = activity;
		
		int size = AppConfig.getThumbSize();
		int radius = AppConfig.getThumbRadius();
		
		// Each adapter instance picks one of two logo shapes with even odds: a mask defined by the
		// corner radius, or the octagon mask drawn below.
		if(Math.random() >= 0.5) {
			imageProcessor =
					new ChainImageProcessor(new ScaleImageProcessor(size, size, ImageView.ScaleType.FIT_XY), new MaskImageProcessor(radius));
		} else {
			// octagon mask with cut corners
			float r = radius;
			// Each corner is cut by r along both edges; for size 100 and radius 10 the vertices
			// run (10,0), (90,0), (100,10), (100,90), (90,100), (10,100), (0,90), (0,10).
			Path path = new Path();
			path.moveTo(r, 0);			path.lineTo(size-r, 0);
			path.lineTo(size, r);		path.lineTo(size, size-r);
			path.lineTo(size-r, size);	path.lineTo(r, size);
			path.lineTo(0, size-r);		path.lineTo(0, r);
			path.close();

			// The mask bitmap has the same size-by-size dimensions that ScaleImageProcessor is
			// given for its output.
			Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(mask);

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setStyle(Paint.Style.FILL_AND_STROKE);
			p.setColor(Color.RED);

			c.drawPath(path, p);
			
			imageProcessor =
					new ChainImageProcessor(new ScaleImageProcessor(size, size, ImageView.ScaleType.FIT_XY), new MaskImageProcessor(mask));
		}

        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 *(non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		ViewHolderAtm holder;
		
		// view
		if (position < getCount()) {
			OrgItem item = getItem(position);
			if(item != null) {
				// A new row stores its ViewHolderAtm as the view tag; a recycled row reads that
				// tag back, so every recycled view must have come from this branch.
				if(convertView == null) {
					v = inflater.inflate(R.layout.item_atm, null);
					// The holder gets this adapter, whose onClick handles the map button and
					// content taps.
					holder = new ViewHolderAtm(v, this);
					v.setTag(holder);
				} else {
					v = convertView;
					holder = (ViewHolderAtm) v.getTag();
				}
				

				// Rows without a logo file hide the logo view completely.
				if (item.getLogoFileName() != null) {
					holder.asyncImageViewItemATMLogo.setVisibility(View.VISIBLE);
					holder.asyncImageViewItemATMLogo.setImageProcessor(imageProcessor);
					
					holder.asyncImageViewItemATMLogo.setUrl(AppResources.getLogoUrl(item.getLogoFileName()));
				} else {
					holder.asyncImageViewItemATMLogo.setVisibility(View.GONE);
				}
				
				holder.textViewItemATMName.setText(Utils.fromHtml(item.getName()));						
				holder.textViewItemATMAddress.setText(Utils.fromHtml(item.getAddress().getAddressString()));

				// Hidden first because rows are recycled; otherwise a reused row would keep the
				// previous item's information text.
				holder.textViewItemATMInformation.setVisibility(View.GONE);
				if (item.getInformation() != null) {
				    holder.textViewItemATMInformation.setVisibility(View.VISIBLE);
				    holder.textViewItemATMInformation.setText(Utils.fromHtml(item.getInformation()));
                }

				holder.mapButtonItemATM.setDistance(item.getDistance());
				// onClick reads this tag back as the OrgItem to show on the map.
				holder.mapButtonItemATM.setTag(item);
				
				// Reset for the same recycling reason; only items with a hash become tappable and
				// open the details screen.
				holder.linearLayoutItemATMContent.setClickable(false);
				
				if (item.getHash() != null) { 
					holder.linearLayoutItemATMContent.setBackgroundResource(R.drawable.selector_atm_list_item);
					holder.linearLayoutItemATMContent.setClickable(true);
					holder.linearLayoutItemATMContent.setTag(item);
				}

			}
		} else {
			// load more view
			Loger.e(logTag, "R.layout.item_empty");
			v = inflater.inflate(R.layout.item_empty, null);
		}

		return v;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

        if(v.getId() == R.id.mapButtonItemATM) {
			// The tag was set in getView, so it holds the OrgItem of the row whose button was
			// tapped.
			OrgItem item = (OrgItem) v.getTag();
        	
        	// report to analytic
        	String gaReport = item.getGaReport();        	
        	// The suffix marks the report as coming from the nearby ATM list.
        	gaReport += "::list_nearby_atm";        	
        	CxStatisticsHelper.sendOpenMap(activity, gaReport);
			
			Intent intent = new Intent(activity, MapsActivity.class);
			// Both branches send the same extras: a calling-activity code of 1 and the whole item
			// serialized to JSON by Gson.
			intent.putExtra("calling_activity", 1);				
			intent.putExtra("map_object", (new Gson()).toJson(item));
			activity.startActivity(intent); 
			
		} else if(v.getId() == R.id.linearLayoutItemATMContent) {
			OrgItem item = (OrgItem) v.getTag();

			Intent intent = new Intent(activity, PosDetailsActivity.class);
			intent.putExtra("calling_activity", 1);
			intent.putExtra("map_object", (new Gson()).toJson(item));
			activity.startActivity(intent);
		}
	}

}
