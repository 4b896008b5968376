/*
 * Runnable that tells an ExpandableBanksAdapter its data changed so attached list views rebind
 * their rows. A null adapter makes run do nothing. Adapter notifications belong on the UI thread,
 * so run it there.
 */
package unnamed;

import com.quavavel.cxrate.adapters.list.ExpandableBanksAdapter;
import com.quavavel.cxrate.storages.OrgsStorage;

public final class BanksAdapterRefresher implements Runnable {
	final com.quavavel.cxrate.storages.OrgsStorage storage;
	private final ExpandableBanksAdapter adapter;

	public BanksAdapterRefresher(OrgsStorage storage, ExpandableBanksAdapter adapter) {
		this.storage = storage;
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}
	
}
