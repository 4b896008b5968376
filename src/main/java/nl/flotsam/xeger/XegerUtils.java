package nl.flotsam.xeger;

import java.util.Random;

public class XegerUtils {

	/**
	 * Returns a random integer within the range min - max, inclusive.
	 */
	public static final int getRandomInt(int min, int max, Random random) {
		// Rounding gives the end values half weight. For min 0 and max 2, the results 0 and 2 each
		// come up about a quarter of the time, and 1 about half.
		return Math.round((max - min) * random.nextFloat()) + min;
	}

}
