/*
 * Click listener that moves a TripleSwitch to a new state based on the clicked label, matched by
 * id: the yes label sets NO, the no label sets NONE and the none label sets YES. The state is then
 * applied to the labels and reported to the listener when one is set.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.emums.State;
import com.quavavel.cxrate.view.TripleSwitch;

public final class TripleSwitchClickListener implements View.OnClickListener
{
	final TripleSwitch tripleSwitch;

	public TripleSwitchClickListener(TripleSwitch tripleSwitch)
	{
		this.tripleSwitch = tripleSwitch;
	}

      public final void onClick(View view)
      {
        if (view.getId() == TripleSwitch.getYesLabel(this.tripleSwitch).getId()) {
          TripleSwitch.setStateOf(this.tripleSwitch, State.NO);
        }
        if (view.getId() == TripleSwitch.getNoLabel(this.tripleSwitch).getId()) {
          TripleSwitch.setStateOf(this.tripleSwitch, State.NONE);
        }
        if (view.getId() == TripleSwitch.getNoneLabel(this.tripleSwitch).getId()) {
          TripleSwitch.setStateOf(this.tripleSwitch, State.YES);
        }
        
        // These run even when no label matched, reapplying and re-reporting the current state.
        TripleSwitch.applyStateOf (this.tripleSwitch, TripleSwitch.getStateOf(this.tripleSwitch));
        if (TripleSwitch.getListenerOf(this.tripleSwitch) != null) {
          TripleSwitch.getListenerOf(this.tripleSwitch).onStateChanged(this.tripleSwitch, TripleSwitch.getStateOf(this.tripleSwitch));
        }
      }
    }
