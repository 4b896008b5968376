/*
 * Declares an empty final class with no members or behaviour.
 */
package com.quavavel.cxrate.ukraine;

public final class Manifest {
}
