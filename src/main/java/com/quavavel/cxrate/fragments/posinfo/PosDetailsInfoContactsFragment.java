/*
 * Shows one point of sale's contact details (name, logo, address, distance, phones and work hours)
 * and lets the user like or dislike it, open it on a map, call it or add a comment. The owner
 * calls setParams before the fragment reaches onActivityCreated. If the fragment was recreated
 * without that call, onCreateView restores posInfo from the JSON saved in onSaveInstanceState.
 * onCreateView only binds views and listeners, and onActivityCreated fills them from posInfo and
 * from like state kept in LikesDislikesReportStorage under the point's hash. A like tap records
 * its type and action in static fields, readable through getLikeType and getLikeAction, and passes
 * this fragment with three runnables to a LikesDislikesAsyncTask; setCounts redraws both buttons
 * from a result.
 */
package com.quavavel.cxrate.fragments.posinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.CommentAddActivity;
import com.quavavel.cxrate.activities.LoginActivity;
import com.quavavel.cxrate.activities.MapsActivity;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeAction;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeType;
import com.quavavel.cxrate.adapters.list.PhonesListAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.emums.ObjectType;
import com.quavavel.cxrate.listeners.ConnectionListenerImpl;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.LikesDislikesReportStorage;
import com.quavavel.cxrate.tasks.ui.social.LikesDislikesAsyncTask;
import com.quavavel.cxrate.view.LikeButton;
import com.quavavel.cxrate.view.MapButton;
import com.quavavel.cxrate.view.async.ChainImageProcessor;
import com.quavavel.cxrate.view.async.framelayout.AsyncFrameLayout;
import com.quavavel.cxrate.view.async.imageview.AsyncImageView;

import java.util.Map;

import unnamed.LikeReceiver;
import unnamed.LikeProgressRunnable;
import unnamed.LikeResultRunnable;
import unnamed.LikeStoreRunnable;

public class PosDetailsInfoContactsFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = PosDetailsInfoContactsFragment.class.getSimpleName();
	/**
	 * Defaults to the user's preferred language. setParams may replace it, and it is passed to the
	 * like task and to the phone chooser.
	 */
	private Language language = UserPrefferences.getLanguage();
	private PosInfo posInfo;

	private TextView nameView;
	private AsyncImageView logoView;
	private TextView addressView;
	private MapButton mapButton;
	private LinearLayout mapLayout;
	private ListView phonesList;
	private TextView workHoursView;
	private LinearLayout actionsLayout;
	private LinearLayout phonesLayout;
	/**
	 * Registered with the host activity in onCreate for the logged-in broadcast and unregistered
	 * in onDestroy; LikeReceiver is given this fragment.
	 */
	private BroadcastReceiver loginReceiver = new LikeReceiver(this);
	/**
	 * Bound to the looper of the thread that constructs the fragment, and given to the like
	 * request's ConnectionListenerImpl together with the three runnables.
	 */
	private Handler handler = new Handler();
	private LikeButton likeButton;
	private LikeButton dislikeButton;
	private Button phoneButton;
	private Button commentButton;
	private ChainImageProcessor imageProcessor;
	private AsyncFrameLayout brandedBackgroundLayout;

	/**
	 * These are static, so one value is shared by every instance of this fragment. onClick
	 * overwrites both on each like or dislike tap before it starts the request.
	 */
	private static LikeType likeType;
	private static LikeAction likeAction;

	public void setParams(Language language, PosInfo posInfo) {
		this.language = language;
		this.posInfo = posInfo;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Gson gson = new Gson();
		// Saved as Gson JSON under posinfo_object, the same key that onCreateView reads back.
		outState.putString("posinfo_object", gson.toJson(posInfo));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the unregister call in onDestroy. Both go through getActivity(), so the same
		// activity holds the registration.
		getActivity().registerReceiver(loginReceiver, new IntentFilter(AppConfig.BROADCAST_LOGED_IN));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A failure from unregistering, such as a receiver the activity does not hold, is printed
		// and ignored so that destruction continues.
		try {
			if (loginReceiver != null) {
				getActivity().unregisterReceiver(loginReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.posdetails_info_contacts_fragment, null);

		Loger.i(TAG, "onCreateView");

		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");

			// Fills posInfo only when setParams did not run, so parameters passed in take
			// precedence over saved state.
			if (posInfo == null) {
				Gson gson = new Gson();
				posInfo = gson.fromJson(savedInstanceState.getString("posinfo_object"), PosInfo.class);
			}

		}

		mapButton = (MapButton) view.findViewById(R.id.imageViewPosDetailsMap);

		mapLayout = (LinearLayout) view.findViewById(R.id.linearLayoutPosDetailsMap);
		mapLayout.setOnClickListener(this);

		nameView = (TextView) view.findViewById(R.id.textViewPosDetailsBranchName);
		nameView.setTypeface(AppResources.typeFaceRobotoRegular);

		logoView = (AsyncImageView) view.findViewById(R.id.imageViewPosDetailsBranchBankLogo);
		logoView.setImageProcessor(imageProcessor);
		logoView.setDefaultImageResource(R.drawable.ic_ui_bank_default);

		addressView = (TextView) view.findViewById(R.id.textViewPosDetailsBranchAddress);
		addressView.setTypeface(AppResources.typeFaceRobotoBold);

		brandedBackgroundLayout = (AsyncFrameLayout) view.findViewById(R.id.relativeLayoutPosDetailsBranchWorkHours);

		workHoursView = (TextView) view.findViewById(R.id.textViewPosDetailsBranchWorkHours);
		workHoursView.setTypeface(AppResources.typeFaceRobotoRegular);

		phonesList = (ListView) view.findViewById(R.id.lisViewPosDetailsBranchPhones);

		phonesLayout = (LinearLayout) view.findViewById(R.id.linearLayoutPosDetailsBranchPhones);

		actionsLayout = (LinearLayout) view.findViewById(R.id.linearLayoutPosDetailsActions);

		likeButton = (LikeButton) view.findViewById(R.id.buttonLike);
		likeButton.setFocusable(true);
		likeButton.setClickable(true);
		likeButton.setOnClickListener(this);

		dislikeButton = (LikeButton) view.findViewById(R.id.buttonDisLike);
		dislikeButton.setClickable(true);
		dislikeButton.setFocusable(true);
		dislikeButton.setOnClickListener(this);

		phoneButton = (Button) view.findViewById(R.id.buttonPhone);
		phoneButton.setOnClickListener(this);

		commentButton = (Button) view.findViewById(R.id.buttonComment);
		commentButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Loger.i(TAG, "renderScreen : pos!= null");
		// posInfo must already be set here, either by setParams or by the restore in onCreateView.
		// Each optional field below shows its view only when present and otherwise hides it with
		// GONE.
		if (posInfo.getName() != null) {
			Loger.i(TAG, "NAME :" + posInfo.getName());
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(Utils.fromHtml(posInfo.getName()));
		} else {
			nameView.setVisibility(View.GONE);
		}

		if (posInfo.getBrandedFooterBackground() != null) {
			// A failure while loading the branded footer image is sent as an unhandled-exception
			// statistic with the background value and stack trace, and the rest of the screen
			// still renders.
			try {
				brandedBackgroundLayout.setImageProcessor(imageProcessor);
				brandedBackgroundLayout.setUrl(AppResources.getBrandedImageUrl(posInfo.getBrandedFooterBackground()));
			} catch (Exception e) {
				e.printStackTrace();
				CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, "UNABLE TO APPLY BRANDED COLOR TO FOOTER, " + posInfo.getBrandedFooterBackground() + ", "+ Utils.getStackTrace(e));
			}
		}

		if (posInfo.getAddress() != null) {
			Loger.i(TAG, "ADDRESS :" + posInfo.getAddress());
			addressView.setVisibility(View.VISIBLE);
			addressView.setText(Utils.fromHtml(posInfo.getAddress().getAddressString()));
		} else {
			addressView.setVisibility(View.GONE);
		}

		mapButton.setDistance(posInfo.getDistance());
		// The map button carries the point's position as its tag. The map screen itself is opened
		// from clicks on mapLayout, which onClick handles.
		mapButton.setTag(posInfo.getPos());

		if (posInfo.getLogoFileName() != null) {
			logoView.setVisibility(View.VISIBLE);
			logoView.setImageProcessor(imageProcessor);
			logoView.setUrl(AppResources.getLogoUrl(posInfo.getLogoFileName()));

		} else {
			logoView.setVisibility(View.GONE);
		}

		if (posInfo.getPhones() != null) {
			Loger.i(TAG, "info.getPhones()");

			phonesLayout.setVisibility(View.VISIBLE);
			PhonesListAdapter phonesListAdapter = new PhonesListAdapter(getActivity(), posInfo.getPhones(), Color.WHITE);
			phonesList.setAdapter(phonesListAdapter);
			phoneButton.setVisibility(View.VISIBLE);
			Loger.i(TAG, "linearLayoutPosDetailsBranchPhones :: childs " + phonesLayout.getChildCount());
		} else {
			phonesLayout.setVisibility(View.GONE);
			phoneButton.setVisibility(View.GONE);
		}

		if (posInfo.getWorkHours() != null) {
			workHoursView.setVisibility(View.VISIBLE);
			workHoursView.setText(Utils.fromHtml(posInfo.getWorkHours()));
		} else {
			workHoursView.setVisibility(View.GONE);
		}

		// Nothing here changes commentButton's visibility, so the action row hides only when there
		// are no phones and the layout itself gives that button GONE.
		if (phoneButton.getVisibility() == View.GONE & commentButton.getVisibility() == View.GONE) {
			actionsLayout.setVisibility(View.GONE);
		} else {
			actionsLayout.setVisibility(View.VISIBLE);
		}

		PosInfo info = posInfo;

		{
			likeButton.hideProgress();
			dislikeButton.hideProgress();
			// Like state held in LikesDislikesReportStorage for this point's hash takes priority
			// over the counts that came with posInfo.
			LikeAction action = LikesDislikesReportStorage.getInstance().getAction(info.getHash());
			LikeType type = LikesDislikesReportStorage.getInstance().getType(info.getHash());
			Map<LikeType, Integer> counts = LikesDislikesReportStorage.getInstance().getCount(info.getHash());

			// Storage is used only if all three values are present; otherwise both buttons show
			// posInfo's own counts and flags. Example: stored counts {LIKE=5, DISLIKE=2} with ADD
			// and LIKE show like as 5 with its tick and dislike as 2 without one. REMOVE shows
			// both counts without ticks, and NONE leaves both buttons unchanged.
			if (counts != null & action != null & type != null) {
				if (action == LikeAction.ADD) {
					if (type == LikeType.LIKE) {
						likeButton.setCount(counts.get(LikeType.LIKE), true);
						dislikeButton.setCount(counts.get(LikeType.DISLIKE), false);
					}

					if (type == LikeType.DISLIKE) {

						likeButton.setCount(counts.get(LikeType.LIKE), false);
						dislikeButton.setCount(counts.get(LikeType.DISLIKE), true);

					}
				}

				if (action == LikeAction.REMOVE) {

					likeButton.setCount(counts.get(LikeType.LIKE), false);
					dislikeButton.setCount(counts.get(LikeType.DISLIKE), false);
				}
			} else {
				likeButton.setCount(info.getLikes(), info.isLiked());
				dislikeButton.setCount(info.getDislikes(), info.isDisliked());
			}
		}
	}

	protected void phoneClick(String phoneNumber) {
		Utils.call(getActivity(), posInfo, phoneNumber, "posinfo_info_tab");
	}

	@Override
	public void onClick(View v) {
		// Like and dislike taps share one path. The tapped button shows progress and its current
		// tick decides the action: tapping an already ticked button sends REMOVE, and tapping an
		// unticked one sends ADD.
		if (v.getId() == likeButton.getId() || v.getId() == dislikeButton.getId()) {
			likeType = null;
			// This local shadows the likeButton field and holds whichever button was tapped, so
			// the field is reached through this.likeButton below.
			LikeButton likeButton = (LikeButton) v;
			PosInfo info = posInfo;
			likeAction = LikeAction.NONE;

			if (v.getId() == this.likeButton.getId()) {
				likeType = LikeType.LIKE;

			} else {
				likeType = LikeType.DISLIKE;
			}
			likeButton.showProgress();

			if (likeButton.tickVisible()) {
				likeAction = LikeAction.REMOVE;
			} else {
				likeAction = LikeAction.ADD;
			}
			Loger.i(TAG, "LIKE_TYPE:" + likeType + ",ACTION: " + likeAction);

			// Local copies of the static action and type are captured for the runnables and the
			// task, so a later tap that overwrites the statics does not change this request.
			LikeAction action = likeAction;
			LikeType likeType = PosDetailsInfoContactsFragment.likeType;

			LikeButton likeProgressButton = likeButton;

			if (UserPrefferences.isLogedIn()) {
				Location location = UserPrefferences.getLastKnownLocation();
				Country currentCountry = UserPrefferences.getCountry();

				// The listener receives the handler plus runnables for progress, result and
				// storage, each given this fragment and the tapped button. The task is told the
				// object type BANK_BRANCH and the point's hash.
				ConnectionListenerImpl likeConnectionListener = new ConnectionListenerImpl(
						handler,
						new LikeProgressRunnable(PosDetailsInfoContactsFragment.this, likeProgressButton),
						new LikeResultRunnable(PosDetailsInfoContactsFragment.this, info, likeProgressButton, action),
						new LikeStoreRunnable(PosDetailsInfoContactsFragment.this, info, action, likeType,
								likeProgressButton));

				new LikesDislikesAsyncTask(language, currentCountry, location, ObjectType.BANK_BRANCH, info.getHash(), action,
						likeType, likeConnectionListener).execute();

			} else {
				// A logged-out user goes to LoginActivity for result code 200, with
				// calling_activity 2 and a login-to-like message, and no like request is sent.
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("calling_activity", 2);
				intent.putExtra("message", AppResources.getString(R.string.message_login_to_like));
				startActivityForResult(intent, 200);
			}

		}

		if (v.getId() == mapLayout.getId()) {
			// The map report string is the point's analytics report joined to posinfo_info_tab
			// with ::, and the map screen receives only the position as JSON.
			String report = posInfo.getGaReport() + "::" + "posinfo_info_tab";
			CxStatisticsHelper.sendOpenMap(getActivity(), report);
			Intent intent = new Intent(getActivity(), MapsActivity.class);
			intent.putExtra("calling_activity", 2);
			Gson gson = new Gson();
			intent.putExtra("map_object", gson.toJson(posInfo.getPos()));
			startActivity(intent);

		}

		if (v.getId() == commentButton.getId()) {
			// Adding a comment needs a login. Without one, LoginActivity opens for result 200 with
			// no message extra, unlike the like path.
			if (UserPrefferences.isLogedIn()) {
				Intent intent = new Intent(getActivity(), CommentAddActivity.class);
				Gson gson = new Gson();
				intent.putExtra("posinfo_object", gson.toJson(posInfo));
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("calling_activity", 2);
				startActivityForResult(intent, 200);
			}

		}

		if (v.getId() == phoneButton.getId()) {
			Utils.phoneIconClick(language, getActivity(), posInfo.getPhones(), posInfo, null, "posinfo_info_tab");
		}

	}

	public static String getLogTag() {
		return TAG;
	}

	/**
	 * These static accessors expose an instance's private state to code holding that instance.
	 * getLikeAction and getLikeType read the shared statics, not per-instance values.
	 */
	public static Language getLanguage(PosDetailsInfoContactsFragment posDetailsInfoContactsFragment) {
		return posDetailsInfoContactsFragment.language;
	}

	public static LikeAction getLikeAction() {
		return likeAction;
	}

	public static LikeType getLikeType() {
		return likeType;
	}

	public static LikeButton getLikeButton(PosDetailsInfoContactsFragment posDetailsInfoContactsFragment) {
		return posDetailsInfoContactsFragment.likeButton;
	}

	public static LikeButton getDislikeButton(PosDetailsInfoContactsFragment posDetailsInfoContactsFragment) {
		return posDetailsInfoContactsFragment.dislikeButton;
	}

	/**
	 * Clearing both listeners makes taps on either like button do nothing until they are enabled
	 * again, which reattaches this fragment as the listener.
	 */
	public static void setLikeButtonsListenersEnabled(PosDetailsInfoContactsFragment posDetailsInfoContactsFragment, boolean enabled) {
		if (enabled) {
			posDetailsInfoContactsFragment.likeButton.setOnClickListener(posDetailsInfoContactsFragment);
			posDetailsInfoContactsFragment.dislikeButton.setOnClickListener(posDetailsInfoContactsFragment);
		} else {
			posDetailsInfoContactsFragment.likeButton.setOnClickListener(null);
			posDetailsInfoContactsFragment.dislikeButton.setOnClickListener(null);
		}
	}


	/**
	 * likeProgressButton is the button tapped in onClick. It animates its count with a tick only
	 * for ADD, while the other button gets a plain, unticked count. If either count is null, both
	 * buttons fall back to posInfo's counts and flags. Example: an ADD on like that returns 6 and
	 * 2 animates like to 6 with a tick and sets dislike to 2 unticked.
	 */
	public void setCounts(LikeButton likeProgressButton, LikeAction action, PosInfo info, Integer likeCount,
			Integer dislikeCount) {
		if (likeProgressButton.getId() == likeButton.getId()) {
			if (dislikeCount != null & likeCount != null) {
				likeButton.animatedShowCount(likeCount, action == LikeAction.ADD ? true : false);
				dislikeButton.setCount(dislikeCount, false);
			} else {
				likeButton.setCount(info.getLikes(), info.isLiked());
				dislikeButton.setCount(info.getDislikes(), info.isDisliked());
			}
		} else {
			if (dislikeCount != null & likeCount != null) {
				likeButton.setCount(likeCount, false);
				dislikeButton.animatedShowCount(dislikeCount, action == LikeAction.ADD ? true : false);
			} else {
				likeButton.setCount(info.getLikes(), info.isLiked());
				dislikeButton.setCount(info.getDislikes(), info.isDisliked());
			}
		}
	}

}
