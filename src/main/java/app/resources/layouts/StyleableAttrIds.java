/*
 * Holds fixed tables of integer ids as numbered int arrays, along with int constants that each
 * name one position inside one of those arrays. A caller reads a single id as
 * attrsN[attrsNIndexM]. The arrays and the constants are independent static fields. Nothing runs
 * here except field initialization when the class is first used. Many ids appear in several arrays
 * at different positions, so a position constant only has meaning together with the array whose
 * number it carries.
 */
package app.resources.layouts;

/**
 * Sets of attribute resource ids, and the positions of single attributes
 * within those sets ({@code attrsNIndexM} is position M in {@code attrsN}).
 */
public final class StyleableAttrIds
{
    /**
     * Holds 29 ids in ascending order. The id 2130969025 sits at position 12 here, but the same id
     * is at position 3 in attrs11 and position 9 in attrs74. This is why a position taken from one
     * array never carries over to another. Positions 3 to 8 hold the run 2130968894 to 2130968899,
     * which appears again at positions 5 to 10 of attrs134.
     */
    public static final int[] attrs1 = {
    2130968649, 2130968656, 2130968657, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968954, 2130968988, 2130968992, 2130969025, 2130969154, 2130969162, 2130969168, 2130969169, 2130969173, 2130969188, 2130969213, 2130969330, 2130969481, 2130969532, 2130969552, 2130969553, 2130969671, 2130969675, 2130969806, 2130969820
  };
  
