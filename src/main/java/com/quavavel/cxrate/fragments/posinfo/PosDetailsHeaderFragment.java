/*
 * Builds the header of a point-of-sale screen: the organization name, an optional branded image
 * and background loaded by URL into async views, and a back button. fillFragment copies the
 * PosInfo fields into the views. It runs from onActivityCreated and again from setParams whenever
 * the view already exists, so the header can be refreshed with a new PosInfo. The PosInfo is saved
 * as JSON in saved state and restored in onCreateView only if none was set. Back navigation
 * depends on which activity hosts the fragment, and the name becomes clickable only when a branded
 * action exists.
 */
package com.quavavel.cxrate.fragments.posinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.CommentAddActivity;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.view.async.ImageProcessor;
import com.quavavel.cxrate.view.async.framelayout.AsyncFrameLayout;
import com.quavavel.cxrate.view.async.imageview.AsyncImageView;

public class PosDetailsHeaderFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = PosDetailsHeaderFragment.class.getSimpleName();

	private PosInfo posInfo;
	private Language language;

	private TextView orgNameText;
	private ImageButton backButton;
	private AsyncFrameLayout headerBackgroundLayout;
	private AsyncImageView headerImageView;

	private ImageProcessor imageProcessor;

	public PosDetailsHeaderFragment() {
		// Default language from preferences; setParams may overwrite it.
		language = UserPrefferences.getLanguage();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;

		view = inflater.inflate(R.layout.posinfo_details_header_fragment, null);

		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");

			// Restores from saved state only when setParams has not already supplied a PosInfo.
			if (posInfo == null)
				posInfo = new Gson().fromJson(savedInstanceState.getString("posinfo_object"), PosInfo.class);
		}

		orgNameText = (TextView) view.findViewById(R.id.org_name);
		orgNameText.setTypeface(AppResources.typeFaceRobotoBold);

		backButton = (ImageButton) view.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		headerBackgroundLayout = (AsyncFrameLayout) view.findViewById(R.id.rate_header_frame);
		headerImageView = (AsyncImageView) view.findViewById(R.id.header_image);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		fillFragment();
	}

	public void fillFragment() {
		// Does nothing without a PosInfo, so calling this before setParams or a restore leaves the
		// views as inflated.
		if (posInfo != null) {
			// The click listener and selector drawable are attached only when an action exists;
			// otherwise the listener is cleared, so the org-name branch in onClick runs only for
			// points with an action.
			if (posInfo.getBrandedHeaderImageAction() != null) {
				orgNameText.setOnClickListener(this);
				orgNameText.setBackgroundResource(R.drawable.rounded_button_org_name_selector);
			} else {
				orgNameText.setOnClickListener(null);
				orgNameText.setBackgroundResource(R.drawable.rounded_button_org_name_button);
			}

			// The image is hidden or shown on each call, so refilling with a PosInfo that has no
			// branded image hides one shown earlier.
			if (posInfo.getBrandedHeaderImage() != null) {
				headerImageView.setVisibility(View.VISIBLE);
				headerImageView.setImageProcessor(imageProcessor);
				headerImageView.setUrl(AppResources.getBrandedImageUrl(posInfo.getBrandedHeaderImage()));
			} else {
				headerImageView.setVisibility(View.GONE);
			}

			// Unlike the image, this has no else branch: when the background is absent, the layout
			// keeps whatever background it already had.
			if (posInfo.getBrandedHeaderBackground() != null) {
				// Any failure is caught and reported with the background value and stack trace, so
				// the organization name below is still filled.
				try {
					headerBackgroundLayout.setImageProcessor(imageProcessor);
					headerBackgroundLayout.setUrl(AppResources.getBrandedImageUrl(posInfo.getBrandedHeaderBackground()));
				} catch (Exception e) {
					e.printStackTrace();
					CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, "UNABLE TO APPLY BRANDED COLOR TO HEADER, " + posInfo.getBrandedHeaderBackground() + ", " + Utils.getStackTrace(e));
				}
			}

			if (posInfo.getOrgName() != null) {
				orgNameText.setVisibility(View.VISIBLE);
				orgNameText.setText(Utils.fromHtml(posInfo.getOrgName()));
			} else {
				orgNameText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Gson gson = new Gson();
		String posInfoString = gson.toJson(posInfo);

		// Same key that onCreateView reads when it restores the PosInfo.
		outState.putString("posinfo_object", posInfoString);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backButton.getId()) {
			Intent intent = null;

			// From CommentAddActivity, back goes to PosDetailsActivity with calling_activity 6.
			// From PosDetailsActivity, it goes to ViewFlipperActivity with 2. Both pass is_reload
			// false. Under any other host the intent stays null and the click does nothing.
			if (getActivity() instanceof CommentAddActivity) {
				intent = new Intent(getActivity(), PosDetailsActivity.class);
				intent.putExtra("calling_activity", 6);
				intent.putExtra("is_reload", false);
			}

			if (getActivity() instanceof PosDetailsActivity) {
				intent = new Intent(getActivity(), ViewFlipperActivity.class);
				intent.putExtra("calling_activity", 2);
				intent.putExtra("is_reload", false);
			}

			if (intent != null) {
				startActivity(intent);
				// The current activity finishes after starting the target, so back replaces the
				// screen instead of stacking another one.
				getActivity().finish();
			}
		}

		// Shows the action text in a toast. If that throws, the action and stack trace are
		// reported and a localized error toast is shown instead.
		if (v.getId() == orgNameText.getId()) {
			try {
				Toast.makeText(getActivity(), "ACTION CLICK:" + posInfo.getBrandedHeaderImageAction(), Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
				CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, "POS_INFO BRANDED HEADER CLICK, ACTION=" + posInfo.getBrandedHeaderImageAction() + ", " + Utils.getStackTrace(e));
				Toast.makeText(getActivity(), AppResources.getString(R.string.error_branded_header_click), Toast.LENGTH_LONG).show();
			}
		}
	}

	public void setParams(Language language, PosInfo posInfo) {
		// Language is stored, but fillFragment reads only posInfo.
		this.language = language;
		this.posInfo = posInfo;

		// Refreshes the views right away when new params arrive and the view exists;
		// otherwise onActivityCreated fills them.
		if (getView() != null)
			fillFragment();
	}

}
