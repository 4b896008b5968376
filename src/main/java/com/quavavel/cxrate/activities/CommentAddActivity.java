/*
 * Lets the user write a comment with a mood for a point of sale and sends it through
 * AddCommentAsyncTask. The point of sale arrives as JSON in the intent extras, is parsed in
 * onResume into a static field and is shown in the header fragment. onClick then checks the text,
 * the mood and that point of sale before starting the task with the user's language, country and
 * last known location. The task reports to a CommentAddCallback built with this activity, and
 * getCommentText exposes the text field of a given instance.
 */
package com.quavavel.cxrate.activities;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.emums.ObjectType;
import com.quavavel.cxrate.fragments.posinfo.PosDetailsHeaderFragment;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;
import com.quavavel.cxrate.tasks.ui.social.AddCommentAsyncTask;
import com.quavavel.cxrate.view.PhotoButton;
import com.quavavel.cxrate.view.SmileButton;
import com.quavavel.cxrate.view.SmileButton.Mood;

import unnamed.CommentAddCallback;
import unnamed.ScrollTouchListener;

public class CommentAddActivity extends CxActivity implements OnClickListener {
	private static final String TAG = CommentAddActivity.class.getSimpleName();
	/**
	 * Returns TAG, which is the class's simple name, "CommentAddActivity".
	 */
	public static String getTag(){
		return TAG;
	}
	/**
	 * Static, so the last parsed point of sale is shared by all instances and outlives this one;
	 * onResume keeps it when the intent has null or empty extras.
	 */
	private static PosInfo posInfo;
	private EditText commentText;
	private PhotoButton photoButton;
	private SmileButton moodButton;
	private Button saveButton;
	private Bundle extras;
	private PosDetailsHeaderFragment headerFragment;
	private ScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.addActivity(this);
		Loger.i(TAG, "onCreate");
		setContentView(R.layout.activity_comment_add);

		commentText = (EditText) findViewById(R.id.editTextComment);

		photoButton = (PhotoButton) findViewById(R.id.phoneButtonCommentAdd);
		photoButton.setOnClickListener(this);

		moodButton = (SmileButton) findViewById(R.id.smileButtonLike);

		saveButton = (Button) findViewById(R.id.buttonCommentAddSave);
		saveButton.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollViewCommentAdd);
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		GoogleAnalyticsHelper.sendView(this, "/comments_add");
		
		// keeps the soft keyboard visible
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// There are three cases: null extras reuse the stored posInfo; non-empty extras replace
		// it, with null when the posinfo_object key is missing; non-null but empty extras leave
		// both posInfo and the header untouched.
		extras = getIntent().getExtras();
		if (extras != null) {
			Loger.i(TAG, "bundle != null");
			if (!extras.isEmpty()) {
				Loger.i(TAG, "!bundle.isEmpty()");
				if (extras.containsKey("posinfo_object")) {
					Loger.i(TAG,
							"bundle.containsKey(CxrateApplication.BUNDLE_POS_KEY)");
					String posJson = extras
							.getString("posinfo_object");
					// Gson deserialize String into POS instance
					Gson gson = new Gson();
					posInfo = gson.fromJson(posJson, PosInfo.class);
					Loger.i(TAG, "JSON=" + posJson + "  (pos == null):"
							+ (posInfo == null));
				} else {
					// Clearing it here makes a later camera click show the no-point-of-sale error
					// instead of posting against a point of sale left over from earlier.
					posInfo = null;
				}

				if (posInfo != null) {
					updateHeaderFragment();
				}
			}
		} else {
			if (posInfo != null) {
				updateHeaderFragment();
			}
		}
	}

	private void updateHeaderFragment() {
		// The fragment is looked up on every call; if the layout holds no fragment under that id,
		// the update is skipped without error.
		headerFragment = (PosDetailsHeaderFragment) getSupportFragmentManager()
				.findFragmentById(R.id.headerCommentAdd);
		if (headerFragment != null) {
			headerFragment.setParams(UserPrefferences.getLanguage(), posInfo);
		}
	}

	/** Called when the activity is paused. */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// click on "camera"
		if (v.getId() == photoButton.getId()) {
			Loger.i(TAG, "click, phoneButtonCommentAdd");

			// if fields is valid, send to server
			
			// gets and validates inputs
			String text = commentText.getText().toString().trim();
			Mood mood = moodButton.getMood();
			if(text.length() == 0){
				Toast.makeText(this, "Error: NO COMMENT TEXT", Toast.LENGTH_SHORT).show();
				return;
			}
			// The checks run in order (text, mood, point of sale); the first failure shows a toast
			// and returns before any task is created.
			if (mood == Mood.NONE) {
				Toast.makeText(this, "Error: NO MOOD SELECTED", Toast.LENGTH_SHORT).show();
				return;
			}

			if (posInfo == null) {
				Toast.makeText(this, "Error: NO POINT OF SALE", Toast.LENGTH_SHORT).show();
				return;
			}

			Location loc = UserPrefferences.getLastKnownLocation();

			// The object type is fixed to BANK_BRANCH, the point of sale is identified by its
			// hash, and the two null arguments are passed as they are.
			AddCommentAsyncTask addCommentTask = new AddCommentAsyncTask(UserPrefferences.getLanguage(),
					UserPrefferences.getCountry(), loc, ObjectType.BANK_BRANCH, posInfo.getHash(), text, mood,
					null, null, new CommentAddCallback(this));
			addCommentTask.execute();
		}
		// click on "save"
		if (v.getId() == saveButton.getId()) {
			// This branch only logs; the comment is sent from the camera branch above.
			Loger.i(TAG, "click, buttonCommentAddSave");
		}
	}

	/**
	 * Static accessor that hands the given instance's comment field to code outside the class.
	 */
	public static EditText getCommentText(CommentAddActivity activity) {
		return activity.commentText;
	}
}
