/*
 * Stands in for the POS device vendor's enum com.obtatec.cloudpos.aidl.printer.Align
 * (horizontal placement of a printed unit): the values the project reads.
 */
package com.obtatec.cloudpos.aidl.printer;

public enum Align {
    LEFT, CENTER, RIGHT
}
