/*
 * Drives an expandable list in which each group is a financial organization. A group's children
 * are that organization's points of service, read from the PosesStorage singleton by organization
 * id. While no result is stored, a group reports one child, which getChildView draws as a progress
 * row while it starts a PosesLoadingAsyncTask whose listener callbacks go through the handler.
 * Once a result exists, the children are the loaded items, or a single retry row with an error
 * message. onClick sends taps on the map, call and content views to the map screen, the phone
 * helper or the details screen.
 */
package com.quavavel.cxrate.adapters.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.MapsActivity;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderBanksGroup;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderPos;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderRetryListItem;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.domain.Org;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.errors.ErrorText;
import com.quavavel.cxrate.listeners.ConnectionListenerImpl;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.storages.PosesStorage;
import com.quavavel.cxrate.tasks.ui.data.PosesLoadingAsyncTask;
import com.quavavel.cxrate.view.async.ChainImageProcessor;
import com.quavavel.cxrate.view.async.ImageProcessor;
import com.quavavel.cxrate.view.async.MaskImageProcessor;
import com.quavavel.cxrate.view.async.ScaleImageProcessor;

import java.util.List;

import unnamed.NotifyBanksAdapterRunnable;
import unnamed.ResetFinanceOrgClickListener;

public class ExpandableBanksAdapter extends BaseExpandableListAdapter implements View.OnClickListener, ExpandableListAdapter {

	private static final String logTag = ExpandableBanksAdapter.class.getSimpleName();

	private FragmentActivity activity;
	private LayoutInflater inflater;
	private List<Org> orgs;
	/**
	 * Passed unchanged to every PosesLoadingAsyncTask started for a group.
	 */
	private FinOrgKey finOrgKey;
	/**
	 * Given to ConnectionListenerImpl to carry the loading callbacks.
	 */
	private Handler handler;
	
	/**
	 * Shared by every group logo and chosen once in the constructor.
	 */
	private ImageProcessor imageProcessor;
	
