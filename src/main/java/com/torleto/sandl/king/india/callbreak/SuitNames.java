package com.torleto.sandl.king.india.callbreak;

import java.util.HashMap;
import java.util.Map;

/**
 * The keys are 1 to 4. The suit strings here are the ones TrumpComparator compares against,
 * ignoring case.
 */
public class SuitNames {
    public static Map<Integer, String> suitNames = new HashMap<Integer, String>();

    static {
        suitNames.put(Integer.valueOf(1), "CLUBS");
        suitNames.put(Integer.valueOf(2), "DIAMONDS");
        suitNames.put(Integer.valueOf(3), "HEARTS");
        suitNames.put(Integer.valueOf(4), "SPADES");
    }
}
