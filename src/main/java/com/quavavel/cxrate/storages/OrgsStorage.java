/*
 * Holds one in-memory list of bank organizations through a single static instance, together with
 * the FinOrgKey, time and location it was loaded with. isDataValid is the gate: it checks the list
 * against the current time, key and last known location, and on any mismatch reloads from the
 * database through importStorageItems, which also records the key. The key-guarded expansion
 * methods and createBanksAdapter work on that same list, so they reflect only the key from the
 * latest import.
 */
package com.quavavel.cxrate.storages;

import android.location.Location;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.adapters.list.ExpandableBanksAdapter;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.db.DbContent;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.domain.Org;
import com.quavavel.cxrate.emums.OrgType;
import com.quavavel.cxrate.listeners.ValidationListenerImpl;
import com.quavavel.cxrate.tasks.ui.validate.CheckForPosesValidationAsyncTask;

import java.util.LinkedList;
import java.util.List;

import unnamed.BanksAdapterRefresher;

public class OrgsStorage extends Storage<Org> {

	private static final String logTag = OrgsStorage.class.getSimpleName();

	private static final OrgsStorage instance = new OrgsStorage();

	/**
	 * Key of the last successful import. It stays null until the first non-null import, and the
	 * expansion methods do nothing while it is null or differs from the caller's key.
	 */
	private FinOrgKey storedKey = null;

	private OrgsStorage() {
	}

	public static OrgsStorage getInstance() {
		return instance;
	}

	/**
	 * Returns null when nothing is stored. Otherwise the adapter and the background validation
	 * task are both handed the live storage list, and the listener wraps a refresher built from
	 * this storage and the new adapter.
	 */
	public ExpandableBanksAdapter createBanksAdapter(
			FragmentActivity activity, FinOrgKey key, Handler uiHandler) {
		if (!storage.isEmpty()) {
			ExpandableBanksAdapter adapter;
			adapter = new ExpandableBanksAdapter(activity, storage, key,
					uiHandler);
			ValidationListenerImpl mValidationListener = new ValidationListenerImpl(
					uiHandler, null, new BanksAdapterRefresher(
							this, adapter), null);
			new CheckForPosesValidationAsyncTask(key, storage,
					mValidationListener).execute();
			return adapter;
		} else {
			return null;
		}
	}

	/**
	 * A null list is only logged, and the contents, key, time and location all keep their old
	 * values.
	 */
	public void importStorageItems(List<Org> items, FinOrgKey key,
			Location currentLocation, long lastUpdateTime) {

		if (items != null) {
			super.clear();
			storage.addAll(items);
			storedKey = key;
			super.lastUpdateTime = lastUpdateTime;
			super.currentLocation = currentLocation;

		} else {
			Loger.i(logTag, "ITEMS == NULL");
		}
	}

	public boolean isDataValid(FinOrgKey currentKey) {
		boolean result;
		// A forced update is consumed once: the flag is reset and false is returned without
		// reading the database.
		if (isForceUpdate) {
			isForceUpdate = false;
			result = false;
		} else {
			long currentTime = System.currentTimeMillis();
			String currentCityId = UserPrefferences.getCityId();
			Location currentLocation = UserPrefferences.getLastKnownLocation();
			boolean isSameParams = true;
			if (!storage.isEmpty()) {
				Loger.i(logTag, "isDataValid = Storage NOT empty");
				// The data counts as expired only when the elapsed time is strictly greater than
				// the period.
				if (AppConfig.VALID_TIME_PERIOD < currentTime - lastUpdateTime) {
					Loger.i(logTag, "isDataValid = TIME EXPIRED-2");
					isSameParams = false;
				}
				if (!storedKey.equals(currentKey)) {
					Loger.i(logTag, "isDataValid = FIN ORG KEY WRONG");
					isSameParams = false;
				}
				if (!StorageUtils.isCoordsInValidRadius(currentLocation,
						this.currentLocation)) {
					Loger.i(logTag, "isDataValid = CURRENCIES WRONG");
					isSameParams = false;
				}
			} else {
				Loger.i(logTag, "isDataValid = Storage empty");
				isSameParams = false;
			}
			result = isSameParams;
			// The database row is used only when its stored location passes the radius check and
			// it carries data; otherwise result stays false.
			if (!isSameParams) {
				Loger.i(logTag, "isDataValid = DB requesting");
				DataBaseAdapter mDbAdapter = DataBaseAdapter.getInstance();
				DbContent dbContent = mDbAdapter.getOrgsResponse(UserPrefferences.getLanguage(),
						currentCityId, currentKey.rateType, currentKey.rate,
						currentKey.currencyFrom, currentLocation,
						OrgType.BANK);
				if (dbContent != null) {
					if (StorageUtils.isCoordsInValidRadius(currentLocation,
							dbContent.getLocation())) {
						String rawData = dbContent.getData();
						if (rawData != null) {
							Loger.i(logTag,
									"isDataValid = Valid data present in DB");
							List<Org> orgsList = Org
									.restoreFromJsonResponse(rawData);
							// Importing sets storedKey to currentKey. The answer then comes from
							// the row's own validity check, so data can be imported and still be
							// reported stale.
							importStorageItems(orgsList, currentKey,
									dbContent.getLocation(),
									dbContent.getTime());
							result = dbContent
									.isValid(AppConfig.VALID_TIME_PERIOD);
						}
					}
				}
			}
			Loger.i(logTag, "isDataValid = RESULT: " + result);
		}
		return result;
	}

	/**
	 * Collects getIndex() of every expanded organization. Returns an empty list when no key is
	 * stored, the key differs, or nothing is expanded.
	 */
	public List<Integer> getExpandedGroupsIndexes(FinOrgKey currentKey) {
		List<Integer> result = new LinkedList<Integer>();
		if (storedKey != null && storedKey.equals(currentKey)
				&& this.storage != null) {
			for (Org org : this.storage) {
				if (org.isExpanded()) {
					result.add(Integer.valueOf(org.getIndex()));
				}
			}
		}
		return result;
	}

	/**
	 * Every stored organization equal to org is marked with groupPosition, so duplicates all
	 * change; false is returned on every path.
	 */
	public boolean expandedFinanceOrganization(int groupPosition, Org org,
			FinOrgKey currentKey) {
		if (storedKey != null && storedKey.equals(currentKey)
				&& this.storage != null) {
			for (Org orgItem : storage) {
				if (orgItem.equals(org)) {
					orgItem.expanded(groupPosition);
				}
			}
		}
		return false;
	}

	@Override
	public boolean clearCache() {
		// Both clears run before their results are combined, so the memory list is emptied even
		// when the database clear reports failure.
		DataBaseAdapter dba = DataBaseAdapter.getInstance();
		boolean result = dba.clearFinanceOrganizationCache();

		boolean storageResult = clear();

		return result && storageResult;

	}
}