  /**
   * Each constant below has a value equal to the number after Index in its name. Each is also less
   * than the length of the array it names; for example, attrs132Index71 is 71, and attrs132 holds
   * 72 ids, so it reaches the last one. These are static final ints with literal values, so they
   * are compile-time constants that the Java compiler copies into every class that uses them.
   * Changing a value, or reordering the array it points into, needs those users recompiled. The
   * lines interleave many arrays, so look a constant up by its name, not by where it sits in the
   * file.
   */
  public static final int attrs29Index15 = 15;
  /**
   * attrs74[16] is 2130969569. Positions 17 and 18 of attrs74 hold 2130969591 and 2130969599, the
   * same pair that makes up attrs83, so attrs74Index19 lands on 2130969663.
   */
  public static final int attrs74Index16 = 16;
  /**
   * attrs85 and attrs86 differ only at position 0. So this constant and attrs86Index1 both resolve
   * to 16844159 in their own arrays, and attrs85Index2 and attrs86Index2 both resolve to
   * 2130969312.
   */
  public static final int attrs85Index1 = 1;
  /**
   * attrs115 has ten ids, and there is a constant for every position from 0 to 9. Tracing this
   * one: attrs115[8] is 2130968921, because position 4 holds 2130968916 and position 5 skips to
   * 2130968918.
   */
  public static final int attrs115Index8 = 8;
  public static final int attrs132Index4 = 4;
  /**
   * attrs132[56] is 2130969528, the last of the three ids 2130969526 to 2130969528 at positions 54
   * to 56.
   */
  public static final int attrs132Index56 = 56;
  public static final int attrs29Index16 = 16;
  public static final int attrs74Index19 = 19;
  public static final int attrs85Index2 = 2;
  public static final int attrs115Index9 = 9;
  public static final int attrs132Index5 = 5;
  public static final int attrs132Index57 = 57;
  public static final int attrs29Index17 = 17;
  /**
   * attrs50 holds the single id 2130968670. That id is also attrs48[0], so attrs50Index0 and
   * attrs48Index0 reach the same id through different arrays.
   */
  public static final int attrs50Index0 = 0;
  public static final int attrs74Index20 = 20;
  public static final int attrs132Index6 = 6;
  public static final int attrs132Index58 = 58;
  public static final int attrs29Index18 = 18;
  public static final int attrs74Index21 = 21;
  /**
   * attrs86[0] is 16842804. The same id sits at attrs133[0] and opens attrs17, attrs18, attrs29,
   * attrs113, attrs114 and attrs135 as well.
   */
  public static final int attrs86Index0 = 0;
  public static final int attrs132Index7 = 7;
  public static final int attrs132Index59 = 59;
  public static final int attrs29Index19 = 19;
  public static final int attrs86Index1 = 1;
  public static final int attrs117Index2 = 2;
  public static final int attrs132Index8 = 8;
  /**
   * attrs132[62] is 2130969643. Positions 60 and 61 of attrs132 hold 2130969591 and 2130969599, so
   * the constant for position 59 is followed here by the one for 62.
   */
  public static final int attrs132Index62 = 62;
  public static final int attrs29Index20 = 20;
  /**
   * attrs75 has four ids, and constants 0 to 3 cover all of them. attrs75[0] is 16842766, the same
   * id that opens attrs49, attrs118 and attrs132.
   */
  public static final int attrs75Index0 = 0;
  public static final int attrs86Index2 = 2;
  public static final int attrs117Index3 = 3;
  public static final int attrs132Index9 = 9;
  public static final int attrs132Index63 = 63;
  public static final int attrs29Index21 = 21;
  public static final int attrs75Index1 = 1;
  public static final int attrs117Index4 = 4;
  public static final int attrs132Index10 = 10;
  public static final int attrs132Index64 = 64;
  public static final int attrs29Index22 = 22;
  /**
   * attrs54 holds three ids, and constants 0 to 2 cover each one. attrs54[0] is 16843017.
   */
  public static final int attrs54Index0 = 0;
  public static final int attrs75Index2 = 2;
  public static final int attrs87Index0 = 0;
  public static final int attrs117Index5 = 5;
  public static final int attrs132Index11 = 11;
  public static final int attrs132Index65 = 65;
  public static final int attrs29Index23 = 23;
  public static final int attrs54Index1 = 1;
  public static final int attrs75Index3 = 3;
  public static final int attrs87Index1 = 1;
  public static final int attrs117Index6 = 6;
  public static final int attrs132Index12 = 12;
  public static final int attrs132Index66 = 66;
  public static final int attrs29Index24 = 24;
  public static final int attrs54Index2 = 2;
  public static final int attrs132Index13 = 13;
  public static final int attrs132Index67 = 67;
  /**
   * attrs24 holds 24 ids. Constants cover positions 0 to 21 and 23, and position 22 holds
   * 2130969599. attrs24[0] is 16843039, which is also position 2 of attrs132 and position 0 of
   * attrs117 and attrs120.
   */
  public static final int attrs24Index0 = 0;
  public static final int attrs29Index25 = 25;
  /**
   * attrs76 holds ten ids, and its constants begin at position 1, so attrs76Index1 gives
   * 2130968957. Position 5 holds 2130969487, and attrs76Index6 reaches 2130969558.
   */
  public static final int attrs76Index1 = 1;
  public static final int attrs88Index0 = 0;
  public static final int attrs132Index14 = 14;
  public static final int attrs132Index68 = 68;
  public static final int attrs24Index1 = 1;
  public static final int attrs29Index26 = 26;
  public static final int attrs76Index2 = 2;
  public static final int attrs88Index1 = 1;
  public static final int attrs132Index15 = 15;
  public static final int attrs132Index69 = 69;
  public static final int attrs24Index2 = 2;
  public static final int attrs29Index27 = 27;
  public static final int attrs76Index3 = 3;
  public static final int attrs88Index2 = 2;
  /**
   * attrs120 holds ten ids, with a constant for each position from 0 to 9. attrs120Index8 and
   * attrs120Index9 reach 2130969591 and 2130969599, the same pair that sits at positions 17 and 18
   * of attrs74.
   */
  public static final int attrs120Index0 = 0;
  public static final int attrs132Index16 = 16;
  public static final int attrs132Index70 = 70;
  public static final int attrs24Index3 = 3;
  public static final int attrs29Index28 = 28;
  public static final int attrs76Index4 = 4;
  public static final int attrs88Index3 = 3;
  public static final int attrs120Index1 = 1;
  public static final int attrs132Index17 = 17;
  public static final int attrs132Index71 = 71;
  public static final int attrs24Index4 = 4;
  public static final int attrs29Index29 = 29;
  public static final int attrs76Index6 = 6;
  public static final int attrs88Index4 = 4;
  public static final int attrs120Index2 = 2;
  public static final int attrs132Index18 = 18;
  public static final int attrs24Index5 = 5;
  public static final int attrs29Index30 = 30;
  public static final int attrs76Index7 = 7;
  public static final int attrs120Index3 = 3;
  public static final int attrs132Index19 = 19;
  /**
   * attrs133 has three ids, and constants 0 to 2 cover them. attrs133[0] is 16842804, the same id
   * as attrs86[0].
   */
  public static final int attrs133Index0 = 0;
  public static final int attrs24Index6 = 6;
  public static final int attrs29Index31 = 31;
  public static final int attrs76Index8 = 8;
  public static final int attrs120Index4 = 4;
  public static final int attrs132Index20 = 20;
  public static final int attrs133Index1 = 1;
  public static final int attrs24Index7 = 7;
  public static final int attrs29Index32 = 32;
  public static final int attrs76Index9 = 9;
  public static final int attrs120Index5 = 5;
  public static final int attrs132Index21 = 21;
  public static final int attrs133Index2 = 2;
  public static final int attrs24Index8 = 8;
  public static final int attrs29Index33 = 33;
  public static final int attrs120Index6 = 6;
  public static final int attrs132Index22 = 22;
  public static final int attrs24Index9 = 9;
  public static final int attrs29Index34 = 34;
  /**
   * attrs77[0] is 16843191. attrs77 begins with the four ids 16843191 to 16843194, which are
   * positions 1 to 4 of attrs74. So attrs77Index0 and attrs74Index1 name the same id.
   */
  public static final int attrs77Index0 = 0;
  public static final int attrs120Index7 = 7;
  public static final int attrs132Index23 = 23;
  public static final int attrs24Index10 = 10;
  public static final int attrs29Index35 = 35;
  public static final int attrs77Index1 = 1;
  public static final int attrs120Index8 = 8;
  public static final int attrs132Index24 = 24;
  public static final int attrs24Index11 = 11;
  public static final int attrs29Index36 = 36;
  public static final int attrs77Index2 = 2;
  public static final int attrs120Index9 = 9;
  public static final int attrs132Index25 = 25;
  public static final int attrs24Index12 = 12;
  public static final int attrs29Index37 = 37;
  public static final int attrs77Index3 = 3;
  public static final int attrs132Index26 = 26;
  public static final int attrs24Index13 = 13;
  public static final int attrs29Index39 = 39;
  public static final int attrs77Index4 = 4;
  public static final int attrs132Index27 = 27;
  public static final int attrs24Index14 = 14;
  public static final int attrs29Index40 = 40;
  public static final int attrs77Index5 = 5;
  public static final int attrs132Index28 = 28;
  public static final int attrs24Index15 = 15;
  public static final int attrs29Index41 = 41;
  public static final int attrs77Index6 = 6;
  public static final int attrs132Index29 = 29;
  public static final int attrs24Index16 = 16;
  public static final int attrs77Index7 = 7;
  public static final int attrs132Index30 = 30;
  public static final int attrs24Index17 = 17;
  public static final int attrs77Index8 = 8;
  public static final int attrs132Index31 = 31;
  public static final int attrs24Index18 = 18;
  public static final int attrs77Index9 = 9;
  public static final int attrs132Index32 = 32;
  public static final int attrs24Index19 = 19;
  /**
   * attrs32 holds two ids, so only positions 0 and 1 exist. attrs32[0] is 2130968818.
   */
  public static final int attrs32Index0 = 0;
  public static final int attrs73Index0 = 0;
  public static final int attrs132Index33 = 33;
  public static final int attrs24Index20 = 20;
  public static final int attrs32Index1 = 1;
  public static final int attrs73Index1 = 1;
  public static final int attrs132Index34 = 34;
  public static final int attrs24Index21 = 21;
  public static final int attrs73Index2 = 2;
  /**
   * attrs79[0] is 16843015, also the first id of attrs37. attrs79 holds eleven ids. Its last one,
   * reached by attrs79Index10, is 2130969870, which is also attrs82[1] and the only id in
   * attrs127.
   */
  public static final int attrs79Index0 = 0;
  public static final int attrs132Index35 = 35;
  /**
   * Gives the last position of attrs24, whose id is 2130969604. Position 22 in between holds
   * 2130969599.
   */
  public static final int attrs24Index23 = 23;
  public static final int attrs33Index0 = 0;
  public static final int attrs73Index3 = 3;
  public static final int attrs79Index1 = 1;
  /**
   * attrs130 holds 16 ids. Constants cover positions 0 to 10, 12 and 14. Tracing: attrs130Index12
   * gives 2130969131 and attrs130Index14 gives 2130969732. Positions 11 and 13 hold 16844165 and
   * 2130969140.
   */
  public static final int attrs130Index0 = 0;
  public static final int attrs132Index36 = 36;
  public static final int attrs33Index1 = 1;
  public static final int attrs73Index4 = 4;
  public static final int attrs79Index2 = 2;
  public static final int attrs130Index1 = 1;
  public static final int attrs132Index37 = 37;
  public static final int attrs33Index2 = 2;
  public static final int attrs73Index5 = 5;
  public static final int attrs79Index3 = 3;
  /**
   * attrs107 holds only 2130969366. That id is also attrs33[1], so attrs107Index0 and
   * attrs33Index1 reach the same id.
   */
  public static final int attrs107Index0 = 0;
  public static final int attrs130Index2 = 2;
  public static final int attrs132Index38 = 38;
  public static final int attrs79Index4 = 4;
  public static final int attrs130Index3 = 3;
  public static final int attrs132Index39 = 39;
  public static final int attrs74Index0 = 0;
  public static final int attrs79Index6 = 6;
  public static final int attrs130Index4 = 4;
  public static final int attrs132Index40 = 40;
  /**
   * attrs11 holds nine ids, and constants 0 to 8 cover them all. attrs11[0] is 16842964.
   * attrs11Index3 gives 2130969025, the id that is position 12 of attrs1.
   */
  public static final int attrs11Index0 = 0;
  public static final int attrs74Index1 = 1;
  public static final int attrs79Index7 = 7;
  public static final int attrs130Index5 = 5;
  public static final int attrs132Index41 = 41;
  public static final int attrs11Index1 = 1;
  /**
   * attrs29 holds 42 ids, so valid positions run from 0 to 41. Tracing attrs29Index15: positions 0
   * to 6 are seven ids below 16843300, and 7 to 14 run from 2130968784 to 2130968797. That puts
   * position 15 at 2130968798. attrs29Index41 gives the last id, 2130969782.
   */
  public static final int attrs29Index0 = 0;
  public static final int attrs74Index2 = 2;
  public static final int attrs79Index8 = 8;
  public static final int attrs130Index6 = 6;
  public static final int attrs132Index42 = 42;
  public static final int attrs11Index2 = 2;
  public static final int attrs29Index1 = 1;
  public static final int attrs74Index3 = 3;
  public static final int attrs79Index9 = 9;
  public static final int attrs130Index7 = 7;
  public static final int attrs132Index43 = 43;
  public static final int attrs11Index3 = 3;
  public static final int attrs29Index3 = 3;
  public static final int attrs74Index4 = 4;
  public static final int attrs79Index10 = 10;
  /**
   * attrs112 holds only 2130968677, so 0 is its one valid position.
   */
  public static final int attrs112Index0 = 0;
  public static final int attrs130Index8 = 8;
  public static final int attrs132Index44 = 44;
  public static final int attrs11Index4 = 4;
  public static final int attrs29Index4 = 4;
  public static final int attrs74Index5 = 5;
  public static final int attrs130Index9 = 9;
  public static final int attrs132Index45 = 45;
  public static final int attrs11Index5 = 5;
  public static final int attrs29Index5 = 5;
  public static final int attrs74Index6 = 6;
  public static final int attrs130Index10 = 10;
  public static final int attrs132Index46 = 46;
  public static final int attrs11Index6 = 6;
  public static final int attrs29Index6 = 6;
  public static final int attrs74Index7 = 7;
  public static final int attrs130Index12 = 12;
  public static final int attrs132Index47 = 47;
  public static final int attrs11Index7 = 7;
  public static final int attrs29Index7 = 7;
  public static final int attrs74Index8 = 8;
  /**
   * attrs82[0] is 2130968717, the same id as attrs79[5] and attrs37[2].
   */
  public static final int attrs82Index0 = 0;
  public static final int attrs115Index0 = 0;
  public static final int attrs130Index14 = 14;
  public static final int attrs132Index48 = 48;
  public static final int attrs11Index8 = 8;
  public static final int attrs29Index8 = 8;
  public static final int attrs74Index9 = 9;
  public static final int attrs82Index1 = 1;
  public static final int attrs115Index1 = 1;
  public static final int attrs132Index49 = 49;
  public static final int attrs29Index9 = 9;
  public static final int attrs74Index10 = 10;
  public static final int attrs115Index2 = 2;
  /**
   * attrs131 holds the single id 2130969776.
   */
  public static final int attrs131Index0 = 0;
  public static final int attrs132Index50 = 50;
  public static final int attrs29Index10 = 10;
  public static final int attrs74Index11 = 11;
  /**
   * attrs83 is the pair 2130969591 and 2130969599. The same pair sits side by side in attrs24,
   * attrs29, attrs74, attrs117, attrs120 and attrs132, each time at different positions.
   */
  public static final int attrs83Index0 = 0;
  public static final int attrs115Index3 = 3;
  public static final int attrs132Index51 = 51;
  /**
   * attrs13 holds three ids, 2130969305 to 2130969307, and constants 0 to 2 cover them.
   */
  public static final int attrs13Index0 = 0;
  public static final int attrs29Index11 = 11;
  public static final int attrs74Index12 = 12;
  public static final int attrs83Index1 = 1;
  public static final int attrs115Index4 = 4;
  /**
   * attrs132 holds 72 ids. Constants cover positions 0 to 59 and 62 to 71. attrs132[0] is
   * 16842766.
   */
  public static final int attrs132Index0 = 0;
  public static final int attrs132Index52 = 52;
  public static final int attrs13Index1 = 1;
  public static final int attrs29Index12 = 12;
  public static final int attrs74Index13 = 13;
  public static final int attrs115Index5 = 5;
  public static final int attrs132Index1 = 1;
  public static final int attrs132Index53 = 53;
  public static final int attrs13Index2 = 2;
  public static final int attrs29Index13 = 13;
  /**
   * attrs48[0] is 2130968670, the same id held alone in attrs50.
   */
  public static final int attrs48Index0 = 0;
  public static final int attrs74Index14 = 14;
  public static final int attrs115Index6 = 6;
  public static final int attrs132Index2 = 2;
  public static final int attrs132Index54 = 54;
  public static final int attrs29Index14 = 14;
  public static final int attrs48Index1 = 1;
  public static final int attrs74Index15 = 15;
  /**
   * attrs85[0] is 16843958. This is the only position where attrs85 and attrs86 hold different
   * ids; attrs86[0] is 16842804.
   */
  public static final int attrs85Index0 = 0;
  public static final int attrs115Index7 = 7;
  public static final int attrs132Index3 = 3;
  public static final int attrs132Index55 = 55;
  
