/*
 * Stand-in code: the ISO 8583 field codec of the stand-in payment switch (PaymentSwitch), which stands in for the
 * PSP switches the app talks to. Written from the packing rules the app uses (BCD n fields padded left, LL/LLL BCD
 * lengths, z track 2 in BCD counted in digits, ASCII an/ans, b fields as raw bytes, 2-byte BCD MTI, 8-byte primary
 * bitmap and a secondary one for fields 65-128). It uses none of the app's classes.
 */
package standin.payswitch;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/** Field layouts of one dialect; packs and unpacks messages (MTI + bitmap + fields, no header). */
public final class IsoCodec {

    /** n and z: BCD digits; ans: text bytes; b: raw bytes. */
    public enum Kind { N, Z, ANS, B }

    /** A field's layout: kind, fixed length or LL/LLL prefix, length in digits (n, z) or bytes (ans, b). */
    public static final class Spec {
        final Kind kind;
        final int prefix;
        final int length;
        final boolean padRight;

        Spec(Kind kind, int prefix, int length, boolean padRight) {
            this.kind = kind;
            this.prefix = prefix;
            this.length = length;
            this.padRight = padRight;
        }
    }

    /** One message: MTI and field contents (digits for n/z, the bytes themselves for ans/b). */
    public static final class Message {
        public String mti;
        public final TreeMap<Integer, byte[]> fields = new TreeMap<>();

        public Message(String mti) {
            this.mti = mti;
        }

        public boolean has(int field) {
            return fields.containsKey(field);
        }

        public String text(int field) {
            byte[] v = fields.get(field);
            return v == null ? null : new String(v, StandardCharsets.ISO_8859_1);
        }

        public Message set(int field, String value) {
            fields.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
            return this;
        }

        public Message set(int field, byte[] value) {
            fields.put(field, value);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("MTI=").append(mti);
            for (Map.Entry<Integer, byte[]> e : fields.entrySet()) {
                sb.append(" F").append(e.getKey()).append('=').append(printable(e.getValue()));
            }
            return sb.toString();
        }

        private static String printable(byte[] v) {
            for (byte b : v) {
                if ((b < 0x20 && b != 0x0a) || b > 0x7e) return "0x" + hex(v);
            }
            return new String(v, StandardCharsets.ISO_8859_1);
        }
    }

    private final Spec[] specs = new Spec[129];

    private IsoCodec() {
    }

    /** ISO 8583:1987 layouts of the fields the app sends and reads. */
    public static IsoCodec iso1987() {
        IsoCodec c = new IsoCodec();
        c.n(2, 2, 19).n(3, 0, 6).n(4, 0, 12).n(7, 0, 10).n(11, 0, 6).n(12, 0, 6).n(13, 0, 4).n(14, 0, 4)
                .n(22, 0, 3).n(24, 0, 3).n(25, 0, 2).n(32, 2, 11)
                .spec(35, Kind.Z, 2, 37, true)
                .s(37, 0, 12).s(38, 0, 6).s(39, 0, 2).s(41, 0, 8).s(42, 0, 15)
                .s(46, 3, 999).b(48, 3, 999).n(49, 0, 3).b(52, 0, 8).s(54, 3, 999).b(55, 3, 999)
                .b(59, 3, 999).b(60, 3, 999).b(61, 3, 999).b(62, 3, 999).b(63, 3, 999).b(64, 0, 8)
                .n(90, 0, 42).s(95, 0, 42).b(128, 0, 8);
        return c;
    }

    public IsoCodec spec(int field, Kind kind, int prefix, int length, boolean padRight) {
        specs[field] = new Spec(kind, prefix, length, padRight);
        return this;
    }

    private IsoCodec n(int f, int prefix, int len) {
        return spec(f, Kind.N, prefix, len, false);
    }

    private IsoCodec s(int f, int prefix, int len) {
        return spec(f, Kind.ANS, prefix, len, false);
    }

    private IsoCodec b(int f, int prefix, int len) {
        return spec(f, Kind.B, prefix, len, false);
    }

