/*
 * Holds four integer settings for a field, with no logic beyond toString.
 */
package transaction.ISO8583.util;

class ISOFormat {
    int maxLen;
    int type;
    int lengthType;
    int option;

    public ISOFormat() {
    }

    @Override
    public String toString() {
        return "ISOFormat{maxLen=" + this.maxLen + ", type=" + this.type + ", lengthType=" + this.lengthType + ", option=" + this.option + '}';
    }
}
