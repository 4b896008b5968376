/*
 * Click listener that sets a TripleButton's state from which of its three buttons was clicked,
 * matched by id: left gives YES, middle NONE, right NO. The state is then applied to the views and
 * reported to the listener when one is set.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.emums.State;
import com.quavavel.cxrate.view.TripleButton;

public final class TripleButtonClickListener  implements View.OnClickListener
	{
		final TripleButton tripleButton;

		public TripleButtonClickListener(TripleButton tripleButton)
		{
			this.tripleButton = tripleButton;
		}

		public final void onClick(View view)
		{
			if (view.getId() == TripleButton.getLeftButton(this.tripleButton).getId()) {
				TripleButton.setStateOf(this.tripleButton, State.YES);
			}
			if (view.getId() ==TripleButton.getMiddleButton(this.tripleButton).getId()) {
				TripleButton.setStateOf(this.tripleButton, State.NONE);
			}
			if (view.getId() == TripleButton.getRightButton(this.tripleButton).getId()) {
				TripleButton.setStateOf(this.tripleButton, State.NO);
			}
			// Apply and notify run on every click, so clicking the already selected button still
			// calls the listener with the unchanged state.
			TripleButton.applyStateOf (tripleButton, TripleButton.getStateOf(this.tripleButton));

			if (TripleButton.getListenerOf(this.tripleButton) != null) {
				TripleButton.getListenerOf(tripleButton).onStateChanged(this.tripleButton, TripleButton.getStateOf(this.tripleButton));
			}
		}
	}
