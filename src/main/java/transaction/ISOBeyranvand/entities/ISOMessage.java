package transaction.ISOBeyranvand.entities;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import transaction.ISOBeyranvand.enums.FIELDS;
import transaction.ISOBeyranvand.exceptions.ISOException;

/**
 * A packed or unpacked message: the MTI, each field's raw value (without its length prefix) and the
 * body, MTI + bitmap + fields, without the 5-byte header.
 */
public class ISOMessage {

    private final String mti;
    private final SortedMap<Integer, byte[]> fields;
    private final byte[] body;

    public ISOMessage(String mti, SortedMap<Integer, byte[]> fields, byte[] body) {
        this.mti = mti;
        this.fields = new TreeMap<>(fields);
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    /** The raw bytes of the field; throws if the message has no such field. */
    public byte[] getField(FIELDS field) throws ISOException {
        byte[] value = fields.get(field.getNo());
        if (value == null) throw new ISOException("Field " + field.getNo() + " is not in the message");
        return value;
    }

    /** The raw bytes of the field as hex: digits for BCD fields, the hex of the text for an/ans. */
    public String getStringField(FIELDS field) throws ISOException {
        return hex(getField(field));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MTI=").append(mti);
        for (Map.Entry<Integer, byte[]> e : fields.entrySet()) {
            sb.append(" F").append(e.getKey()).append('=').append(hex(e.getValue()));
        }
        return sb.toString();
    }
}
