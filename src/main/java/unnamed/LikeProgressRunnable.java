/*
 * Puts a like button into its progress state and disables the fragment's like button listeners.
 * They stay off until LikeResultRunnable or LikeStoreRunnable turns them back on.
 */
package unnamed;

import com.quavavel.cxrate.fragments.posinfo.PosDetailsInfoContactsFragment;
import com.quavavel.cxrate.view.LikeButton;

public final class LikeProgressRunnable implements Runnable{
    
    final PosDetailsInfoContactsFragment fragment;

    private final LikeButton button;

    public LikeProgressRunnable(PosDetailsInfoContactsFragment fragment, LikeButton button) {
	this.fragment = fragment;
	this.button = button;
    }

    @Override
    public void run() {
	button.showProgress();
	PosDetailsInfoContactsFragment.setLikeButtonsListenersEnabled(fragment, false);
    }

}
