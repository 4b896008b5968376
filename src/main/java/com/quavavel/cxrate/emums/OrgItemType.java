package com.quavavel.cxrate.emums;

/**
 * Kind of point: a branch (point of sale), an ATM, or none.
 */
public enum OrgItemType {
	POS, ATM, NONE
}
