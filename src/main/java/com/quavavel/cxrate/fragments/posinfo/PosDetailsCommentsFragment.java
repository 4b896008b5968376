/*
 * Shows one point of sale's comments in an expandable list, under a title with its full name and
 * above an add-comment button. The host supplies the PosInfo and Language through setParams, and
 * the PosInfo is saved as JSON under "posinfo_object" and restored from there. onCreateView only
 * binds views, while onActivityCreated fills them, so posInfo must be set by then. The button
 * opens the comment editor with the same JSON when the user is logged in, and otherwise starts the
 * login screen for a result.
 */
package com.quavavel.cxrate.fragments.posinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.CommentAddActivity;
import com.quavavel.cxrate.activities.LoginActivity;
import com.quavavel.cxrate.adapters.list.ExpandableCommentsAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.PosInfo;

public class PosDetailsCommentsFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = PosDetailsCommentsFragment.class.getSimpleName();

	private PosInfo posInfo;
	private Language language;

	private TextView titleText;
	private ExpandableListView commentsList;
	private Button addCommentButton;

	private Handler handler;

	/**
	 * Language defaults to the stored user preference here; setParams can replace it later with
	 * the host's choice.
	 */
	public PosDetailsCommentsFragment() {
		language = UserPrefferences.getLanguage();
		handler = new Handler();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;

		view = inflater.inflate(R.layout.posinfo_details_comments_fragment, null);

		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");

			// Restores only when nothing was set through setParams, so an explicitly passed
			// PosInfo takes precedence over the saved copy.
			if (posInfo == null)
				posInfo = new Gson().fromJson(savedInstanceState.getString("posinfo_object"), PosInfo.class);
		}

		titleText = (TextView) view.findViewById(R.id.title);
		titleText.setTypeface(AppResources.typeFaceRobotoRegular);

		commentsList = (ExpandableListView) view.findViewById(R.id.comments);

		addCommentButton = (Button) view.findViewById(R.id.add_comment_button);
		addCommentButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Reads posInfo without a null check, so it must already come from setParams or the
		// restore in onCreateView. With no comments the list gets no adapter and stays empty.
		if (posInfo.getComments() != null) {
			ExpandableCommentsAdapter adapter = new ExpandableCommentsAdapter(language, getActivity(), posInfo.getComments());
			commentsList.setAdapter(adapter);
		}

		// The full name is rendered as HTML, so markup in it shows as formatting, not as raw tags.
		titleText.setText(Utils.fromHtml(posInfo.getFullName()));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Gson gson = new Gson();
		String posInfoString = gson.toJson(posInfo);

		// This key matches both the restore in onCreateView and the extra name CommentAddActivity
		// receives in onClick.
		outState.putString("posinfo_object", posInfoString);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == addCommentButton.getId()) {
			// The login state is checked on every click, so logging in elsewhere takes effect
			// without rebuilding the fragment.
			if (UserPrefferences.isLogedIn()) {
				Intent intent = new Intent(getActivity(), CommentAddActivity.class);
				Gson gson = new Gson();
				String json = gson.toJson(posInfo);
				// The whole PosInfo travels as a JSON string under "posinfo_object", the same form
				// used for saved state.
				intent.putExtra("posinfo_object", json);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				// Tags the login request with calling_activity 2. Because startActivityForResult
				// is called on the fragment, the result with request code 200 comes back through
				// this fragment.
				intent.putExtra("calling_activity", 2);
				startActivityForResult(intent, 200);
			}

		}
	}

	/**
	 * Call before the fragment is attached. Values set here are read in onActivityCreated and are
	 * not applied to views that already exist.
	 */
	public void setParams(Language language, PosInfo posInfo) {
		this.language = language;
		this.posInfo = posInfo;
	}

}
