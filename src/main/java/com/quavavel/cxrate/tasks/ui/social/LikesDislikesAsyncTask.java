/*
 * Sends a like or dislike for one object through the shared Requestable and turns the JSON reply
 * into like and dislike totals for a ConnectionListener. The listener hears onBeforeTaskAction on
 * the UI thread, then the request and parse run in doInBackground, and onPostExecute delivers
 * either the counts map or an error reason. A static currentTask, set in the constructor, points
 * at the most recently built instance, and the static lockUI and instance cancelLoading act on it
 * and then clear it.
 */
package com.quavavel.cxrate.tasks.ui.social;

import android.location.Location;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeAction;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeType;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.ObjectType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;
import com.quavavel.cxrate.web.params.JsonFields;

import java.util.HashMap;
import java.util.Map;

public class LikesDislikesAsyncTask extends AsyncTask<Object, Void, ResultReason> implements
		Canceling, LockUiInterraction {

	private static final String TAG = LikesDislikesAsyncTask.class
			.getSimpleName();

	private Requestable requestable = AppConfig.getRequestable();
	private Location location;

	private Language language;
	private Country country;

	private ConnectionListener listener;

	private LikeAction likeAction;
	private LikeType likeType;

	private ObjectType objectType;
	private String objectKey;
	/**
	 * Set only after a successful parse; if it stays null, onPostExecute skips onComplete.
	 */
	private Map<LikeType, Integer> likeCounts = null;

	/**
	 * Shared by every instance: each new task overwrites it, so it always names the most recently
	 * constructed one.
	 */
	private static LikesDislikesAsyncTask currentTask = null;

	public LikesDislikesAsyncTask(Language language, Country country, Location location,
			ObjectType objectType, String objectKey, LikeAction likeAction, LikeType likeType,
			ConnectionListener listener) {
		this.location = location;
		this.language = language;
		this.listener = listener;
		this.likeAction = likeAction;
		this.likeType = likeType;
		this.objectType = objectType;
		this.objectKey = objectKey;
		this.country = country;
		// Set at construction, not at execute, so a task that is never started still becomes the
		// target of cancelLoading and lockUI.
		currentTask = this;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			this.listener.onBeforeTaskAction();
		}
	}

	@Override
	protected ResultReason doInBackground(Object... params) {
		Loger.i(TAG, "doInBackground");
		// Runs on the background thread; the reason inside the Result decides which listener
		// callback fires later.
		Result<String> result = this.requestable.likeDislikeObject(this.language, country, this.location,
				this.objectType, this.objectKey, this.likeAction, this.likeType);

		try {
			if (result != null) {
				String jsonData = result.getData();

				if (jsonData != null) {

					// A body of only whitespace counts as BAD_REQUEST, whatever reason the Result
					// carries.
					if (jsonData.trim().length() == 0) {
						return ResultReason.BAD_REQUEST;
					}

					ResultReason retCode = result.getReason();

					if (retCode == ResultReason.OK) {
						// A parse failure turns the reason into PARSING_ERROR, so the listener
						// hears of it and the like buttons are turned on again.
						try {
							Map<LikeType, Integer> counts = new HashMap<LikeType, Integer>();

							// Parse JSON data into like / dislike totals
							JsonObject countsJObject = null;

							JsonParser parser = new JsonParser();

							// getAsJsonObject throws if the body is an array or a primitive, and
							// the catch below turns that into PARSING_ERROR.
							countsJObject = parser.parse(jsonData).getAsJsonObject();

							// A field that is missing or JSON null counts as 0, so a body holding
							// only the like total gives {LIKE=n, DISLIKE=0}.
							counts.put(LikeType.LIKE, readCount(JsonFields.TOTAL_LIKES, countsJObject));
							counts.put(LikeType.DISLIKE, readCount(JsonFields.TOTAL_DISLIKES, countsJObject));
							Loger.i(TAG, "!!parseLikeDislikeCount: " + counts);
							this.likeCounts = counts;
							
						} catch (Exception e) {
							e.printStackTrace();
							retCode = ResultReason.PARSING_ERROR;
						}
					}

					// Reasons other than OK come back unchanged, without any parsing.
					return retCode;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(ex));
		}

		// Reached when the Result or its data is null, or when an exception escaped; a null Result
		// gives null, which onPostExecute ignores.
		return result != null ? result.getReason() : null;
	}

	@Override
	protected void onPostExecute(ResultReason retCode) {
		Loger.i(TAG, "onPostExecute");

		// With no reason, neither onComplete nor onError is called after the earlier
		// onBeforeTaskAction.
		if (retCode == null) {
			return;
		}

		switch (retCode) {

		case OK:
			// If the reason is OK but the data was null, parsing never ran, likeCounts is still
			// null and no callback fires.
			if (listener != null && this.likeCounts != null) {
				this.listener.onComplete(likeCounts);
			}
			
			break;
		case IO_EXEPTION:
		case BAD_REQUEST:
		case EMPTY_RESULT:
		case PARSING_ERROR:
			if (this.listener != null) {
				this.listener.onError(retCode);
			}
			break;
		// Any other reason ends the task silently.
		default:
			break;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		Loger.e(TAG, "!!!!!!!!!! CANCELED !!!!!!!!!!!!");
	}

	private static Integer readCount(String key, JsonObject jObj) {
		Integer retCount = 0;
		// getAsInt throws on a value that is not a number; in doInBackground that becomes
		// PARSING_ERROR.
		if (jObj.has(key) && !jObj.get(key).isJsonNull()) {
			retCount = jObj.get(key).getAsInt();
		}
		return retCount;
	}
	
	// =========== LockUiInterraction section
	@Override
	public void lockUiInterraction() {
		if (this.listener != null) {
			this.listener.lockUI();
		}
	}

	// =========== Canceling section
	@Override
	public void cancelLoading() {

		// Cancels whichever task was built last, which may be a different instance than this one;
		// cancel(true) may interrupt the running request.
		if (currentTask != null) {
			currentTask.cancel(true);
			currentTask = null;
		}
	}

	public static void lockUI() {
		// disable UI component

		if (currentTask != null) {
			// Clearing the reference means a later cancelLoading no longer reaches that task.
			currentTask.lockUiInterraction();
			currentTask = null;
		}
	}
}
