/*
 * Random helpers: bounded integers, alphanumeric strings of a given length, and a set of distinct
 * integers filled by repeated draws.
 */
package com.zaltevik.shopenweb.Util;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RandomUtil {
    public static int getRandomNum(int min, int max) {
        Random r = new Random();
        // For (1, 999), nextInt(999) gives 0 to 998, the modulo leaves it unchanged, and adding 1
        // gives 1 to 999. max must be positive, or nextInt throws.
        int rNum = (r.nextInt(max) % (max - min + 1)) + min;
        return rNum;
    }


    static String symbol = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(symbol.length());
            sb.append(symbol.charAt(number));
        }
        return sb.toString();
    }





    private static Set<Integer> integerSet;

    public static Set<Integer> getRandomSet(int total, int arrayTotal) {
        integerSet = new HashSet<>();
        putNum(total, arrayTotal);
        return integerSet;
    }


    /**
     * Recurses once per draw and adds a value only if it is absent, until the shared set holds
     * total numbers. With min 0 each draw is 0 to arrayTotal-1.
     */
    private static void putNum(int total, int arrayTotal) {
        if (integerSet.size() < total) {
            int rNum = getRandomNum(0, arrayTotal);
            if (!integerSet.contains(rNum)) {
                integerSet.add(rNum);
            }
            putNum(total, arrayTotal);
        }
    }
}
