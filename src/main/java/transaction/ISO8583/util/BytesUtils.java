package transaction.ISO8583.util;

import java.nio.charset.StandardCharsets;

/**
 * Hex, BCD and ASCII conversions used by the ISO 8583 messages and the device calls. Hex output
 * is in upper case.
 */
public class BytesUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Upper-case hex of the bytes; null gives "". */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "";
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /** "0A1b" gives {0x0A, 0x1B}; an odd length or a non-hex character throws. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex.length() % 2 != 0) throw new IllegalArgumentException("Odd hex length: " + hex.length());
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("Not hex: " + hex);
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return hexStringToBytes(hex);
    }

    /**
     * A DESede key from its hex: a double-length key (16 bytes, K1 K2) becomes the 24 bytes K1 K2 K1
     * that DESede takes; other lengths stay as they are.
     */
    public static byte[] hexStringToDecryptBytes(String hex) {
        byte[] key = hexStringToBytes(hex);
        if (key.length != 16) return key;
        byte[] out = new byte[24];
        System.arraycopy(key, 0, out, 0, 16);
        System.arraycopy(key, 0, out, 16, 8);
        return out;
    }

    /**
     * Packs len characters of ascii from offset, two per byte ("0113" gives {0x01, 0x13}; hex
     * letters give their nibble). An odd count gets a 0 nibble: in front when rightAlign, else at the end.
     */
    public static byte[] fromASCIIToBCD(String ascii, int offset, int len, boolean rightAlign) {
        String digits = ascii.substring(offset, offset + len);
        if (len % 2 != 0) digits = rightAlign ? "0" + digits : digits + "0";
        return hexStringToBytes(digits);
    }

    /** The BCD bytes as their digits ({0x12, 0x3F} gives "123F"). */
    public static String bcd2str(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /** Hex of the text's bytes: "AB" gives "4142". */
    public static String toHexString(String text) {
        return bytesToHex(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The text whose bytes the hex gives: "4142" gives "AB". */
    public static String hexToString(String hex) {
        return new String(hexStringToBytes(hex), StandardCharsets.UTF_8);
    }

    /** The first two bytes as a big-endian short. */
    public static short getShort(byte[] bytes) {
        return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
    }
}
