/*
 * Draws the splash screen: the app name in the chosen language over a radial gradient built at run
 * time. The gradient is sized from the display metrics, which are read once from the host
 * activity's window and cached. Building it therefore needs the fragment to be attached to an
 * activity.
 */
package com.quavavel.cxrate.fragments;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.domain.Language;

public class SplashFragment extends Fragment {
	
	private static final String TAG = SplashFragment.class.getSimpleName();
	
	private LinearLayout backgroundLayout;
	private TextView splashTextView;	
	private DisplayMetrics displayMetrics;	
	
	private Language language =  UserPrefferences.getLanguage();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View view = inflater.inflate(R.layout.fragment_splash, null);
		
		splashTextView = (TextView) view.findViewById(R.id.fragment_splash__text);
		backgroundLayout = (LinearLayout) view.findViewById(R.id.fragment_splash__background);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);										
		// Uses the preference language unless setParams replaced it before the activity was
		// created.
		splashTextView.setText(AppResources.getString(language, R.string.app_name));				

		// setBackground exists only from API 16, so older versions fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			backgroundLayout.setBackground(createGradientBackground());
		} else {
			backgroundLayout.setBackgroundDrawable(createGradientBackground());
		}
	}
		
	private Drawable createGradientBackground() {	
		
		if(displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}
		
		// The radius is half the screen height in pixels: on a display 1920 pixels tall, the
		// gradient radius is 960 pixels from the centre of the view.
		float width = (float)displayMetrics.heightPixels;
		// The first colour sits at the centre and the second at the edge of the radius.
		GradientDrawable backgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TL_BR,
				new int[] { getResources().getColor(R.color.splash_color_center),
							getResources().getColor(R.color.splash_color_edge),
						});		
		backgroundDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);			
		backgroundDrawable.setGradientRadius(width/2);
		backgroundDrawable.setGradientCenter(0.5f, 0.5f);
		return backgroundDrawable;
	}
		
	/**
	 * Must be called before onActivityCreated to change the language of the text.
	 */
	public void setParams(Language language) {
		this.language = language;		
	}
	
}
