/*
 * Holds integer identifiers for four Android array resources, numbered consecutively from
 * 2131492864 in declaration order.
 */
package com.quavavel.cxrate.ukraine;

public final class R$array {
    public static final int location_cache_validation_names = 2131492864;
    public static final int location_accuracy_names = 2131492865;
    public static final int location_accuracy_subnames = 2131492866;
    public static final int widget_update_frequencies_names = 2131492867;
}
