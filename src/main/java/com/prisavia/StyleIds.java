/*
 * Holds constant integer arrays of attribute ids, grouped under the names attrIdsA to attrIdsX.
 * The class has no methods. It only exposes these arrays for code elsewhere to read.
 */
package com.prisavia;

/** Styleable attribute id arrays. */
public final class StyleIds {

  /**
   * Nineteen consecutive values, in ascending order like every array here. attrIdsF and attrIdsM
   * reuse some of them.
   */
  public static final int[] attrIdsA = {
    2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011,
    2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020,
    2130772021, 2130772022, 2130772023
  };

  public static final int[] attrIdsB = {
    16842931
  };

  public static final int[] attrIdsC = {
    2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974
  };

  public static final int[] attrIdsD = {
    16843071
  };

  /**
   * Zero-length array, so a lookup with it has no attributes to read.
   */
  public static final int[] attrIdsE = new int[0];

  /**
   * All five values also appear in attrIdsA, in the same relative order.
   */
  public static final int[] attrIdsF = {
    2130772006, 2130772010, 2130772011, 2130772015, 2130772017
  };

  public static final int[] attrIdsG = {
    2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126,
    2130772127, 2130772128, 2130772129, 2130772130, 2130772131
  };

  public static final int[] attrIdsH = {
    2130772119
  };

  public static final int[] attrIdsI = {
    2130772074, 2130772075
  };

  public static final int[] attrIdsJ = {
    2130772113, 2130772114, 2130772115, 2130772116
  };

  public static final int[] attrIdsK = {
    2130772117, 2130772118
  };

  public static final int[] attrIdsL = {
    2130772077
  };

  public static final int[] attrIdsM = {
    2130772014, 2130772053, 2130772054
  };

  public static final int[] attrIdsN = {
    2130772132
  };

  public static final int[] attrIdsO = {
    2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105,
    2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112
  };

  public static final int[] attrIdsP = {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };

  /**
   * Seventeen values. The first part overlaps attrIdsP, and the list stays in ascending order
   * across both value ranges.
   */
  public static final int[] attrIdsQ = {
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
    16843234, 16843235, 16843236, 16843237, 16843375, 2130772045, 2130772046, 2130772047, 2130772048
  };

  public static final int[] attrIdsR = {
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 16843788
  };

  public static final int[] attrIdsS = {
    2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086,
    2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095,
    2130772096, 2130772097, 2130772098
  };

  public static final int[] attrIdsT = {
    16843039, 16843296, 16843364, 2130772058, 2130772059
  };

  /**
   * Ten values, again ascending across both ranges.
   */
  public static final int[] attrIdsU = {
    16842927, 16843125, 16843126, 16843362, 16843436, 16843437, 2130772049, 2130772050,
    2130772051, 2130772052
  };

  public static final int[] attrIdsV = {
    2130772078, 2130772079
  };

  public static final int[] attrIdsW = {
    2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044
  };

  /**
   * Three values in ascending order, the last two consecutive.
   */
  public static final int[] attrIdsX = {
    16842970, 2130772024, 2130772025
  };
}
