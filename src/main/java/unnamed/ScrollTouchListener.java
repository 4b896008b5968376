package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavavel.cxrate.activities.CommentAddActivity;

/**
 * Touch on the comment screen's scroll area: hides the soft keyboard of the comment field. The
 * touch is not consumed, so the area still scrolls.
 */
public final class ScrollTouchListener implements View.OnTouchListener {

	final CommentAddActivity activity;

	public ScrollTouchListener(CommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(CommentAddActivity.getCommentText(activity).getWindowToken(), 0);
		return false;
	}
}
