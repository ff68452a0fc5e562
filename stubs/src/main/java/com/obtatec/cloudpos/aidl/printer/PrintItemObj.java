/*
 * Stands in for the POS device vendor's parcelable com.obtatec.cloudpos.aidl.printer.PrintItemObj
 * (one line of a text print job, AidlPrinter.printText): the project only names the type.
 */
package com.obtatec.cloudpos.aidl.printer;

public class PrintItemObj {
}