    public Message unpack(byte[] data, int offset) {
        int[] pos = {offset};
        Message m = new Message(bcdToDigits(take(data, pos, 2), 4, false));
        byte[] bitmap = take(data, pos, 8);
        if ((bitmap[0] & 0x80) != 0) {
            byte[] both = new byte[16];
            System.arraycopy(bitmap, 0, both, 0, 8);
            System.arraycopy(take(data, pos, 8), 0, both, 8, 8);
            bitmap = both;
        }
        for (int f = 2; f <= bitmap.length * 8; f++) {
            if ((bitmap[(f - 1) / 8] & (0x80 >> ((f - 1) % 8))) == 0) continue;
            Spec sp = specs[f];
            if (sp == null) throw new IllegalArgumentException("field " + f + " has no layout");
            int len = sp.length;
            if (sp.prefix > 0) {
                len = Integer.parseInt(bcdToDigits(take(data, pos, (sp.prefix + 1) / 2), sp.prefix + (sp.prefix % 2), false));
            }
            if (sp.kind == Kind.N || sp.kind == Kind.Z) {
                m.set(f, bcdToDigits(take(data, pos, (len + 1) / 2), len, sp.padRight));
            } else {
                m.set(f, take(data, pos, len));
            }
        }
        return m;
    }

    public byte[] pack(Message m) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(digitsToBcd(m.mti, false));
        boolean secondary = m.fields.lastKey() > 64;
        byte[] bitmap = new byte[secondary ? 16 : 8];
        if (secondary) bitmap[0] |= (byte) 0x80;
        for (int f : m.fields.keySet()) bitmap[(f - 1) / 8] |= (byte) (0x80 >> ((f - 1) % 8));
        out.writeBytes(bitmap);
        for (Map.Entry<Integer, byte[]> e : m.fields.entrySet()) {
            Spec sp = specs[e.getKey()];
            if (sp == null) throw new IllegalArgumentException("field " + e.getKey() + " has no layout");
            byte[] v = e.getValue();
            boolean digits = sp.kind == Kind.N || sp.kind == Kind.Z;
            String text = new String(v, StandardCharsets.ISO_8859_1);
            if (sp.prefix > 0) {
                String len = String.valueOf(v.length);
                while (len.length() < sp.prefix + (sp.prefix % 2)) len = "0" + len;
                out.writeBytes(digitsToBcd(len, false));
                out.writeBytes(digits ? digitsToBcd(text, sp.padRight) : v);
            } else if (digits) {
                while (text.length() < sp.length) text = "0" + text;
                out.writeBytes(digitsToBcd(text.substring(text.length() - sp.length), false));
            } else {
                byte[] fixed = new byte[sp.length];
                java.util.Arrays.fill(fixed, sp.kind == Kind.B ? 0 : (byte) ' ');
                System.arraycopy(v, 0, fixed, 0, Math.min(v.length, sp.length));
                out.writeBytes(fixed);
            }
        }
        return out.toByteArray();
    }

    private static byte[] take(byte[] data, int[] pos, int n) {
        if (pos[0] + n > data.length) throw new IllegalArgumentException("message ends inside a field");
        byte[] r = java.util.Arrays.copyOfRange(data, pos[0], pos[0] + n);
        pos[0] += n;
        return r;
    }

    /** Digits (0-9, D for the track 2 separator) to BCD; an odd count gets a 0 nibble left, or F right. */
    static byte[] digitsToBcd(String digits, boolean padRight) {
        String d = digits.replace('=', 'D');
        if (d.length() % 2 == 1) d = padRight ? d + "F" : "0" + d;
        byte[] r = new byte[d.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) ((Character.digit(d.charAt(2 * i), 16) << 4) | Character.digit(d.charAt(2 * i + 1), 16));
        }
        return r;
    }

    static String bcdToDigits(byte[] bcd, int count, boolean padRight) {
        String all = hex(bcd);
        return padRight ? all.substring(0, count) : all.substring(all.length() - count);
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xff));
        return sb.toString();
    }

    public static byte[] unhex(String s) {
        byte[] r = new byte[s.length() / 2];
        for (int i = 0; i < r.length; i++) r[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return r;
    }
}