	public ExpandableBanksAdapter(FragmentActivity activity, List<Org> orgs, FinOrgKey finOrgKey, Handler handler) {
		this.orgs = orgs;
		this.activity = activity;
		this.finOrgKey = finOrgKey;
		this.handler = handler;
		
		int size = AppConfig.getThumbSize();
		int radius = AppConfig.getThumbRadius();
		
		// Even odds between a radius-based mask and the octagon mask drawn below; the choice holds
		// for this adapter's lifetime.
		if(Math.random() >= 0.5) {
			imageProcessor =
					new ChainImageProcessor(new ScaleImageProcessor(size, size, ImageView.ScaleType.FIT_XY), new MaskImageProcessor(radius));
		} else {
			// octagon mask with cut corners
			float r = radius;
			// For size 80 and radius 8 the octagon's vertices are (8,0), (72,0), (80,8), (80,72),
			// (72,80), (8,80), (0,72), (0,8).
			Path path = new Path();
			path.moveTo(r, 0);			path.lineTo(size-r, 0);
			path.lineTo(size, r);		path.lineTo(size, size-r);
			path.lineTo(size-r, size);	path.lineTo(r, size);
			path.lineTo(0, size-r);		path.lineTo(0, r);
			path.close();

			Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(mask);

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setStyle(Paint.Style.FILL_AND_STROKE);
			p.setColor(Color.RED);

			c.drawPath(path, p);
			
			imageProcessor =
					new ChainImageProcessor(new ScaleImageProcessor(size, size, ImageView.ScaleType.FIT_XY), new MaskImageProcessor(mask));
		}
		
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    
	/** (non-Javadoc)
	 * ask to PosesStorage for Poses
	 * 
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public OrgItem getChild(int groupPosition, int childPosition) {
		Org org = getGroup(groupPosition);
		// Only an OK result with data yields a child; a missing or failed result, or one without
		// data, gives null, which getChildView turns into a progress or retry row.
		Result<List<OrgItem>> result = PosesStorage.getInstance().getResult(org.getId());
		if((result != null) && (result.getReason() != null) && 
			(result.getReason() == ResultReason.OK) &&
			(result.getData() != null)) {
			// childPosition is not range-checked here; it relies on getChildrenCount having
			// reported the list size.
			return result.getData().get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		Org org = getGroup(groupPosition);
		Result<List<OrgItem>> result = PosesStorage.getInstance().getResult(org.getId());
		if((result != null) && (result.getReason() != null) && 
			(result.getReason() == ResultReason.OK) &&
			(result != null) && (result.getData() != null)) {
			return result.getData().size();			
		}			
		// A single placeholder child keeps the group expandable while data loads or after an
		// error.
		return 1;
	}


	/**
	 * Builds a plain TextView 64 pixels high, with white text, vertical centering and 36 pixels of
	 * left padding.
	 */
	public TextView getGenericView() {
		// Layout parameters for the ExpandableListView
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 64);

		TextView textView = new TextView(activity);
		textView.setLayoutParams(lp);
		// Center the text vertically
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setTextColor(activity.getResources().getColor(R.color.white));
		// Set the text starting position
		textView.setPadding(36, 0, 0, 0);
		return textView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View v = null;

		Org org = getGroup(groupPosition);
		OrgItem item = getChild(groupPosition, childPosition);
		
		// view
		if (item != null) {
			List<String> phones = item.getPhones();

			Loger.i(logTag, "pos != null");

			// A fresh row is inflated on every call; convertView is not reused.
			v = inflater.inflate(R.layout.item_pos, null);
			ViewHolderPos holder = new ViewHolderPos(v, this, false);
			
			
			holder.textViewItemPOSName.setText(Utils.fromHtml(item.getName()));						
			holder.textViewItemPOSAddress.setText(Utils.fromHtml(item.getAddress().getAddressString()));
			holder.mapButtonItemPOS.setDistance(item.getDistance());
            holder.mapButtonItemPOS.setTag(item);
			holder.linearLayoutItemPOSContent.setTag(item);
			
			
			String organization = item.getOrganization();
			
			
			// The organization line appears whenever the group exists and shows the item's own
			// organization text.
			if(org != null) {
				
				holder.textViewItemPOSOrganizationName.setText(Utils.fromHtml(organization));
				holder.textViewItemPOSOrganizationName.setVisibility(View.VISIBLE);
				
			} else {
				holder.textViewItemPOSOrganizationName.setVisibility(View.GONE);
			}		
			
			// The call button appears only when the item has a phone list, and it shows how many
			// numbers that list holds.
			if(phones != null) {
				holder.callButtonItem.setVisibility(View.VISIBLE);
				holder.callButtonItem.setTag(item);
				
				holder.callButtonItem.setPhoneCount(phones.size());
			} else {
				holder.callButtonItem.setVisibility(View.GONE);
			}
		}else {			
			Loger.i(logTag, "pos == NULL");
				// A stored result with a reason means loading finished without usable children, so
				// a retry row is shown. An OK reason with null data also lands here, and so does
				// any reason the switch does not list; both leave the message null.
				Result<List<OrgItem>> result = PosesStorage.getInstance().getResult(org.getId());
				if((result != null) && (result.getReason() != null)) {
					Loger.i(logTag, "(result != null) && (result.getReason() != null)");
					String errorString = null;
					switch (result.getReason()) {					
						// I/O failures get a random I/O message; parsing, empty and bad-request
						// failures draw from the same random Cx message pool.
						case IO_EXEPTION: 
							errorString = AppResources.getString(ErrorText.getRandomIOExceptionMessage());
							break;
						case PARSING_ERROR: 
							errorString = AppResources.getString(ErrorText.getRandomCxErrorMessage());
							break;
						case EMPTY_RESULT:
							errorString = AppResources.getString(ErrorText.getRandomCxErrorMessage());
							break;	
						case BAD_REQUEST:
							errorString = AppResources.getString(ErrorText.getRandomCxErrorMessage());
							break;						
						default:
							break;
					}

					v = inflater.inflate(R.layout.item_retry_list, null);
					ViewHolderRetryListItem holder = new ViewHolderRetryListItem(v);
					
					holder.text.setText(errorString);
					// The retry button gets a listener bound to this adapter and the group's
					// organization.
					holder.button.setOnClickListener(new ResetFinanceOrgClickListener(this, org));
					
				} else {
					Loger.i(logTag, " ANTI!!!! (result != null) && (result.getReason() != null)" );						
					// No result is stored yet, so a progress row is shown and loading of this
					// organization's points begins.
					v = inflater.inflate(R.layout.item_in_progress, null);
					if(org != null) {
							Loger.i(logTag, "isDataValid = Storage empty" );

							Location location = UserPrefferences.getLastKnownLocation();
							String cityId = UserPrefferences.getCityId();
							String organizationId = org.getId();

							Loger.i(logTag, "new PosesLoadingAsyncTask");
							// The same runnable type, bound to this adapter, is given for all
							// three listener callbacks, and the handler carries them.
							ConnectionListenerImpl connectionListener =
									new ConnectionListenerImpl(handler,
											new NotifyBanksAdapterRunnable(this),
											new NotifyBanksAdapterRunnable(this),
											new NotifyBanksAdapterRunnable(this));

							// Uses the saved language, country, city and last known location with
							// the adapter's finOrgKey; it runs every time this placeholder row is
							// drawn while storage holds no result for the group.
							new PosesLoadingAsyncTask(UserPrefferences.getLanguage(), UserPrefferences.getCountry(),
								finOrgKey, cityId, organizationId,
								location,
								connectionListener).execute();
					}
				}
		}

		return v;
	}
	

