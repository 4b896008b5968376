/*
 * Finishes a like or dislike once new counts are known. setArgs receives a Map of LikeType to
 * count. If run finds a map, it stores the map with the POS hash, action and type in
 * LikesDislikesReportStorage and shows the counts through the fragment. In every case it then
 * re-enables the like buttons, shows a thank-you toast for ADD or REMOVE and sends a like/dislike
 * statistics event.
 */
package unnamed;

import android.widget.Toast;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeAction;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeType;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.fragments.posinfo.PosDetailsInfoContactsFragment;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.storages.LikesDislikesReportStorage;
import com.quavavel.cxrate.view.LikeButton;

import java.util.Map;

public final class LikeStoreRunnable implements AppRunnable{
    
    final PosDetailsInfoContactsFragment fragment;

    private final PosInfo info;
    private final LikeAction action;
    private final LikeType type;
    private final LikeButton button;
    /**
     * Null until setArgs gets a Map; the cast is unchecked, so keys and values are taken to be
     * LikeType and Integer.
     */
    private Map<LikeType, Integer> counts;

    public LikeStoreRunnable(PosDetailsInfoContactsFragment fragment, 
	    PosInfo info, LikeAction action, LikeType type, LikeButton button) {
	this.fragment = fragment;
	this.info = info;
	this.action = action;
	this.type = type;
	this.button = button;
    }

    @Override
    public void run() {
	Integer likes, dislikes;
	if(counts != null){
        	// A missing key gives a null count, which is passed on to setCounts as is.
        	likes = counts.get(LikeType.LIKE);
        	dislikes = counts.get(LikeType.DISLIKE);
        	// store counts
        	LikesDislikesReportStorage.getInstance().put(
        		info.getHash(), counts, action, type);
        	// update UI
        	fragment.setCounts(button, action, info, likes, dislikes);
	}
	// turn on buttons
	PosDetailsInfoContactsFragment.setLikeButtonsListenersEnabled(fragment, true);
	// Show toast
	if(action == LikeAction.ADD){
	    Toast.makeText(App.getInstance(), AppResources.getString(
			PosDetailsInfoContactsFragment.getLanguage(fragment),
			R.string.thank_you_for_vote_up), Toast.LENGTH_SHORT).show();
	}
	if(action == LikeAction.REMOVE){
	    Toast.makeText(App.getInstance(), AppResources.getString(
			PosDetailsInfoContactsFragment.getLanguage(fragment),
			R.string.thank_you_for_vote_down), Toast.LENGTH_SHORT).show();
	}
	
	// Sent whether or not counts arrived, so the statistics record the vote even when the storage
	// and UI update were skipped.
	CxStatisticsHelper.sendLikeDislike(fragment.getActivity(), action, type, info);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setArgs(Object args) {
	if(args instanceof Map<?, ?>){
	    counts = (Map<LikeType, Integer>)args;
	}
    }

}
