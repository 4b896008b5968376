/*
 * Holds, per org item id, the last like and dislike counts and the user's action and type, in
 * three maps that put and remove always change together. Getters return null for an id never
 * stored or already removed, and clearCache empties all three. One shared instance comes from
 * getInstance.
 */
package com.quavavel.cxrate.storages;

import com.quavavel.cxrate.activities.PosDetailsActivity.LikeAction;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeType;

import java.util.HashMap;
import java.util.Map;

public class LikesDislikesReportStorage {

    private static final String logTag = LikesDislikesReportStorage.class.getSimpleName();

    private static final LikesDislikesReportStorage instance = new LikesDislikesReportStorage();

    private Map<String, Map<LikeType, Integer>> countsByKey = new HashMap<String, Map<LikeType, Integer>>();
    private Map<String, LikeAction> actionsByKey = new HashMap<String, LikeAction>();
    private Map<String, LikeType> typesByKey = new HashMap<String, LikeType>();

    private LikesDislikesReportStorage() {}

    public static LikesDislikesReportStorage getInstance() {
        return instance;
    }

    /**
     * Returns the counts map as it was given to put, or null.
     */
    public Map<LikeType, Integer> getCount(String orgItemId) {
        return countsByKey.get(orgItemId);
    }

    public LikeAction getAction(String orgItemId) {
        return actionsByKey.get(orgItemId);
    }

    public LikeType getType(String orgItemId) {
        return typesByKey.get(orgItemId);
    }

    public void put(String orgItemId, Map<LikeType, Integer> countsByType, LikeAction likeAction, LikeType likeType) {
        // Removing first clears this id from all three maps before all three are written.
        remove(orgItemId);
        countsByKey.put(orgItemId, countsByType);
        actionsByKey.put(orgItemId, likeAction);
        typesByKey.put(orgItemId, likeType);
    }

    public void remove(String orgItemId) {
        countsByKey.remove(orgItemId);
        actionsByKey.remove(orgItemId);
        typesByKey.remove(orgItemId);
    }

    public void clearCache() {
        actionsByKey.clear();
        countsByKey.clear();
        typesByKey.clear();
    }
}
