package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.CommentAddActivity;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.storages.PosInfoStorage;

/**
 * Listener for all callbacks after the comment is sent to the server. On success the details
 * screen is opened again and loads the point anew, so the new comment shows in its comments.
 */
public final class CommentAddCallback implements ConnectionListener {

	final CommentAddActivity activity;
	/**
	 * Set only by lockUI and never cleared. After that, callbacks leave the UI alone.
	 */
	private boolean locked;

	public CommentAddCallback(CommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ResultReason reason) {
		if (locked) {
			return;
		}
		DialogWait.dismissDialog(activity);
		if (reason == ResultReason.IO_EXEPTION) {
			Toast.makeText(activity, AppResources.getString(UserPrefferences.getLanguage(), R.string.connection_failure),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "Error in comment=" + reason, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onComplete(Object o) {
		// The kept point info has no new comment: dropping it makes the details load it again.
		PosInfoStorage.getInstance().removeItem(PosDetailsActivity.getCurrentPos().getHash());
		if (locked) {
			return;
		}
		DialogWait.dismissDialog(activity);
		CommentAddActivity.getCommentText(activity).setText("");
		// Back to the details the way the header's back button goes there.
		Intent intent = new Intent(activity, PosDetailsActivity.class);
		intent.putExtra("calling_activity", 6);
		intent.putExtra("is_reload", false);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onBeforeTaskAction() {
		if (locked) {
			return;
		}
		DialogWait.show(UserPrefferences.getLanguage(), activity);
	}

	@Override
	public void lockUI() {
		locked = true;
	}
}