	/** (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Org getGroup(int groupPosition) {
		return orgs.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return orgs.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// When the organization is null, the recycled view is returned as it is.
		View view = convertView;
		
		Org org = getGroup(groupPosition);
		
		if (org != null) {

			view = inflater.inflate(R.layout.item_bank, null);
			view.setBackgroundResource(R.drawable.selector_region_banks_item);

			ViewHolderBanksGroup holder = new ViewHolderBanksGroup(view);
			
			// A missing logo file hides the logo view.
			if(org.getLogoFileName() != null) {
				holder.imageViewItemFinOrgLogo.setVisibility(View.VISIBLE);
				holder.imageViewItemFinOrgLogo.setImageProcessor(imageProcessor);
				
				holder.imageViewItemFinOrgLogo.setUrl(AppResources.getLogoUrl(org.getLogoFileName()));
			} else {
				holder.imageViewItemFinOrgLogo.setVisibility(View.GONE);
			}
			
			
			// The closer-distance label is always hidden in this list.
			holder.textViewItemFinOrgCloserDistance.setVisibility(View.GONE);

			holder.textViewItemFinOrgName.setText(Utils.fromHtml(org.getName()));

			// The organization is kept on the root view's tag.
			holder.root.setTag(org);			
						
		}		
		
		return view;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.mapButtonItemPOS) {
		// Map button: send an analytics report with the "::list_banks" suffix, then open the map
		// screen with the item as JSON.
		OrgItem item = (OrgItem) v.getTag();
		
		// report to analytic
		String gaReport = item.getGaReport();        	
		gaReport += "::list_banks";        	
		CxStatisticsHelper.sendOpenMap(activity, gaReport);
		
		Intent intent = new Intent(activity, MapsActivity.class);
		intent.putExtra("calling_activity", 1);
		intent.putExtra("map_object", (new Gson()).toJson(item));
		activity.startActivity(intent); 
		
		
			} else if(v.getId() == R.id.callButtonItem) {
		OrgItem item = (OrgItem) v.getTag();
		
		// Passes the item's phones and the "list_banks" source label to the shared phone helper.
		Utils.phoneIconClick(UserPrefferences.getLanguage(), 
				activity, item.getPhones(), null, item, "list_banks");

		
			} else if(v.getId() == R.id.linearLayoutItemPOSContent) {
		OrgItem item = (OrgItem) v.getTag();
		
		// A content tap opens the details screen with the same extras the map screen gets.
		Intent intent = new Intent(activity, PosDetailsActivity.class);
		intent.putExtra("calling_activity", 1);
		intent.putExtra("map_object", (new Gson()).toJson(item));
		activity.startActivity(intent);
			}
	}

}
