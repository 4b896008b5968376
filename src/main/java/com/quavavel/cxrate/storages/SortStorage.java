/*
 * Remembers the last sort arrangement stored for each SortKey, through one static instance; a
 * later write for the same key replaces the earlier one.
 */
package com.quavavel.cxrate.storages;

import com.quavavel.cxrate.components.SortKey;

import java.util.HashMap;
import java.util.Map;

public class SortStorage {

    public enum SortArrange {
        DISCENDING, ASCENDING, NONE, DIST_ASCENDING, DIST_DESCENDING, QUANT_ASCENDING, QUANT_DESCENDING;
    }

    public enum Column {RATE, QUANTITY, DISRANCE}


    private static final SortStorage instance = new SortStorage();

    private Map<SortKey, SortArrange> arranges = new HashMap<SortKey, SortArrange>();

    private SortStorage() {
    }

    /**
     * Returns null when nothing is stored for the key, including when the map is empty.
     */
    public SortArrange getSortArrage(SortKey key) {
        return (!arranges.isEmpty()) ? arranges.get(key) : null;
    }

    public void addSortArrage(SortKey key, SortArrange arrange) {
        arranges.put(key, arrange);
    }

    public static SortStorage getInstance() {
        return instance;
    }


}
