/*
 * Shows a block of release notes picked by an old version code that the launching intent carries,
 * then moves on to ViewFlipperActivity. onCreate inflates the layout, sets typefaces on the title,
 * message and continue button, and makes this activity the button's click listener. onResume reads
 * the intent extras. When they are present and not empty, it fills the title and button and puts
 * the text from buildNewsText into the message view. When they are missing or empty, it skips the
 * screen and opens ViewFlipperActivity at once. A tap on the continue button takes the same exit
 * through openViewFlipper, which also finishes this activity.
 */
package com.quavavel.cxrate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;

/**
 * Activity that is its own click listener, so the only click handling lives in onClick below.
 */
public class NewsActivity extends CxActivity implements View.OnClickListener {

	/**
	 * Tag passed to every Loger call in this class.
	 */
	private final static String logTag = NewsActivity.class.getSimpleName();

	/**
	 * Looked up in onCreate and written again in onResume. onResume therefore depends on onCreate
	 * having run first, which the activity lifecycle guarantees.
	 */
	private Button continueButton;
	private TextView messageView, titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

		App.addActivity(this);

		titleView = (TextView) findViewById(R.id.titleView);
		// Typefaces come from static fields on AppResources, so they must already be set up before
		// this screen is created.
		titleView.setTypeface(AppResources.typeFaceRobotoMedium);

		continueButton = (Button) findViewById(R.id.continueButton);
		continueButton.setTypeface(AppResources.typeFaceRobotoMedium);
		// This button is the only view given this listener here, which is why onClick only
		// compares against its id.
		continueButton.setOnClickListener(this);

		messageView = (TextView) findViewById(R.id.messageView);
		messageView.setTypeface(AppResources.typeFaceRobotoRegular);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sent under the path "/news" on every pause. That includes the pause that follows
		// openViewFlipper starting the next activity, and the pause when the user leaves the app
		// from this screen.
		GoogleAnalyticsHelper.sendView(this, "/news");
		Loger.i(logTag, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Extras are read again on every resume, so coming back to this screen rebuilds the same
		// text from the same intent.
		Bundle b = getIntent().getExtras();

		Loger.i(logTag, "% onResume");

		// A null bundle means the intent carried no extras. Like an empty bundle, it falls through
		// to openViewFlipper, so the notes are never shown without data.
		if (null != b) {
			Loger.i(logTag, "% onResume:: bundle != null");

			if (!b.isEmpty()) {

				Loger.i(logTag, "% onResume:: bundle != null :: bundle FULL ");

				// The title and button texts are set only on this path, because the other path
				// leaves the screen before they could be seen.
				continueButton.setText(AppResources.getString(R.string.continue_button_title));
				titleView.setText(AppResources.getString(R.string.new_in_this_version));

				// Bundle.getInt returns 0 when the key is absent. A non-empty bundle without
				// "old_version_code" therefore lands in the zero branch below.
				int oldVersionCode = b.getInt("old_version_code");

				Loger.i(logTag, "OLD VERSION::: " + oldVersionCode);

				// no previous version known: show the full history
				if (oldVersionCode == 0) {
					// 800004 selects the longest case: 39 entries from the switch plus the three
					// put in front after it, 42 entries in all.
					oldVersionCode = 800004;
				}

				UserPrefferences.getVersionCode();

				// A code that matches no case yields an empty string, so the message view ends up
				// blank while the title and button still show their texts.
				messageView.setText(buildNewsText(oldVersionCode));
				// Returning here keeps this activity on screen until the continue button is
				// tapped. Without it, control would fall through to openViewFlipper and the notes
				// would close as soon as they were set.
				return;

			} else {
				Loger.i(logTag, "% onResume:: bundle != null :: bundle.isEmpty()");
			}
		}

		// Reached only when the extras are missing or empty. The notes screen is skipped and
		// replaced by ViewFlipperActivity.
		openViewFlipper();

	}

