/*
 * Broadcast receiver that replays a pending like or dislike on the POS details contacts fragment.
 * It always logs. If both the static pending action and the type are set, it calls performClick on
 * the like or dislike button matching the type, skipping a button that is null. With no pending
 * action or type it only logs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavavel.cxrate.activities.PosDetailsActivity.LikeType;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.fragments.posinfo.PosDetailsInfoContactsFragment;

public final class LikeReceiver extends BroadcastReceiver{
    
    final PosDetailsInfoContactsFragment fragment;

    public LikeReceiver(PosDetailsInfoContactsFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	
	Loger.i(PosDetailsInfoContactsFragment.getLogTag(), 
		"onReceive LoginReceiver,,,, Do something.");
	
	// Repeat the pending like/dislike click
	if(PosDetailsInfoContactsFragment.getLikeAction() != null &&
		PosDetailsInfoContactsFragment.getLikeType() != null){
	    if(PosDetailsInfoContactsFragment.getLikeType() == LikeType.LIKE){
		if(PosDetailsInfoContactsFragment.getLikeButton(fragment) != null)
		    PosDetailsInfoContactsFragment.getLikeButton(fragment).performClick();
	    }
	    if(PosDetailsInfoContactsFragment.getLikeType() == LikeType.DISLIKE){
		if(PosDetailsInfoContactsFragment.getDislikeButton(fragment) != null)
		    PosDetailsInfoContactsFragment.getDislikeButton(fragment).performClick();
	    }
	}
	
    }

}
