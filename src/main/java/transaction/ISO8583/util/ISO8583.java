package transaction.ISO8583.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * ISO 8583 packer whose field formats come from an XML asset (cpus8583.xml): one
 * {@code <field id maxLen type lengthType option/>} per field. Field 0 is the MTI; field 1 (the
 * secondary bitmap) is set by pack() whenever a field above 64 is present.
 * <ul>
 * <li>type 0: BCD digits ('=' of track 2 packs as D); option 0 pads an odd count with a leading
 * 0, option 1 with a trailing F. A length prefix counts digits.</li>
 * <li>type 1: ASCII text; a fixed field is padded with spaces on the right.</li>
 * <li>type 2: bytes, given and read as hex; maxLen counts bytes, a fixed field is padded with zero bytes.</li>
 * </ul>
 * lengthType 0 is fixed, 2 is LL and 3 is LLL, the length in BCD (1 or 2 bytes).
 */
public class ISO8583 {

    static final int TYPE_BCD = 0;
    static final int TYPE_ASCII = 1;
    static final int TYPE_BINARY = 2;

    private final Context context;
    private final ISOFormat[] formats = new ISOFormat[129];
    private final ISOField[] fields = new ISOField[129];

    public ISO8583(Context context) {
        this.context = context;
    }

    /** Reads the field formats from the named asset. */
    public void loadXmlFile(String fileName) {
        XmlNode root = new XmlNode();
        try {
            InputStream is = context.getAssets().open(fileName);
            root.decodeXml(is);
        } catch (Exception e) {
            throw new IllegalStateException("Can't read " + fileName, e);
        }
        for (XmlNode node : root.getChildren("field")) {
            ISOFormat format = new ISOFormat();
            format.maxLen = Integer.parseInt(node.attrs.get("maxLen"));
            format.type = Integer.parseInt(node.attrs.get("type"));
            format.lengthType = Integer.parseInt(node.attrs.get("lengthType"));
            format.option = Integer.parseInt(node.attrs.get("option"));
            formats[Integer.parseInt(node.attrs.get("id"))] = format;
        }
    }

    /** Clears every field. */
    public void initPack() {
        for (int i = 0; i < fields.length; i++) fields[i] = new ISOField();
    }

    public void setField(int id, String data) {
        if (formats[id] == null) throw new IllegalArgumentException("Field " + id + " has no format");
        fields[id].bIsExist = true;
        fields[id].sData = data;
    }

    /** The field's value (digits, text or hex by its type), or null when absent. */
    public String getField(int id) {
        return fields[id] != null && fields[id].bIsExist ? fields[id].sData : null;
    }

    /** MTI, bitmap(s) and fields, as upper-case hex. */
    public String pack() {
        boolean secondary = false;
        for (int i = 65; i <= 128; i++) secondary |= fields[i].bIsExist;
        byte[] bitmap = new byte[secondary ? 16 : 8];
        if (secondary) bitmap[0] |= (byte) 0x80;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, encode(0, fields[0].sData));
        for (int i = 2; i <= 128; i++) {
            if (fields[i].bIsExist) bitmap[(i - 1) / 8] |= (byte) (0x80 >>> ((i - 1) % 8));
        }
        write(out, bitmap);
        for (int i = 2; i <= 128; i++) {
            if (fields[i].bIsExist) write(out, encode(i, fields[i].sData));
        }
        return BytesUtils.bytesToHex(out.toByteArray());
    }

    /** Reads a message that starts with the MTI (any header already dropped). */
    public void unpack(byte[] message) {
        initPack();
        int[] pos = {0};
        fields[0].bIsExist = true;
        fields[0].sData = decode(0, message, pos);
        byte[] bitmap = take(message, pos, 8);
        if ((bitmap[0] & 0x80) != 0) {
            byte[] both = new byte[16];
            System.arraycopy(bitmap, 0, both, 0, 8);
            System.arraycopy(take(message, pos, 8), 0, both, 8, 8);
            bitmap = both;
        }
        for (int i = 2; i <= bitmap.length * 8; i++) {
            if ((bitmap[(i - 1) / 8] & (0x80 >>> ((i - 1) % 8))) == 0) continue;
            if (formats[i] == null) throw new IllegalStateException("Field " + i + " has no format");
            fields[i].bIsExist = true;
            fields[i].sData = decode(i, message, pos);
        }
    }

    private byte[] encode(int id, String data) {
        ISOFormat f = formats[id];
        byte[] value;
        int count;
        switch (f.type) {
            case TYPE_BCD: {
                String digits = data.replace('=', 'D');
                if (f.lengthType == 0) {
                    if (digits.length() > f.maxLen) digits = digits.substring(digits.length() - f.maxLen);
                    while (digits.length() < f.maxLen) digits = "0" + digits;
                }
                count = digits.length();
                if (digits.length() % 2 != 0) digits = f.option == 1 ? digits + "F" : "0" + digits;
                value = BytesUtils.hexStringToBytes(digits);
                break;
            }
            case TYPE_BINARY: {
                value = BytesUtils.hexStringToBytes(data.length() % 2 != 0 ? "0" + data : data);
                if (f.lengthType == 0) value = java.util.Arrays.copyOf(value, f.maxLen);
                count = value.length;
                break;
            }
            default: {
                String text = data;
                if (f.lengthType == 0) {
                    StringBuilder sb = new StringBuilder(text);
                    while (sb.length() < f.maxLen) sb.append(' ');
                    text = sb.substring(0, f.maxLen);
                }
                value = text.getBytes(StandardCharsets.UTF_8);
                count = value.length;
            }
        }
        if (f.lengthType == 0) return value;
        String prefix = String.valueOf(count);
        while (prefix.length() < (f.lengthType == 2 ? 2 : 4)) prefix = "0" + prefix;
        byte[] lengthBytes = BytesUtils.hexStringToBytes(prefix);
        byte[] out = new byte[lengthBytes.length + value.length];
        System.arraycopy(lengthBytes, 0, out, 0, lengthBytes.length);
        System.arraycopy(value, 0, out, lengthBytes.length, value.length);
        return out;
    }

    private String decode(int id, byte[] message, int[] pos) {
        ISOFormat f = formats[id];
        int count = f.maxLen;
        if (f.lengthType != 0) {
            count = Integer.parseInt(BytesUtils.bytesToHex(take(message, pos, f.lengthType == 2 ? 1 : 2)));
        }
        switch (f.type) {
            case TYPE_BCD: {
                String digits = BytesUtils.bytesToHex(take(message, pos, (count + 1) / 2));
                if (digits.length() == count) return digits;
                return f.option == 1 ? digits.substring(0, count) : digits.substring(1);
            }
            case TYPE_BINARY:
                return BytesUtils.bytesToHex(take(message, pos, count));
            default:
                return new String(take(message, pos, count), StandardCharsets.UTF_8);
        }
    }

    private static byte[] take(byte[] message, int[] pos, int n) {
        if (pos[0] + n > message.length) throw new IllegalStateException("Message ends at byte " + message.length);
        byte[] out = java.util.Arrays.copyOfRange(message, pos[0], pos[0] + n);
        pos[0] += n;
        return out;
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
