/*
 * Shows an error screen with a fixed "retry later" title, a localized message and an image, all
 * taken from an ErrorMessage passed in through setParams. onSaveInstanceState serialises the
 * ErrorMessage to JSON with Gson, and onCreateView reads it back when a recreated instance has
 * none. onActivityCreated fills the views and calls show, which, like hide, toggles only the outer
 * layout.
 */
package com.quavavel.cxrate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.errors.ErrorMessage;

public class RetryFragment extends Fragment {
		
	public static final String TAG = RetryFragment.class.getSimpleName();
	
	private LinearLayout retryLayout;
	private LinearLayout monsterView;
	private TextView titleView;
	private TextView messageView;
		
	/**
	 * Not saved in the Bundle, so after recreation it reverts to the preference value.
	 */
	private Language language =  UserPrefferences.getLanguage();
	
	private ErrorMessage errorMessage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View view = inflater.inflate(R.layout.fragment_retry, null);
		
		
		if(savedInstanceState != null && !savedInstanceState.isEmpty()) { 
			Loger.i(TAG,"!savedInstanceState.isEmpty()");
			// An ErrorMessage already set through setParams is kept instead of being replaced by
			// the saved copy.
			if(errorMessage == null) {
				Gson gson = new Gson();
				errorMessage = gson.fromJson(savedInstanceState.getString("message"), ErrorMessage.class); 
			}
		}		
				
		titleView = (TextView) view.findViewById(R.id.fragment_retry__title);
		messageView = (TextView) view.findViewById(R.id.fragment_retry__message);
		monsterView = (LinearLayout) view.findViewById(R.id.fragment_retry__monster);
		retryLayout = (LinearLayout) view.findViewById(R.id.fragment_retry__layout);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);										
		// errorMessage must be non-null by this point, either from setParams before attachment or
		// from the Bundle, or getMessageRes throws.
		messageView.setText(Utils.fromHtml(AppResources.getString(language,errorMessage.getMessageRes())));	
		titleView.setText(Utils.fromHtml(AppResources.getString(language, R.string.retry_fagment__retry_later)));
		// The value from getMonsterRes is used as a drawable resource and set as the background of
		// the image container.
		monsterView.setBackgroundResource(errorMessage.getMonsterRes());
		show();
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {            	    
	    super.onSaveInstanceState(outState);	    	    	    	    
	    Gson gson = new Gson();
	    outState.putString("message", gson.toJson(errorMessage));	    
	}
	
	public void setParams(Language language,ErrorMessage errorMessage) {
		this.language = language;
		this.errorMessage = errorMessage;
	}
	
	
	public void show() {
		retryLayout.setVisibility(View.VISIBLE);
	}	
	
	public void hide() {		
		retryLayout.setVisibility(View.GONE);
	}	
}
