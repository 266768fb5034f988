/*
 * Static tables of board cell numbers, built once by the static initializer when the class is
 * first loaded. Seven lists get fixed sequences, and the five spare lists are created empty and
 * get nothing here. All are mutable static ArrayLists, so a change made through any reference is
 * seen by every user.
 */
package com.torleto.sandl.king.india.snakeladder;

import java.util.ArrayList;

public class LookupLists {
  // Sequences of board cells; each filled list starts at its highest cell.
  static ArrayList<Integer> cellsFrom98 = new ArrayList<>();
  static ArrayList<Integer> cellsFrom41 = new ArrayList<>();
  static ArrayList<Integer> cellsFrom91 = new ArrayList<>();
  static ArrayList<Integer> cellsFrom23 = new ArrayList<>();
  static ArrayList<Integer> cellsFrom70 = new ArrayList<>();
  static ArrayList<Integer> cellsFrom79 = new ArrayList<>();
  static ArrayList<Integer> cellsFrom36 = new ArrayList<>();
  static ArrayList<Integer> spareCellsFirst = new ArrayList<>();
  static ArrayList<Integer> spareCellsSecond = new ArrayList<>();
  static ArrayList<Integer> spareCellsThird = new ArrayList<>();
  static ArrayList<Integer> spareCellsFourth = new ArrayList<>();
  static ArrayList<Integer> spareCellsFifth = new ArrayList<>();

  static {
    // Fifteen entries, kept in the given order, which is not strictly falling: it rises from 81 to
    // 83 and from 45 to 46.
    cellsFrom98.add(98);
    cellsFrom98.add(81);
    cellsFrom98.add(82);
    cellsFrom98.add(83);
    cellsFrom98.add(76);
    cellsFrom98.add(75);
    cellsFrom98.add(74);
    cellsFrom98.add(65);
    cellsFrom98.add(54);
    cellsFrom98.add(45);
    cellsFrom98.add(46);
    cellsFrom98.add(33);
    cellsFrom98.add(26);
    cellsFrom98.add(12);
    cellsFrom98.add(11);

    cellsFrom41.add(41);
    cellsFrom41.add(38);
    cellsFrom41.add(20);

    cellsFrom91.add(91);
    cellsFrom91.add(88);
    cellsFrom91.add(72);
    // 72 is added twice, so this list holds six entries for five distinct cells.
    cellsFrom91.add(72);
    cellsFrom91.add(66);
    cellsFrom91.add(52);

    cellsFrom23.add(23);
    cellsFrom23.add(3);
    cellsFrom23.add(1);

    cellsFrom70.add(70);
    cellsFrom70.add(50);
    cellsFrom70.add(48);

    cellsFrom79.add(79);
    cellsFrom79.add(78);
    cellsFrom79.add(61);
    cellsFrom79.add(58);
    cellsFrom79.add(57);
    cellsFrom79.add(56);
    // 56 is repeated, which gives nine entries.
    cellsFrom79.add(56);
    cellsFrom79.add(55);
    cellsFrom79.add(44);

    cellsFrom36.add(36);
    cellsFrom36.add(23);
    // 24 appears twice, and the second entry, 23, is also the first entry of cellsFrom23.
    cellsFrom36.add(24);
    cellsFrom36.add(24);
    cellsFrom36.add(25);
    cellsFrom36.add(14);
  }
}
