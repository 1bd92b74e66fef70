/*
 * Turns the integers zero to ten into English words, in lower or upper case, and pads strings on
 * the left with spaces. The methods are static and independent; numbers outside zero to ten give
 * ??.
 */
package app.util;

public class NumberWords {

    // Return the integer as a word, or ?? if out of bounds.
    public static String toWord(int numberAsInt) {
        String w = "";
        // Each value from 0 to 10 is tested in turn; anything negative or above ten falls through
        // to ??.
        if (numberAsInt == 0)
          w = "zero";
        else if (numberAsInt == 1) 
          w = "one";
        else if (numberAsInt == 2) 
          w = "two";
        else if (numberAsInt == 3) 
          w = "three";
        else if (numberAsInt == 4) 
          w = "four";
        else if (numberAsInt == 5) 
          w = "five";
        else if (numberAsInt == 6) 
          w = "six";
        else if (numberAsInt == 7) 
          w = "seven";
        else if (numberAsInt == 8) 
          w = "eight";
        else if (numberAsInt == 9) 
          w = "nine";
        else if (numberAsInt == 10) 
          w = "ten";
        else
          w = "??";

        return w;
    } // toWord


    // Return the integer as an UPPERCASE word, or ?? if out of bounds.
    public static String toUpperWord(int numberAsInt) {
        String w = "";
        // Same chain as toWord with uppercase words, so 7 gives SEVEN; the two lists must be kept
        // in step.
        if (numberAsInt == 0)
          w = "ZERO";
        else if (numberAsInt == 1) 
          w = "ONE";
        else if (numberAsInt == 2) 
          w = "TWO";
        else if (numberAsInt == 3) 
          w = "THREE";
        else if (numberAsInt == 4) 
          w = "FOUR";
        else if (numberAsInt == 5) 
          w = "FIVE";
        else if (numberAsInt == 6) 
          w = "SIX";
        else if (numberAsInt == 7) 
          w = "SEVEN";
        else if (numberAsInt == 8) 
          w = "EIGHT";
        else if (numberAsInt == 9) 
          w = "NINE";
        else if (numberAsInt == 10) 
          w = "TEN";
        else
          w = "??";

        return w;
    } // toUpperWord


    //  Left pad this string.
    public static String padLeft (String s, int length) {
        String paddedString = s;
        // One space is added per pass, so padLeft("42", 5) gives three spaces then 42; a string
        // already that long comes back unchanged, and a null s throws NullPointerException.
        while (paddedString.length() < length)
          paddedString = " " + paddedString;

        return paddedString;
    } // padLeft

} // NumberWords class
