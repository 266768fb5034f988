package com.torleto.sandl.king.india.callbreak;

import java.util.HashMap;
import java.util.Map;

/**
 * Ranks run from 2 to 14, with 14 as ACE. There is no entry for 1, even though TrumpComparator
 * treats rank 1 as the highest.
 */
public class RankNames {
    public static Map<Integer, String> rankNames = new HashMap<Integer, String>();

    static {
        rankNames.put(Integer.valueOf(2), "TWO");
        rankNames.put(Integer.valueOf(3), "THREE");
        rankNames.put(Integer.valueOf(4), "FOUR");
        rankNames.put(Integer.valueOf(5), "FIVE");
        rankNames.put(Integer.valueOf(6), "SIX");
        rankNames.put(Integer.valueOf(7), "SEVEN");
        rankNames.put(Integer.valueOf(8), "EIGHT");
        rankNames.put(Integer.valueOf(9), "NINE");
        rankNames.put(Integer.valueOf(10), "TEN");
        rankNames.put(Integer.valueOf(11), "JACK");
        rankNames.put(Integer.valueOf(12), "QUEEN");
        rankNames.put(Integer.valueOf(13), "KING");
        rankNames.put(Integer.valueOf(14), "ACE");
    }
}
