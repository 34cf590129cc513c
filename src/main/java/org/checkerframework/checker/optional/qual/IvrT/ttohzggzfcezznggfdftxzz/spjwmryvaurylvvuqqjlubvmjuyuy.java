/*
 * Holds three fixed public int constants in a final class, with no methods or mutable state.
 */
package org.checkerframework.checker.optional.qual.IvrT.ttohzggzfcezznggfdftxzz;

public final class spjwmryvaurylvvuqqjlubvmjuyuy {
    public static final int JKGCBLIVRK = 0xfba00150;
    public static final int MZMKMIVUHH = 0xf0064dd8;
    public static final int YYRGSAFHFW = 0xfeedf832;
}