  /**
   * public static final fixes only the array reference, not the elements. Any code can overwrite
   * an entry, and the change is seen by every reader of that array. This array holds one id, so
   * only index 0 is in range. 16842931 also opens attrs43, attrs68 and attrs101.
   */
  public static final int[] attrs2 = {
    16842931
  };
  /**
   * Holds the single id 16843071, which is also attrs27[0] and attrs132[3].
   */
  public static final int[] attrs3 = {
    16843071
  };
  /**
   * An empty array. Any index read throws ArrayIndexOutOfBoundsException, and a loop over it runs
   * zero times.
   */
  public static final int[] attrs4 = {};
  /**
   * Six ids. The first two equal attrs1[0] and attrs1[1], and the last, 2130969820, is also the
   * last id of attrs1.
   */
  public static final int[] attrs5 = {
    2130968649, 2130968656, 2130968829, 2130969154, 2130969675, 2130969820
  };
  public static final int[] attrs6 = {
    2130969058, 2130969194
  };
  public static final int[] attrs7 = {
    16842994, 2130968710, 2130968713, 2130969319, 2130969320, 2130969477, 2130969613, 2130969621
  };
  /**
   * Six ids, with the same values in the same order as attrs123. The two are still separate array
   * objects, so a write into one leaves the other unchanged, and comparing them with == gives
   * false.
   */
  public static final int[] attrs8 = {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  /**
   * Two ids. The second, 16843161, is the whole of attrs124 and the first id of attrs10.
   */
  public static final int[] attrs9 = {
    16842960, 16843161
  };
  public static final int[] attrs10 = {
    16843161, 16843849, 16843850, 16843851
  };
  /**
   * Nine ids. Three positions below 16844100 come before the six higher ids, with 2130969025 at
   * position 3.
   */
  public static final int[] attrs11 = {
    16842964, 16843919, 16844096, 2130969025, 2130969059, 2130969308, 2130969309, 2130969310, 2130969660
  };
  public static final int[] attrs12 = {
    2130969651, 2130969652, 2130969656, 2130969657
  };
  public static final int[] attrs13 = {
    2130969305, 2130969306, 2130969307
  };
  /**
   * Empty like attrs4, but a distinct object, so attrs4 == attrs14 is false even though both have
   * length 0.
   */
  public static final int[] attrs14 = {};
  public static final int[] attrs15 = {
    16843033, 2130969640, 2130969803, 2130969804
  };
  public static final int[] attrs16 = {
    16843074, 2130969799, 2130969800, 2130969801
  };
  public static final int[] attrs17 = {
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };
  /**
   * Holds 22 ids. Its last four, 2130969131, 2130969140, 2130969732 and 2130969781, are also
   * positions 12 to 15 of attrs130.
   */
  public static final int[] attrs18 = {
    16842804, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969012, 2130969031, 2130969095, 2130969131, 2130969140, 2130969240, 2130969312, 2130969732, 2130969781
  };
  public static final int[] attrs19 = {
    16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968613, 2130968617, 2130968618, 2130968619, 2130968620, 2130968641, 2130968683, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968715, 2130968716, 2130968781, 2130968792, 2130968843, 2130968844, 2130968845, 2130968847, 2130968848, 2130968849, 2130968850, 2130968869, 2130968871, 2130968882, 2130968909, 2130968979, 2130968984, 2130968985, 2130968994, 2130968999, 2130969016, 2130969017, 2130969021, 2130969022, 2130969024, 2130969168, 2130969185, 2130969315, 2130969316, 2130969317, 2130969318, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969508, 2130969509, 2130969510, 2130969531, 2130969533, 2130969557, 2130969559, 2130969560, 2130969561, 2130969580, 2130969585, 2130969587, 2130969588, 2130969632, 2130969633, 2130969688, 2130969755, 2130969757, 2130969758, 2130969759, 2130969761, 2130969762, 2130969763, 2130969764, 2130969770, 2130969771, 2130969823, 2130969824, 2130969826, 2130969827, 2130969875, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894
  };
  public static final int[] attrs20 = {
    2130968650, 2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130969170, 2130969171, 2130969386, 2130969488, 2130969873, 2130969874
  };
  public static final int[] attrs21 = {
    16843065, 2130969159, 2130969189, 2130969414, 2130969605, 2130969607, 2130969835, 2130969838, 2130969843
  };
  public static final int[] attrs22 = {
    2130968615, 2130968658, 2130969025, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969163, 2130969410, 2130969480, 2130969501, 2130969503, 2130969504, 2130969567
  };
  public static final int[] attrs23 = {
    16843072, 2130968886, 2130969207
  };
  /**
   * Holds 24 ids. Positions 14 to 20 hold exactly the seven ids of attrs60, in the same order.
   */
  public static final int[] attrs24 = {
    16843039, 16843040, 16843840, 2130968658, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130968681, 2130969148, 2130969335, 2130969336, 2130969337, 2130969501, 2130969503, 2130969504, 2130969507, 2130969591, 2130969599, 2130969604
  };
  public static final int[] attrs25 = {
    2130968624
  };
  public static final int[] attrs26 = {
    2130969556, 2130969602
  };
  public static final int[] attrs27 = {
    16843071, 16843072, 2130968719, 2130968720, 2130968721, 2130968723, 2130968724, 2130968725, 2130968900, 2130968901, 2130968903, 2130968904, 2130968906
  };
  public static final int[] attrs28 = {
    16843016, 2130968778, 2130968779, 2130968780
  };
  /**
   * Holds 42 ids. The position constants for this array run from 0 to 41, with 2 and 38 not named.
   * Position 2 holds 16842904.
   */
  public static final int[] attrs29 = {
    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968784, 2130968785, 2130968789, 2130968790, 2130968793, 2130968794, 2130968795, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968808, 2130968809, 2130968810, 2130968812, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969045, 2130969160, 2130969174, 2130969179, 2130969569, 2130969591, 2130969599, 2130969609, 2130969772, 2130969782
  };
  public static final int[] attrs30 = {
    2130968783, 2130968804, 2130968805, 2130968806, 2130969589, 2130969622, 2130969624
  };
  public static final int[] attrs31 = {
    2130969190, 2130969192, 2130969193
  };
  public static final int[] attrs32 = {
    2130968818, 2130968821
  };
  public static final int[] attrs33 = {
    2130968819, 2130969366, 2130969590
  };
  public static final int[] attrs34 = {
    2130968833, 2130968834, 2130968835, 2130968907, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969078, 2130969142, 2130969389, 2130969574, 2130969576, 2130969661, 2130969806, 2130969808, 2130969809, 2130969816, 2130969819, 2130969822
  };
  public static final int[] attrs35 = {
    2130969249, 2130969250
  };
  public static final int[] attrs36 = {
    16843173, 16843551, 16844359, 2130968625, 2130969236
  };
  public static final int[] attrs37 = {
    16843015, 2130968707, 2130968717, 2130968718
  };
  public static final int[] attrs38 = {
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968667, 2130968668, 2130968669, 2130968776, 2130968890, 2130969003, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969471, 2130969472, 2130969516, 2130969524, 2130969847, 2130969849, 2130969876
  };
  public static final int[] attrs39 = {
    16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968667, 2130968668, 2130968669, 2130968776, 2130968887, 2130968890, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969243, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969304
  };
  public static final int[] attrs40 = {
    2130968892, 2130969529
  };
  /**
   * Shares long runs with attrs38, but the two differ in places. This array adds 16843189 and
   * 16843190 after 16843072, and 2130968978 after 2130968890. attrs38 ends with 2130969876, which
   * this array lacks. Because of these differences, ids that appear in both usually sit at
   * different positions.
   */
  public static final int[] attrs41 = {
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968667, 2130968668, 2130968669, 2130968776, 2130968890, 2130968978, 2130969003, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969471, 2130969472, 2130969516, 2130969524, 2130969847, 2130969849
  };
  public static final int[] attrs42 = {
    2130969235, 2130969659
  };
  public static final int[] attrs43 = {
    16842931, 2130969246, 2130969247, 2130969248, 2130969293, 2130969302, 2130969303
  };
  public static final int[] attrs44 = {
    2130968640, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968955, 2130968956
  };
  public static final int[] attrs45 = {
    2130968636, 2130968637, 2130968666, 2130968842, 2130969008, 2130969147, 2130969631, 2130969784
  };
  public static final int[] attrs46 = {
    2130969025
  };
  public static final int[] attrs47 = {
    2130968832, 2130969025, 2130969069, 2130969070, 2130969160, 2130969609, 2130969614
  };
  public static final int[] attrs48 = {
    2130968670, 2130968671
  };
  public static final int[] attrs49 = {
    16842766, 2130968658, 2130968659, 2130968682, 2130969025, 2130969045, 2130969086, 2130969087, 2130969160, 2130969172, 2130969388, 2130969550, 2130969569, 2130969591, 2130969599, 2130969609, 2130969868
  };
  /**
   * A single id, equal to attrs48[0].
   */
  public static final int[] attrs50 = {
    2130968670
  };
  public static final int[] attrs51 = {
    2130969224, 2130969313
  };
  public static final int[] attrs52 = {
    2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138
  };
  public static final int[] attrs53 = {
    16844082, 16844083, 16844095, 16844143, 16844144, 2130969130, 2130969139, 2130969140, 2130969141, 2130969854
  };
  public static final int[] attrs54 = {
    16843017, 16843264, 2130969144
  };
  /**
   * Three ids. 16842961 is at position 2 here but at position 1 in attrs56, which leaves out
   * 16842960.
   */
  public static final int[] attrs55 = {
    16842755, 16842960, 16842961
  };
  public static final int[] attrs56 = {
    16842755, 16842961
  };
  public static final int[] attrs57 = {
    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
  };
  public static final int[] attrs58 = {
    16843173, 16844052
  };
  public static final int[] attrs59 = {
    2130968627, 2130968701, 2130968908, 2130968944, 2130969499, 2130969570, 2130969571, 2130969572, 2130969878
  };
  /**
   * Seven ids, identical to positions 14 to 20 of attrs24.
   */
  public static final int[] attrs60 = {
    2130969335, 2130969336, 2130969337, 2130969501, 2130969503, 2130969504, 2130969507
  };
  public static final int[] attrs61 = {
    16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968947, 2130969146, 2130969471, 2130969473, 2130969847, 2130969849
  };
  public static final int[] attrs62 = {
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968947, 2130969146, 2130969471, 2130969473, 2130969847, 2130969849, 2130969880, 2130969881, 2130969882, 2130969883
  };
  public static final int[] attrs63 = {
    2130968947, 2130969003, 2130969146, 2130969233, 2130969473, 2130969516, 2130969518, 2130969519, 2130969520, 2130969521, 2130969625, 2130969847
  };
  /**
   * Holds 20 ids and matches attrs62 for its first 16 positions. It then ends 2130969879 to
   * 2130969882, while attrs62 ends 2130969880 to 2130969883. So 2130969880 is position 17 here but
   * position 16 in attrs62.
   */
  public static final int[] attrs64 = {
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968947, 2130969146, 2130969471, 2130969473, 2130969847, 2130969849, 2130969879, 2130969880, 2130969881, 2130969882
  };
  public static final int[] attrs65 = {
    2130969146, 2130969473, 2130969474, 2130969475, 2130969490, 2130969492, 2130969493, 2130969851, 2130969852, 2130969853
  };
  public static final int[] attrs66 = {
    16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968667, 2130968668, 2130968669, 2130968776, 2130968890, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969387, 2130969391, 2130969413, 2130969417
  };
  public static final int[] attrs67 = {
    16842927, 16842948, 16843046, 16843047, 16843048, 2130968992, 2130968997, 2130969392, 2130969608
  };
  public static final int[] attrs68 = {
    16842931, 16842996, 16842997, 16843137
  };
  public static final int[] attrs69 = {
    2130969187, 2130969191
  };
  public static final int[] attrs70 = {
    16843436, 16843437
  };
  public static final int[] attrs71 = {
    2130968651, 2130968652, 2130968653, 2130968654
  };
  public static final int[] attrs72 = {
    2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343
  };
  public static final int[] attrs73 = {
    16843296, 16843916, 2130969617, 2130969618, 2130969619, 2130969620
  };
  /**
   * Holds 22 ids, valid positions 0 to 21. 2130969025 sits at position 9, reached by
   * attrs74Index9.
   */
  public static final int[] attrs74 = {
    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130968917, 2130969025, 2130969173, 2130969175, 2130969176, 2130969177, 2130969180, 2130969181, 2130969569, 2130969591, 2130969599, 2130969663, 2130969664, 2130969821
  };
  public static final int[] attrs75 = {
    16842766, 2130968782, 2130969589, 2130969624
  };
  
  public static final int[] attrs76 = {
    16843277, 2130968957, 2130968958, 2130968959, 2130968960, 2130969487, 2130969558, 2130969899, 2130969900, 2130969901
  };
  
  public static final int[] attrs77 = {
    16843191, 16843192, 16843193, 16843194, 2130969205, 2130969217, 2130969218, 2130969225, 2130969226, 2130969230
  };
  
  public static final int[] attrs78 = {
    16843237, 2130968722, 2130968784, 2130968786, 2130968787, 2130968788, 2130968789, 2130969569, 2130969591, 2130969599, 2130969653, 2130969663, 2130969664
  };
  
  public static final int[] attrs79 = {
    16843015, 2130968707, 2130968709, 2130968711, 2130968712, 2130968717, 2130968775, 2130968791, 2130969048, 2130969055, 2130969870
  };
  
  public static final int[] attrs80 = {
    2130969654, 2130969655
  };
  
  public static final int[] attrs81 = {
    2130968993, 2130968995, 2130968996, 2130968998, 2130969241
  };
  
  public static final int[] attrs82 = {
    2130968717, 2130969870
  };
  
  public static final int[] attrs83 = {
    2130969591, 2130969599
  };
  
  public static final int[] attrs84 = {
    2130969787, 2130969788, 2130969789, 2130969839, 2130969840, 2130969841
  };
  
  /**
   * Three ids. Positions 1 and 2 equal those of attrs86, and position 0 differs.
   */
  public static final int[] attrs85 = {
    16843958, 16844159, 2130969312
  };
  
  public static final int[] attrs86 = {
    16842804, 16844159, 2130969312
  };
  
  public static final int[] attrs87 = {
    2130968820, 2130969234
  };
  
  public static final int[] attrs88 = {
    2130969331, 2130969333, 2130969480, 2130969672, 2130969807
  };
  
  public static final int[] attrs89 = {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };
  
  /**
   * Holds 23 ids: thirteen below 16843400, then ten in the higher range.
   */
  public static final int[] attrs90 = {
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968626, 2130968893, 2130969180, 2130969181, 2130969489, 2130969606, 2130969829
  };
  
  public static final int[] attrs91 = {
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969549, 2130969665
  };
  
  public static final int[] attrs92 = {
    2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423
  };
  
  public static final int[] attrs93 = {
    2130968631, 2130969003, 2130969470, 2130969472, 2130969516, 2130969847
  };
  
  public static final int[] attrs94 = {
    2130969491, 2130969494
  };
  
  public static final int[] attrs95 = {
    2130968634, 2130968946, 2130969243, 2130969439, 2130969471, 2130969610
  };
  
  public static final int[] attrs96 = {
    2130968969, 2130969244
  };
  
  public static final int[] attrs97 = {
    2130969729, 2130969730, 2130969731
  };
  
  public static final int[] attrs98 = {
    16843093, 16843097, 16843173, 2130969334, 2130969591
  };
  
  public static final int[] attrs99 = {
    2130968658, 2130969025, 2130969203, 2130969204, 2130969209, 2130969210, 2130969214, 2130969215, 2130969216, 2130969228, 2130969229, 2130969230, 2130969239, 2130969409
  };
  
  public static final int[] attrs100 = {
    2130969153, 2130969212, 2130969411, 2130969501, 2130969507
  };
  
  /**
   * Holds 35 ids. 2130969591 and 2130969599 sit at positions 28 and 29, and the array ends with
   * 2130969830.
   */
  public static final int[] attrs101 = {
    16842931, 16842964, 16842973, 16843039, 2130968685, 2130968995, 2130968996, 2130969014, 2130969025, 2130969153, 2130969204, 2130969206, 2130969208, 2130969209, 2130969210, 2130969211, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969227, 2130969230, 2130969231, 2130969409, 2130969591, 2130969599, 2130969666, 2130969667, 2130969668, 2130969669, 2130969830
  };
  
  public static final int[] attrs102 = {
    2130968817, 2130969728
  };
  
  public static final int[] attrs103 = {
    2130969000, 2130969001, 2130969002, 2130969311, 2130969383, 2130969390, 2130969476, 2130969485, 2130969495, 2130969831, 2130969832, 2130969833
  };
  
  public static final int[] attrs104 = {
    16843126, 16843465, 2130969498
  };
  
  public static final int[] attrs105 = {
    2130969650
  };
  
  public static final int[] attrs106 = {
    16842972, 16843551, 2130969282, 2130969471, 2130969876
  };
  
  /**
   * A single id, also present at attrs33[1].
   */
  public static final int[] attrs107 = {
    2130969366
  };
  
  public static final int[] attrs108 = {
    2130969415, 2130969872
  };
  
  public static final int[] attrs109 = {
    2130969500, 2130969506
  };
  
  public static final int[] attrs110 = {
    16842948, 16842987, 16842993, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969245, 2130969568, 2130969630, 2130969641
  };
  
  public static final int[] attrs111 = {
    2130969196
  };
  
  public static final int[] attrs112 = {
    2130968677
  };
  
  public static final int[] attrs113 = {
    16842804, 16843087, 16843088, 2130968970, 2130968972, 2130969025, 2130969143, 2130969161, 2130969480, 2130969663, 2130969664, 2130969805
  };
  
  public static final int[] attrs114 = {
    16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968629, 2130968630, 2130968642, 2130968822, 2130968885, 2130968971, 2130969149, 2130969153, 2130969161, 2130969182, 2130969242, 2130969554, 2130969555, 2130969577, 2130969578, 2130969579, 2130969670, 2130969679, 2130969869, 2130969877
  };
  
  /**
   * Ten ids in ascending order, with 2130968917 not among them. That gap is why position 5 holds
   * 2130968918.
   */
  public static final int[] attrs115 = {
    2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922
  };
  
  public static final int[] attrs116 = {
    2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130969591, 2130969599, 2130969663, 2130969664
  };
  
  public static final int[] attrs117 = {
    16843039, 16843040, 16843840, 2130968658, 2130968672, 2130968911, 2130969591, 2130969599
  };
  
  public static final int[] attrs118 = {
    16842766, 16842788, 16843078, 16843486, 16843487, 2130969150, 2130969151, 2130969237, 2130969238, 2130969416, 2130969785, 2130969786, 2130969790, 2130969791, 2130969792, 2130969796, 2130969797, 2130969798, 2130969802, 2130969835, 2130969836, 2130969837, 2130969842
  };
  
  public static final int[] attrs119 = {
    2130969627, 2130969628, 2130969629
  };
  
  public static final int[] attrs120 = {
    16843039, 2130968610, 2130968632, 2130968655, 2130968658, 2130968659, 2130969025, 2130969384, 2130969591, 2130969599
  };
  
  public static final int[] attrs121 = {
    16842930, 16843126, 16843131, 16843362, 2130969532
  };
  
  public static final int[] attrs122 = {
    16842960, 2130968891
  };
  
  /**
   * The same six values as attrs8, held in a separate array object.
   */
  public static final int[] attrs123 = {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  
  public static final int[] attrs124 = {
    16843161
  };
  
  public static final int[] attrs125 = {
    2130968973
  };
  
  public static final int[] attrs126 = {
    16843044, 16843045, 16843074, 2130969612, 2130969639, 2130969684, 2130969685, 2130969689, 2130969793, 2130969794, 2130969795, 2130969834, 2130969844, 2130969845
  };
  
  public static final int[] attrs127 = {
    2130969870
  };
  
  public static final int[] attrs128 = {
    16842754, 16842994, 16843087
  };
  
  public static final int[] attrs129 = {
    2130969692, 2130969694, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969721, 2130969722, 2130969724, 2130969726, 2130969727
  };
  
  /**
   * Holds 16 ids. Its last four match the last four of attrs18.
   */
  public static final int[] attrs130 = {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969131, 2130969140, 2130969732, 2130969781
  };
  
  public static final int[] attrs131 = {
    2130969776
  };
  
  /**
   * Holds 72 ids, so valid positions run from 0 to 71. Positions 60 and 61 hold 2130969591 and
   * 2130969599.
   */
  public static final int[] attrs132 = {
    16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969056, 2130969057, 2130969060, 2130969155, 2130969156, 2130969157, 2130969158, 2130969164, 2130969165, 2130969166, 2130969167, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969526, 2130969527, 2130969528, 2130969546, 2130969547, 2130969548, 2130969591, 2130969599, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969676, 2130969677, 2130969678
  };
  
  public static final int[] attrs133 = {
    16842804, 2130969043, 2130969044
  };
  
  /**
   * Positions 5 to 10 hold 2130968894 to 2130968899, the same run found at positions 3 to 8 of
   * attrs1.
   */
  public static final int[] attrs134 = {
    16842927, 16843072, 2130968708, 2130968830, 2130968831, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130969330, 2130969332, 2130969385, 2130969409, 2130969478, 2130969479, 2130969532, 2130969671, 2130969673, 2130969674, 2130969806, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969817, 2130969818
  };
  
  public static final int[] attrs135 = {
    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968658
  };
  
  /**
   * Eleven ids, equal to positions 1 to 11 of attrs61. That is, attrs61 without its first id,
   * 16843551.
   */
  public static final int[] attrs136 = {
    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840
  };
  
  public static final int[] attrs137 = {
    16842960, 2130968648, 2130968888, 2130968889, 2130969019, 2130969244, 2130969468, 2130969516, 2130969642, 2130969846, 2130969848
  };
  
  public static final int[] attrs138 = {
    2130968891, 2130969563, 2130969564, 2130969565, 2130969566
  };
  
  public static final int[] attrs139 = {
    16842752, 16842970, 2130969502, 2130969505, 2130969783
  };
  
  public static final int[] attrs140 = {
    16842964, 2130968658, 2130968659
  };
  
  /**
   * Holds only 16842948, which is also the first id of attrs38, attrs39, attrs41, attrs66 and
   * attrs110.
   */
  public static final int[] attrs141 = {
    16842948
  };
  
  /**
   * Three ids. 16842960 also opens attrs122 and attrs137, and 16842994 is also attrs128[1].
   */
  public static final int[] attrs142 = {
    16842960, 16842994, 16842995
  };
}
