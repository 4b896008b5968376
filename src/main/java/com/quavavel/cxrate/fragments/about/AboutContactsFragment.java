/*
 * Shows the contacts section of the about screen, with one button that opens the intent from
 * Utils.getGooglePlayIntent and one that opens a Facebook page. onCreateView looks up every view,
 * sets the Roboto typefaces and fills in the texts from AppResources. The fragment itself listens
 * to both buttons and onClick dispatches on the id of the clicked view. The Facebook action tries
 * the native app first and then the browser, and reports each failure through CxStatisticsHelper.
 */
package com.quavavel.cxrate.fragments.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AboutContactsFragment extends Fragment implements View.OnClickListener {
	
	private static final String TAG = AboutContactsFragment.class.getSimpleName();
	
	
	private TextView titleView;
	private TextView subtitleView;
	private TextView descriptionView;
	private TextView noteView;	
	private Button facebookButton;
	private Button rateButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about_contacts, null);

		titleView = (TextView) view.findViewById(R.id.fragment_about_contacts__title);
		titleView.setTypeface(AppResources.typeFaceRobotoMedium);

		subtitleView = (TextView) view
				.findViewById(R.id.fragment_about_contacts__subtitle);
		subtitleView.setTypeface(AppResources.typeFaceRobotoMedium);

		descriptionView = (TextView) view
				.findViewById(R.id.fragment_about_contacts__description);
		descriptionView.setTypeface(AppResources.typeFaceRobotoMedium);

		noteView = (TextView) view.findViewById(R.id.fragment_about_contacts__note);
		noteView.setTypeface(AppResources.typeFaceRobotoMedium);

		facebookButton = (Button) view.findViewById(R.id.fragment_about_contacts__facebook);
		facebookButton.setTypeface(AppResources.typeFaceRobotoRegular);
		facebookButton.setOnClickListener(this);

		rateButton = (Button) view.findViewById(R.id.fragment_about_contacts__rate);
		rateButton.setTypeface(AppResources.typeFaceRobotoRegular);
		rateButton.setOnClickListener(this);

		

		// These strings come from AppResources without an explicit language argument, unlike the
		// fragments that take a language in setParams.
		titleView.setText(AppResources.getString(R.string.fragment_about__text_rate_the_app));
		subtitleView.setText(AppResources.getString(R.string.fragment_about__text_like_us_on_facebook));
		rateButton.setText(AppResources.getString(R.string.fragment_about__button_rate));
		facebookButton.setText(AppResources.getString(R.string.fragment_about__button_contact_us_on_facebook));
		noteView.setText(AppResources.getString(R.string.fragment_about__text_note));
		descriptionView.setText(AppResources.getString(R.string.fragment_about__text_you_can));
		
		
		return view;
	}

	@Override
	public void onClick(View view) {

		// The rate flag is cleared only after startActivity returns, so if starting the activity
		// throws, the flag stays as it was.
		if (view.getId() == R.id.fragment_about_contacts__rate) {
			startActivity(Utils.getGooglePlayIntent(getActivity()));
			UserPrefferences.setNeedRateDialog(false);

		}

		if (view.getId() == R.id.fragment_about_contacts__facebook) {

			Intent intent = null;
			try {
				// Open the page in the Facebook app when it is installed, else in the browser
				getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/100000000000000"));
				startActivity(intent);
			} catch (Exception e) {
				
				e.printStackTrace();
				// The first failure is reported with its stack trace before the web page is tried.
				CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, "ActivityNotFoundException 1 : EXCEPTION:\n"+Utils.getStackTrace(e)); 
				
				try {
					intent = new Intent(Intent.ACTION_VIEW,	Uri.parse("https://www.facebook.com/examplepage"));
					startActivity(intent);
				} catch (Exception ex) {
					
					// The last fallback wraps the same web intent in a chooser, and the second
					// failure is reported afterwards.
					startActivity(Intent.createChooser(intent,AppResources.getString(R.string.fragment_about__Send_an_email)));
					
					ex.printStackTrace();
					StringWriter sw = new StringWriter();
					ex.printStackTrace(new PrintWriter(sw));
					CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE,"ActivityNotFoundException 2 : EXCEPTION:\n"+Utils.getStackTrace(ex));					
				}
			}
		}

	}
}
