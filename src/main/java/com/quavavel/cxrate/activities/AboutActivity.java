/*
 * Shows an about screen whose ViewPager pages come from AboutScreenPagerFragmentAdapter, with a
 * TabPageIndicator bound to the pager as its tab strip. Views are found and styled once in
 * onCreate, while the title and button texts are reapplied on each onResume. There are two ways to
 * leave, and each starts another activity and finishes this one: the back key goes to the intent
 * built from this screen's extras, and the flipper button opens ViewFlipperActivity. Selecting the
 * first or second page reports an analytics screen view.
 */
package com.quavavel.cxrate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.adapters.pager.AboutScreenPagerFragmentAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;
import com.quavavel.cxrate.view.viewpagerindicator.TabPageIndicator;

public class AboutActivity extends CxActivity implements OnPageChangeListener,
		OnClickListener {
	private static final String TAG = AboutActivity.class.getSimpleName();

	private TextView titleView;
	private Button flipperButton;
	private ViewPager pager;
	private TabPageIndicator tabIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		App.addActivity(this);

		titleView = (TextView) findViewById(R.id.textViewAboutTitle);
		titleView.setTypeface(AppResources.typeFaceRobotoMedium);

		flipperButton = (Button) findViewById(R.id.buttonAboutFlipperButton);
		flipperButton.setTypeface(AppResources.typeFaceRobotoMedium);
		flipperButton.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.aboutViewPager);
		pager.setAdapter(new AboutScreenPagerFragmentAdapter(
				getSupportFragmentManager()));

		tabIndicator = (TabPageIndicator) findViewById(R.id.aboutTabIndicator);
		tabIndicator.setTabType(TabPageIndicator.TabType.ABOUT);
		// The indicator is bound to the pager first, and this activity's page callbacks are then
		// registered on the indicator rather than on the pager itself.
		tabIndicator.setViewPager(pager);
		tabIndicator.setOnPageChangeListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Texts are set here rather than in onCreate, so they are read from AppResources again
		// each time the screen returns to the foreground.
		titleView.setText(AppResources.getString(R.string.flipper_title_about));
		flipperButton.setText(AppResources
				.getString(R.string.flipper_button_about));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as handled (true), while every other key returns whatever the
		// superclass decides.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// This screen's own extras go to the helper that builds the intent, and finishing
			// afterwards removes this screen, so back from the next screen does not lead here.
			Intent intent = Utils.prepateIntentForCallCallingActivity(
					AboutActivity.this, getIntent().getExtras());
			startActivity(intent);
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// opens the flipper screen
		if (v.getId() == flipperButton.getId()) {
			Intent intent = new Intent(AboutActivity.this,
					ViewFlipperActivity.class);
			intent.putExtra("is_reload", false);

			startActivity(intent);
			finish();
		}
	}

	/** Called when the activity is paused. */
	@Override
	protected void onPause() {
		super.onPause();
		Loger.i(TAG, "onPause");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Position 0 reports the info page and 1 the contacts page; any other position sends
		// nothing.
		switch (position) {
		case 0:
			GoogleAnalyticsHelper.sendView(this, "/about_info");
			break;

		case 1:
			GoogleAnalyticsHelper.sendView(this, "/about_contacts");
			break;
		}
	}
}
