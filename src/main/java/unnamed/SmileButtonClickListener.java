/*
 * Click listener that sets a SmileButton's mood from which of its three buttons was clicked,
 * matched by view id: left gives GOOD, middle NEUTRAL and right BAD. The mood is then applied to
 * the button's views.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.view.SmileButton;

public final class SmileButtonClickListener implements View.OnClickListener {
	final SmileButton smileButton;

	public SmileButtonClickListener(SmileButton smileButton) {
		this.smileButton = smileButton;
	}

	public final void onClick(View view) {
		if (view.getId() == SmileButton.getLeftButton(smileButton).getId()) {
			SmileButton.setMoodOf(this.smileButton, SmileButton.Mood.GOOD);
		}
		if (view.getId() == SmileButton.getMiddleButton(this.smileButton).getId()) {
			SmileButton.setMoodOf(this.smileButton, SmileButton.Mood.NEUTRAL);
		}
		if (view.getId() == SmileButton.getRightButton(this.smileButton).getId()) {
			SmileButton.setMoodOf(this.smileButton, SmileButton.Mood.BAD);
		}
		
		// This runs for every click, so a click on any other view reapplies the current mood; no
		// listener is notified.
		SmileButton.applyMoodOf(this.smileButton, SmileButton.getMoodOf(this.smileButton));
	}
}
