/*
 * Holds one menu resource ID, 0x7f0d0000, used when inflating a menu.
 */
package com.quavavel.cxrate.ukraine;

public final class R$menu {
    public static final int menu = 0x7f0d0000;
}
