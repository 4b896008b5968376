package com.quavavel.cxrate.emums;

/**
 * What a pager page shows: the progress before loading, the content, or an error cover.
 */
public enum Covers {
	BEFORE, COMPLETE, ERROR_IO_EXEPTION, ERROR_BAD_REQUEST, PARSING_ERROR, EMPTY_RESULT
}
