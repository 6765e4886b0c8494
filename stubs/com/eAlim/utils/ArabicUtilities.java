/*
 * Stand-in for the outside library class com.eAlim.utils.ArabicUtilities, which this project
 * imports but does not hold. Only reshape(String) is called. The shaping itself is handed on to
 * the platform's android.icu.text.ArabicShaping.
 */
package com.eAlim.utils;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public class ArabicUtilities {

	/** Turns Arabic letters into their joined presentation forms; other text is left as it is. */
	public static String reshape(String text) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
