/*
 * Static factory for error screens: each getter pairs a message string resource with the picture
 * held in monsterRes, so every message built between two changeMonster calls shows the same
 * picture. Two getters take their text from ErrorText, which can differ per call, and the rest use
 * fixed strings.
 */
package com.quavavel.cxrate.errors;

import com.quavavel.cxrate.R;

import java.util.Random;

/**
 * Builds the ErrorMessage for each kind of failure. All messages show the current monster picture,
 * which changeMonster replaces after each successful request.
 */
public class ErrorManager {

	private static final int[] MONSTERS = { R.drawable.monster_1, R.drawable.monster_2, R.drawable.monster_3, R.drawable.monster_4 };

	private static final Random random = new Random();

	/**
	 * Starts at the first picture, so messages built before any changeMonster call show monster_1.
	 */
	private static int monsterRes = MONSTERS[0];

	public static void changeMonster() {
		// Picks uniformly among the four pictures, so the same one may come again.
		monsterRes = MONSTERS[random.nextInt(MONSTERS.length)];
	}

	public static ErrorMessage getIOExceptionMessage() {
		return new ErrorMessage(ErrorText.getRandomIOExceptionMessage(), monsterRes);
	}

	public static ErrorMessage getOnCxErrorMessage() {
		return new ErrorMessage(ErrorText.getRandomCxErrorMessage(), monsterRes);
	}

	public static ErrorMessage getOnEmptyResultAnyPosByRateMessage() {
		return new ErrorMessage(R.string.error_empty_result_any_ex_point, monsterRes);
	}

	public static ErrorMessage getOnEmptyResultBanksMessage() {
		return new ErrorMessage(R.string.error_empty_result_banks, monsterRes);
	}

	public static ErrorMessage getOnNoRatesForCurrencyMessage() {
		return new ErrorMessage(R.string.error_no_rates_for_currency, monsterRes);
	}

	public static ErrorMessage getOnNoRatesForPosMessage() {
		return new ErrorMessage(R.string.error_no_rates_for_pos, monsterRes);
	}

	public static ErrorMessage getOnCxWidgetError() {
		return new ErrorMessage(R.string.error_on_widget_server_error, monsterRes);
	}

	public static ErrorMessage getOnEmptyResultWidgetMessage() {
		return new ErrorMessage(R.string.error_empty_result_widget, monsterRes);
	}
}
