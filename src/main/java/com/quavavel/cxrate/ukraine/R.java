package com.quavavel.cxrate.ukraine;

public final class R {
}
