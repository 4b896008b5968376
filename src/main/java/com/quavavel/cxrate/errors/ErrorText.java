/*
 * Holds two wordings for each of two failure kinds and returns one resource id per call, chosen
 * with a shared Random.
 */
package com.quavavel.cxrate.errors;

import com.quavavel.cxrate.R;

import java.util.Random;

/**
 * Error texts that vary: each call picks one of the wordings at random.
 */
public class ErrorText {

	private static final int[] IO_EXCEPTION_MESSAGES = { R.string.error_on_io_exeption, R.string.error_on_io_exeption_2 };
	private static final int[] CX_ERROR_MESSAGES = { R.string.error_on_currencies_error, R.string.error_on_currencies_error_2 };

	private static final Random random = new Random();

	public static int getRandomIOExceptionMessage() {
		// nextInt(2) yields 0 or 1, so either wording can come back on any call, repeats included.
		return IO_EXCEPTION_MESSAGES[random.nextInt(IO_EXCEPTION_MESSAGES.length)];
	}

	public static int getRandomCxErrorMessage() {
		return CX_ERROR_MESSAGES[random.nextInt(CX_ERROR_MESSAGES.length)];
	}
}
