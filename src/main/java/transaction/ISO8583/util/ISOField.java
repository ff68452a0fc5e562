/*
 * Pairs a string value with a boolean presence flag.
 */
package transaction.ISO8583.util;

class ISOField {
    boolean bIsExist;
    String sData;

    public ISOField() {
    }
}
