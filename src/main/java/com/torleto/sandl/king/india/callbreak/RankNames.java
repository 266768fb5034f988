/*
 * Maps ranks 2 to 14 to names, with ACE as 14 so that plain rank subtraction ranks it above KING.
 * There is no entry for 1, so looking 1 up gives null.
 */
package com.torleto.sandl.king.india.callbreak;

import java.util.HashMap;
import java.util.Map;

public class RankNames {
    public static Map<Integer, String> rankNames = new HashMap<Integer, String>();

    static {
        rankNames.put(2, "TWO");
        rankNames.put(3, "THREE");
        rankNames.put(4, "FOUR");
        rankNames.put(5, "FIVE");
        rankNames.put(6, "SIX");
        rankNames.put(7, "SEVEN");
        rankNames.put(8, "EIGHT");
        rankNames.put(9, "NINE");
        rankNames.put(10, "TEN");
        rankNames.put(11, "JACK");
        rankNames.put(12, "QUEEN");
        rankNames.put(13, "KING");
        rankNames.put(14, "ACE");
    }
}
