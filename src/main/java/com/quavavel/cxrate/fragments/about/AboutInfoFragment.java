package com.quavavel.cxrate.fragments.about;

import android.content.Intent;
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

public class AboutInfoFragment extends Fragment implements View.OnClickListener {
	
	private static final String TAG = AboutInfoFragment.class.getSimpleName();
	
	
	private TextView titleView;
	private TextView versionView;
	private TextView descriptionView;	
	private TextView contactLabelView;
	private TextView websiteLabelView;
	private TextView phoneLabelView;
	private TextView addressLabelView;
	private TextView copyrightView;
	private TextView sectionTitleView;
	private Button emailButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about_info, null);

		titleView = (TextView) view.findViewById(R.id.fragment_about_info__app_title);
		titleView.setTypeface(AppResources.typeFaceRobotoMedium);

		sectionTitleView = (TextView) view.findViewById(R.id.fragment_about_info__section_title);
		sectionTitleView.setTypeface(AppResources.typeFaceRobotoBold);

		emailButton = (Button) view.findViewById(R.id.fragment_about_info__email_button);
		emailButton.setTypeface(AppResources.typeFaceRobotoBold);
		emailButton.setOnClickListener(this);

		descriptionView = (TextView) view.findViewById(R.id.fragment_about_info__description);
		descriptionView.setTypeface(AppResources.typeFaceRobotoMedium);

		versionView = (TextView) view.findViewById(R.id.fragment_about_info__version);
		versionView.setTypeface(AppResources.typeFaceRobotoMedium);

		contactLabelView = (TextView) view.findViewById(R.id.fragment_about_info__contact_label);
		contactLabelView.setTypeface(AppResources.typeFaceRobotoMedium);

		websiteLabelView = (TextView) view.findViewById(R.id.fragment_about_info__website_label);
		websiteLabelView.setTypeface(AppResources.typeFaceRobotoMedium);

		phoneLabelView = (TextView) view.findViewById(R.id.fragment_about_info__phone_label);
		phoneLabelView.setTypeface(AppResources.typeFaceRobotoMedium);

		addressLabelView = (TextView) view.findViewById(R.id.fragment_about_info__address_label);
		addressLabelView.setTypeface(AppResources.typeFaceRobotoMedium);

		copyrightView = (TextView) view.findViewById(R.id.fragment_about_info__copyright);
		copyrightView.setTypeface(AppResources.typeFaceRobotoMedium);

		titleView.setText(AppResources.getString(R.string.fragment_about__app_title));

		// Builds the localized version label, one space, then the stored version name;
		// String.valueOf turns a null label into the text "null" instead of letting the
		// StringBuilder constructor throw.
		String version = new StringBuilder(String.valueOf(AppResources.getString(R.string.fragment_about__version)))
				   .append(" ")
			       .append(UserPrefferences.getVersionName())
			       .toString();
		versionView.setText(version);

		descriptionView.setText(AppResources.getString(R.string.fragment_about__text_about_intro));
		contactLabelView.setText(AppResources.getString(R.string.fragment_about__text_contact));
		websiteLabelView.setText(AppResources.getString(R.string.fragment_about__text_website));
		phoneLabelView.setText(AppResources.getString(R.string.fragment_about__text_phone));
		addressLabelView.setText(AppResources.getString(R.string.fragment_about__text_address));
		copyrightView.setText(AppResources.getString(R.string.fragment_about__text_copyright));
		sectionTitleView.setText(AppResources.getString(R.string.fragment_about__text_send_us_email));

		
		return view;
	}

	@Override
	public void onClick(View view) {

		// Compares against the button's own id, so this check follows whatever id the layout gives
		// the button.
		if (view.getId() == emailButton.getId()) {
			try {

				String subject = AppResources.getString(R.string.fragment_about__app_is_not_work);
				// ACTION_SEND with type text/plain can be handled by any app that accepts
				// plain-text shares, not only mail apps.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);

				emailIntent.setType("text/plain");
				// EXTRA_EMAIL takes a String array of recipients, even for a single address.
				emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{"info@company.example"});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
				// The body starts empty, so the user writes the report text.
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(emailIntent);

			} catch (Exception e) {
				// Reached, for example, when no installed app handles the intent; the error is
				// printed and reported with its stack trace, and the click does nothing else.
				e.printStackTrace();				
				CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, "UNABLE TO SEND APPLICATION:: \n"+Utils.getStackTrace(e));
			}

		}
	}
}
