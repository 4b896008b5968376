/*
 * Shows a progress spinner with a localized message in a dark or a light style. The caller sets
 * language, style and message resource through setParams, and after recreation onCreateView reads
 * style and message back from the saved Bundle. onActivityCreated looks up the message text,
 * colours the text and background, shows the spinner that matches the style and makes the
 * container visible. show and hide only toggle that container, so they need onCreateView to have
 * run first.
 */
package com.quavavel.cxrate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;

public class ProgressFragment extends Fragment {
	
	public static final String TAG = ProgressFragment.class.getSimpleName();
	
	public enum ProgressStyle {
		DARK,LIGHT;
	}
	
	private LinearLayout container;
	private TextView messageView;
	private ProgressBar darkProgressBar;
	private ProgressBar lightProgressBar;
	
	/**
	 * Taken from user preferences when the fragment is constructed and replaceable through
	 * setParams; it is not saved in the Bundle, so after recreation it falls back to the
	 * preference value.
	 */
	private Language language =  UserPrefferences.getLanguage();
	private ProgressStyle style;
	/**
	 * String resource id of the message; it stays 0 when neither setParams nor saved state
	 * provided one.
	 */
	private int messageRes;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View view = inflater.inflate(R.layout.fragment_progress, null);
		
		if(savedInstanceState != null && !savedInstanceState.isEmpty()) { 
			Loger.i(TAG,"!savedInstanceState.isEmpty()");
			// Restores only when setParams has not already set a style on this instance.
			if(style==null) {
				Gson gson = new Gson();
				style = gson.fromJson(savedInstanceState.getString("progress_style"), ProgressStyle.class); 
				messageRes = savedInstanceState.getInt("message"); 
			}
		}
		
		
		messageView = (TextView) view.findViewById(R.id.fragment_progress__message);
		messageView.setTypeface(AppResources.typeFaceRobotoRegular);
		
		lightProgressBar = (ProgressBar) view.findViewById(R.id.fragment_progress__progressbar_light);
		darkProgressBar = (ProgressBar) view.findViewById(R.id.fragment_progress__progressbar_dark);
		this.container = (LinearLayout) view.findViewById(R.id.fragment_progress__layout);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);						
		// An exception in any step is printed and not rethrown, so the steps after the failing one
		// are skipped, show() included.
		try {
		messageView.setText(Utils.fromHtml(AppResources.getString(language,messageRes)));	
		

		// DARK sets a plain colour background and shows only the dark bar, while LIGHT sets a
		// framed drawable and shows only the light bar; a null style changes neither bar.
		if(style == ProgressStyle.DARK) {
			messageView.setTextColor(AppResources.getColor(R.color.progressbar_message_dark));	
			container.setBackgroundResource(R.color.progress_background_dark);
			darkProgressBar.setVisibility(View.VISIBLE);
			lightProgressBar.setVisibility(View.GONE);
		}
		
		if(style == ProgressStyle.LIGHT) {
			messageView.setTextColor(AppResources.getColor(R.color.progressbar_message_light));
			container.setBackgroundResource(R.drawable.progressdialog_frame);
			darkProgressBar.setVisibility(View.GONE);
			lightProgressBar.setVisibility(View.VISIBLE);
		}
		

		show();

		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {            	    
	    super.onSaveInstanceState(outState);	    	    	    
	    
	    Gson gson = new Gson();
	    // The enum is stored as a Gson JSON string, which is the form fromJson reads in
	    // onCreateView.
	    outState.putString("progress_style", gson.toJson(style));
	    outState.putInt("message",messageRes);
	}
	
	public void setParams(Language language,ProgressStyle style,int messageRes) {
		this.style = style;
		this.language = language;
		this.messageRes = messageRes;
	}
	
	
	public void show() {
		container.setVisibility(View.VISIBLE);
	}	
	
	public void hide() {		
		container.setVisibility(View.GONE);
	}	
	
	
}
