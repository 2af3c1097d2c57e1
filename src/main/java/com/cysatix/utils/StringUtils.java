/*
 * Turns a bracketed, separator-joined list back into an int array, and orders strings so that runs
 * of digits at the same place compare by numeric value while other characters compare by code
 * unit. The two parts share no state.
 */
package com.cysatix.utils;

import java.util.Comparator;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Reads back what Arrays.toString(int[]) wrote, for example "[1, 2, 3]" with separator ",".
     */
    public static int[] parseIntArray(String s, String separator) {
        // The first and last characters are dropped whatever they are, so the input needs at least
        // two characters; "[]" leaves an empty body and gives an empty array.
        String body = s.substring(1, s.length() - 1).trim();
        if (body.isEmpty()) return new int[0];
        // Pattern.quote makes a separator such as "." or "|" match literally rather than as a
        // regex.
        String[] parts = body.split(Pattern.quote(separator));
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // An empty or non-numeric part, as in "[1,,2]", throws NumberFormatException.
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    /**
     * Orders names with their runs of digits compared as numbers, so "9.png" comes before
     * "10.png".
     */
    public static class StringComparator implements Comparator<String> {
        @Override
        public int compare(String a, String b) {
            int i = 0, j = 0;
            while (i < a.length() && j < b.length()) {
                if (Character.isDigit(a.charAt(i)) && Character.isDigit(b.charAt(j))) {
                    int startA = i, startB = j;
                    while (i < a.length() && Character.isDigit(a.charAt(i))) i++;
                    while (j < b.length() && Character.isDigit(b.charAt(j))) j++;
                    String numberA = a.substring(startA, i), numberB = b.substring(startB, j);
                    // The longer run is the larger number, so "10" sorts after "9". Leading zeros
                    // count toward length, so "007" sorts after "10". Runs are never parsed, so
                    // long runs cannot overflow.
                    int result = numberA.length() != numberB.length()
                            ? numberA.length() - numberB.length() : numberA.compareTo(numberB);
                    // Equal runs have equal lengths, so the scan goes on just past both of them.
                    if (result != 0) return result;
                } else if (a.charAt(i) != b.charAt(j)) {
                    return a.charAt(i) - b.charAt(j);
                } else {
                    i++;
                    j++;
                }
            }
            // One string is used up here, so a proper prefix sorts first: "ab" against "abc" gives
            // 0 - 1 = -1.
            return (a.length() - i) - (b.length() - j);
        }
    }
}
