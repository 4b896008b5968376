/*
 * Applies the outcome of a like request to the POS details contacts fragment. The caller hands a
 * ResultReason in through setArgs before run. Run then either shows a connection error or copies
 * the like and dislike counts from the PosInfo into the UI and thanks the user with a toast. Both
 * branches turn the like button listeners back on.
 */
package unnamed;

import android.widget.Toast;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeAction;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.posinfo.PosDetailsInfoContactsFragment;
import com.quavavel.cxrate.view.LikeButton;

public final class LikeResultRunnable implements AppRunnable{
    
    final PosDetailsInfoContactsFragment fragment;

    private final PosInfo info;
    private final LikeButton button;
    private final LikeAction action;
    /**
     * Set only by setArgs, and only when the argument is a ResultReason; any other argument type
     * leaves the previous value.
     */
    private ResultReason reason;

    public LikeResultRunnable(PosDetailsInfoContactsFragment fragment, PosInfo info, 
	    LikeButton button, LikeAction action) {
	this.fragment = fragment;
	this.info = info;
	this.button = button;
	this.action = action;
    }

    @Override
    public void run() {
	
	switch (reason) {
	// On an I/O error a toast is shown and the like buttons are re-enabled.
	case IO_EXEPTION:
	    Toast.makeText(App.getInstance(), 
		    AppResources.getString(PosDetailsInfoContactsFragment.getLanguage(fragment),
		    R.string.connection_to_server_error), Toast.LENGTH_LONG).show();
	    PosDetailsInfoContactsFragment.setLikeButtonsListenersEnabled(fragment, true);
	    break;
	// Every reason other than IO_EXEPTION counts as success, and the counts are read from the
	// PosInfo as it stands when run executes.
	default:
	    // update UI
	    Integer likes = info.getLikes();
	    Integer dislikes = info.getDislikes();
	    fragment.setCounts(button, action, info, likes, dislikes);
	    // turn on buttons
	    PosDetailsInfoContactsFragment.setLikeButtonsListenersEnabled(fragment, true);
	    if(action == LikeAction.ADD){
		Toast.makeText(App.getInstance(), AppResources.getString(
			PosDetailsInfoContactsFragment.getLanguage(fragment),
			R.string.thank_you_for_vote_up), Toast.LENGTH_SHORT).show();
	    }
	    // ADD and REMOVE each get their own short toast; an action that is neither updates the
	    // counts without a toast.
	    if(action == LikeAction.REMOVE){
		Toast.makeText(App.getInstance(), AppResources.getString(
			PosDetailsInfoContactsFragment.getLanguage(fragment),
			R.string.thank_you_for_vote_down), Toast.LENGTH_SHORT).show();
	    }
	    break;
	}
	
    }

    @Override
    public void setArgs(Object args) {
	if(args instanceof ResultReason)
	    reason = (ResultReason)args;
    }

}