	// Collects the release notes added since the given old version code
	private static String buildNewsText(int versionCode) {
		// Built by plain concatenation. Every entry, the last one included, is followed by "\n\n",
		// so the result always ends in a blank line when it is not empty.
		String newsText = "";
		// Each case starts at v5_8_1 and walks back through older entries, stopping at a different
		// one. The larger the code, the shorter the list: 800004 ends at v1_9_0 with 39 entries,
		// 800015 ends at v5_3_1 with 10, and 800016 has only v5_8_1. A new case has to keep this
		// newest-first order to match the others.
		switch (versionCode) {
		case 800004:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_4) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_0) + "\n\n";
			newsText += AppResources.getString(R.string.v4_5) + "\n\n";
			newsText += AppResources.getString(R.string.v4_4) + "\n\n";
			newsText += AppResources.getString(R.string.v4_3) + "\n\n";
			newsText += AppResources.getString(R.string.v4_2) + "\n\n";
			newsText += AppResources.getString(R.string.v4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v3_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v3_3) + "\n\n";
			newsText += AppResources.getString(R.string.v3_2) + "\n\n";
			newsText += AppResources.getString(R.string.v3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v1_9_4) + "\n\n";
			newsText += AppResources.getString(R.string.v1_9_3) + "\n\n";
			newsText += AppResources.getString(R.string.v1_9_2) + "\n\n";
			newsText += AppResources.getString(R.string.v1_9_1) + "\n\n";
			newsText += AppResources.getString(R.string.v1_9_0) + "\n\n";
			break;
		// Same as 800004 minus its last entry, v1_9_0, so 38 entries.
		case 800005:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_4) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_0) + "\n\n";
			newsText += AppResources.getString(R.string.v4_5) + "\n\n";
			newsText += AppResources.getString(R.string.v4_4) + "\n\n";
			newsText += AppResources.getString(R.string.v4_3) + "\n\n";
			newsText += AppResources.getString(R.string.v4_2) + "\n\n";
			newsText += AppResources.getString(R.string.v4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v3_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v3_3) + "\n\n";
			newsText += AppResources.getString(R.string.v3_2) + "\n\n";
			newsText += AppResources.getString(R.string.v3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v1_9_4) + "\n\n";
			newsText += AppResources.getString(R.string.v1_9_3) + "\n\n";
			newsText += AppResources.getString(R.string.v1_9_2) + "\n\n";
			newsText += AppResources.getString(R.string.v1_9_1) + "\n\n";
			break;
		// Ends one step further up than 800005, at the v3_0 position, but uses v3_0_notes there
		// instead of v3_0.
		case 800006:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_4) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_0) + "\n\n";
			newsText += AppResources.getString(R.string.v4_5) + "\n\n";
			newsText += AppResources.getString(R.string.v4_4) + "\n\n";
			newsText += AppResources.getString(R.string.v4_3) + "\n\n";
			newsText += AppResources.getString(R.string.v4_2) + "\n\n";
			newsText += AppResources.getString(R.string.v4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v3_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v3_3) + "\n\n";
			newsText += AppResources.getString(R.string.v3_2) + "\n\n";
			newsText += AppResources.getString(R.string.v3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v3_0_notes) + "\n\n";
			break;
		// Stops at v3_1, dropping the v3_0 entry that 800004 through 800006 carry.
		case 800007:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_4) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_0) + "\n\n";
			newsText += AppResources.getString(R.string.v4_5) + "\n\n";
			newsText += AppResources.getString(R.string.v4_4) + "\n\n";
			newsText += AppResources.getString(R.string.v4_3) + "\n\n";
			newsText += AppResources.getString(R.string.v4_2) + "\n\n";
			newsText += AppResources.getString(R.string.v4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v3_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v3_3) + "\n\n";
			newsText += AppResources.getString(R.string.v3_2) + "\n\n";
			newsText += AppResources.getString(R.string.v3_1) + "\n\n";
			break;
		// Stops at v4_1, so none of the v3 entries appear.
		case 800010:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_4) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_0) + "\n\n";
			newsText += AppResources.getString(R.string.v4_5) + "\n\n";
			newsText += AppResources.getString(R.string.v4_4) + "\n\n";
			newsText += AppResources.getString(R.string.v4_3) + "\n\n";
			newsText += AppResources.getString(R.string.v4_2) + "\n\n";
			newsText += AppResources.getString(R.string.v4_1) + "\n\n";
			break;
		// Stops at v4_3, dropping v4_2 and v4_1 compared with the case above.
		case 800011:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_4) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_0) + "\n\n";
			newsText += AppResources.getString(R.string.v4_5) + "\n\n";
			newsText += AppResources.getString(R.string.v4_4) + "\n\n";
			newsText += AppResources.getString(R.string.v4_3) + "\n\n";
			break;

		// Stops at v5_0_1, leaving out the whole v4 block and v5_0_0.
		case 800012:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_4) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_1_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_2) + "\n\n";
			newsText += AppResources.getString(R.string.v5_0_1) + "\n\n";
			break;

		// Stops at v5_2_2, 12 entries before the prepend.
		case 800013:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_2_2) + "\n\n";
			break;

		// Stops at v5_3_0, 11 entries before the prepend.
		case 800014:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_0) + "\n\n";
			break;

		// Stops at v5_3_1, 10 entries before the prepend.
		case 800015:

			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_7) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_6) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_5) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_1) + "\n\n";
			newsText += AppResources.getString(R.string.v5_4_0) + "\n\n";
			newsText += AppResources.getString(R.string.v5_3_1) + "\n\n";
			break;

		// A single entry here. After the prepend below, the result holds v5_9, v5_8_3, v5_8_2 and
		// v5_8_1 in that order.
		case 800016:
			newsText += AppResources.getString(R.string.v5_8_1) + "\n\n";
			break;
		// The only case that lists v5_9, v5_8_3 and v5_8_2 itself. For the other listed codes they
		// are put in front after the switch.
		case 800017:
			newsText += AppResources.getString(R.string.v5_9) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_3) + "\n\n";
			newsText += AppResources.getString(R.string.v5_8_2) + "\n\n";

			// Uses v5_8_1_notes where every other case uses v5_8_1, so this case gives four
			// entries with a different final one.
			newsText += AppResources.getString(R.string.v5_8_1_notes) + "\n\n";
			break;

		// Any code not listed, such as 800008 or a value above 800017, leaves newsText empty, and
		// that empty string is what the caller gets.
		default:
			break;
		}

		// Every other listed code is older than 800017, so it also gets the three newest entries.
		if (versionCode != 800017 && !newsText.isEmpty()) {
			// Put in front rather than appended so the list stays newest first, matching the order
			// inside each case.
			newsText = AppResources.getString(R.string.v5_9) + "\n\n"
					+ AppResources.getString(R.string.v5_8_3) + "\n\n"
					+ AppResources.getString(R.string.v5_8_2) + "\n\n" + newsText;
		}

		return newsText;
	}

	@Override
	public void onClick(View v) {
		// Compared by id, so the comparison still works if the same id were matched through
		// another view reference.
		int id = v.getId();
		// Clicks from any other view that might later share this listener are ignored.
		if (id == continueButton.getId()) {
			openViewFlipper();

		}

	}

	private void openViewFlipper() {
		// Opens ViewFlipperActivity from both exits: a tap on continue, or a resume with no usable
		// extras.
		Intent i = new Intent(this, ViewFlipperActivity.class);
		startActivity(i);
		// Called after startActivity so this screen is removed and Back from ViewFlipperActivity
		// does not return to the notes. It also means onResume does not run again for this
		// instance after the hand-off.
		finish();
	}

}
