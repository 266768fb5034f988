/*
 * Holds board tile layouts as static lists of integers, filled once when the class is first
 * loaded. Every list is package-visible and mutable, so any code in the package that reads or
 * changes one sees the same shared instance.
 */
package com.torleto.sandl.king.india.snakeladder;

import java.util.ArrayList;

public class BoardLayouts {

    /**
     * Only layouts 1 to 5 receive values in the static block below; layouts 6 to 12 start and stay
     * empty here.
     */
    static ArrayList<Integer> tileLayout1 = new ArrayList();
    static ArrayList<Integer> tileLayout2 = new ArrayList();
    static ArrayList<Integer> tileLayout3 = new ArrayList();
    static ArrayList<Integer> tileLayout4 = new ArrayList();
    static ArrayList<Integer> tileLayout5 = new ArrayList();
    static ArrayList<Integer> tileLayout6 = new ArrayList();
    static ArrayList<Integer> tileLayout7 = new ArrayList();
    static ArrayList<Integer> tileLayout8 = new ArrayList();
    static ArrayList<Integer> tileLayout9 = new ArrayList();
    static ArrayList<Integer> tileLayout10 = new ArrayList();
    static ArrayList<Integer> tileLayout11 = new ArrayList();
    static ArrayList<Integer> tileLayout12 = new ArrayList();
    
    static {
        // Each filled layout starts with one nonzero value, has only zeros in between, and ends
        // with another nonzero value. Their lengths differ: layout 1 has 10 entries, layouts 2 and
        // 5 have 6, and layouts 3 and 4 have 5.
        tileLayout1.add(22); tileLayout1.add(0);
        tileLayout1.add(0); tileLayout1.add(0);
        tileLayout1.add(0); tileLayout1.add(0);
        tileLayout1.add(0); tileLayout1.add(0);
        tileLayout1.add(0); tileLayout1.add(76);
        tileLayout2.add(66); tileLayout2.add(0);
        tileLayout2.add(0); tileLayout2.add(0);
        tileLayout2.add(0); tileLayout2.add(94);
        tileLayout3.add(32); tileLayout3.add(0);
        tileLayout3.add(0); tileLayout3.add(0);
        tileLayout3.add(53); 
        tileLayout4.add(6); tileLayout4.add(0);
        tileLayout4.add(0); tileLayout4.add(0);
        tileLayout4.add(27); 
        tileLayout5.add(51); tileLayout5.add(0);
        tileLayout5.add(0); tileLayout5.add(0);
        tileLayout5.add(0); tileLayout5.add(87);
        
    }
}
