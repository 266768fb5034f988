package com.torleto.sandl.king.india.callbreak;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps suit codes 1 to 4 to upper-case suit names; TrumpComparator checks for the SPADES name,
 * which is code 4.
 */
public class SuitNames {
    public static Map<Integer, String> suitNames = new HashMap<Integer, String>();

    static {
        suitNames.put(1, "CLUBS");
        suitNames.put(2, "DIAMONDS");
        suitNames.put(3, "HEARTS");
        suitNames.put(4, "SPADES");
    }
}
