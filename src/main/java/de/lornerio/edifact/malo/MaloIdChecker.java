/*
 * Validates the check digit of an 11-digit MaLo-ID. The strict variant throws
 * IllegalArgumentException for null, wrong length, non-digit characters or a mismatching check
 * digit; the overload reports that failure as a warning on an XML element instead.
 */
package de.lornerio.edifact.malo;

import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.xml.Element;

public class MaloIdChecker {
	
	/**
	 * Checks the last of the 11 digits of a MaLo-ID against the check digit computed from the first ten digits.
	 */
	public static void valideCheckDigit(final String maloId) throws IllegalArgumentException {
	
		if (maloId == null) {
			throw new IllegalArgumentException("MaLo-ID should not be null");
		}
		if (maloId.length() != 11) {
			throw new IllegalArgumentException("MaLo-ID is a 11-digit code number, " + maloId + " has the length: " + maloId.length());
		}
		
		boolean multiply = true;
		int sumOddPosition = 0;
		int sumEvenPosition = 0;
		int checkDigit;
		
		char[] charArray = maloId.toCharArray();
		// validate that all values are digits
		for (char c : maloId.toCharArray()) {
			if (!Character.isDigit(c)) {
				throw new IllegalArgumentException("invalide value in MALO-ID, allowed value are only 1-9, found: " + c + " in " + maloId);
			}
		}
		checkDigit = Integer.parseInt(String.valueOf(charArray[10]));
		
		// Alternates from index 0: indices 0, 2, 4, 6 and 8 go to sumOddPosition, and indices 1,
		// 3, 5, 7 and 9 go to sumEvenPosition. Index 10 is the check digit and is left out.
		for (int i = 0; i < 10; i++) {
			char c = charArray[i];
			int value = Integer.parseInt(String.valueOf(c));
			if (multiply) {
				sumOddPosition += value;
			} else {
				sumEvenPosition += value;				
			}
			multiply = !multiply;
			
		}
		
		sumEvenPosition *= 2;
		int sum = sumEvenPosition + sumOddPosition;
		// Example: for 4123456789, the odd sum is 24 and the even sum is 25, doubled to 50, for a
		// total of 74. Rounded up to 80, this gives an expected check digit of 6.
		int multipleTen = (int)Math.ceil((double)sum/10) *10;
		int expectedCheckDigit = multipleTen - sum;
		// a single digit with 10 means, that it's 0
		if (10 == expectedCheckDigit) {
			expectedCheckDigit = 0;
		}
		if (expectedCheckDigit != checkDigit) {
			throw new IllegalArgumentException("MALO-ID " + maloId + " check digit: " + checkDigit + " is wrong, expected: " + expectedCheckDigit);
		}
		
		
	}
	
	/**
	 * Only IllegalArgumentException is caught and turned into a warning. The handler itself may
	 * still throw EdifactException.
	 */
	public static void valideCheckDigit(final String maloId, EdifactErrorHandler errorHandler, Element elem) throws EdifactException {
		try {
			valideCheckDigit(maloId);
		} catch (IllegalArgumentException e) {
			errorHandler.warning(new EdifactXMLDataException(elem, e.getMessage()));
		}
	}
	

	

}
