/*
 * Generic base for the list caches. It holds one list, the location and time it was loaded with,
 * and a public force-update flag that subclasses consume in their validity checks. Subclasses add
 * their own import variants and must supply clearCache.
 */
package com.quavavel.cxrate.storages;

import android.location.Location;

import com.quavavel.cxrate.development.Loger;

import java.util.ArrayList;
import java.util.List;

public abstract class Storage<T> {

	private static final String logTag = Storage.class.getSimpleName();
	
	protected List<T> storage = new ArrayList<T>();

    protected Location currentLocation;

	protected long lastUpdateTime;

    public boolean isForceUpdate = false;

	public Storage() {
	}

    /**
     * A null list is ignored; otherwise contents, time and location are replaced together.
     */
    public void importStorageItems(List<T> items, Location currentLoc, long lastUpdateTime) {
        if (items != null) {
            storage.clear();
            storage.addAll(items);
            this.lastUpdateTime = lastUpdateTime;
            currentLocation = currentLoc;
        }
    }

		/**
		 * Only the list is emptied; time and location keep their values.
		 */
		public boolean clear() {
			storage.clear();
			return storage.isEmpty();
		}

    public int size() {
        return storage.size();
    }

    public boolean isEmpty() {
        Loger.i(logTag, "IS EMPTY:::: SIZE=" + size());
        return storage.isEmpty();
    }

    /**
     * Returns the live list, so changes made by callers alter the stored contents.
     */
    public List<T> getItems() {
        return storage;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public abstract boolean clearCache();
}
