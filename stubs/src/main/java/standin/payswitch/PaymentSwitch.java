/*
 * Stand-in for the PSP payment switches (Parsian, Fanava, Sadad, Sepehr, PardakhtNovin) that the app's transaction
 * layer talks ISO 8583 to. It listens on 127.0.0.1 only, reads each request as the app frames it (2-byte big-endian
 * length, 5-byte TPDU, ISO message) and answers MTI+10 with the request's fields, F39 (response code), F37 (a
 * reference number it makes) and the fields each job's reply is read for: keys and terminal ID for configuration,
 * merchant data for logon, F54/F4 balances, bill amounts, charge codes and the reply MAC where the app checks one.
 * Card balances are kept per PAN: purchases, bills and charges debit them, reversals credit them back.
 */
package standin.payswitch;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PaymentSwitch implements Closeable {

    public enum Psp { PARSIAN, FANAVA, SADAD, SEPEHR, PARDAKHT_NOVIN }

    enum Job { CONFIGURATION, LOGON, PURCHASE, BALANCE, BILL, BILL_INQUIRY, TOP_UP, VOUCHER, REVERSE, SETTLEMENT, OTHER }

    /** One request and the reply it got, as the switch saw them. */
    public static final class Exchange {
        public final String job;
        public final IsoCodec.Message request;
        public final IsoCodec.Message reply;

        Exchange(String job, IsoCodec.Message request, IsoCodec.Message reply) {
            this.job = job;
            this.request = request;
            this.reply = reply;
        }

        @Override
        public String toString() {
            return job + "\n  <- " + request + "\n  -> " + reply;
        }
    }

    private static final int MAX_FRAME = 16 * 1024;

    private final Psp psp;
    private final IsoCodec codec;
    private final ServerSocket server;
    private final Thread acceptor;
    private final SecureRandom random = new SecureRandom();
    private final List<Exchange> exchanges = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Long> balances = new HashMap<>();
    private final Map<String, String> refusals = new HashMap<>();
    private final List<String[]> debits = new ArrayList<>();
    private long openingBalance = 50_000_000L;
    private long rrn = 100_000_000_000L + (System.currentTimeMillis() / 1000) % 100_000_000L;
    private String terminalId = "00002348";
    private String merchantId = "000000000002101";
    private String merchantName = "Test Store";
    private String merchantAddress = "Tehran";
    private String merchantTell = "02100000000";
    private String postalCode = "1111111111";
    private byte[] pinKey = new byte[16];
    private byte[] macKey = new byte[16];
    private byte[] dataKey = new byte[16];
    private byte[] masterKey;
    private UnaryOperator<byte[]> mac = this::retailMac;

    /** Listens on 127.0.0.1:port (0 picks a free port) for the given PSP until closed. */
    public PaymentSwitch(Psp psp, int port) throws IOException {
        this.psp = psp;
        this.codec = IsoCodec.iso1987();
        random.nextBytes(pinKey);
        random.nextBytes(macKey);
        random.nextBytes(dataKey);
        server = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        acceptor = new Thread(this::serve, "payment-switch-" + psp);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public IsoCodec codec() {
        return codec;
    }

    /** Requests for this amount (as the app sends it, leading zeros ignored) are refused with this code. */
    public synchronized PaymentSwitch refuse(long amount, String responseCode) {
        refusals.put(String.valueOf(amount), responseCode);
        return this;
    }

    /** Balance every card starts with. */
    public synchronized PaymentSwitch setOpeningBalance(long amount) {
        openingBalance = amount;
        return this;
    }

    public synchronized PaymentSwitch setTerminal(String terminalId, String merchantId) {
        this.terminalId = terminalId;
        this.merchantId = merchantId;
        return this;
    }

    public synchronized PaymentSwitch setMerchant(String name, String address, String tell, String postalCode) {
        this.merchantName = name;
        this.merchantAddress = address;
        this.merchantTell = tell;
        this.postalCode = postalCode;
        return this;
    }

    /** The PIN, MAC and data keys (16 bytes each) it hands out in configuration/logon replies. */
    public synchronized PaymentSwitch setKeys(byte[] pinKey, byte[] macKey, byte[] dataKey) {
        this.pinKey = pinKey.clone();
        this.macKey = macKey.clone();
        this.dataKey = dataKey.clone();
        return this;
    }

    /** The terminal's master key: the keys it hands out then go 3DES-encrypted under it, as a terminal loads them. */
    public synchronized PaymentSwitch setMasterKey(byte[] masterKey) {
        this.masterKey = masterKey.clone();
        return this;
    }

    /** The MAC the terminal computes (8 bytes of the given data); by default ISO 9797-1 alg 3 under the MAC key. */
    public synchronized PaymentSwitch setMac(UnaryOperator<byte[]> mac) {
        this.mac = mac;
        return this;
    }

    public synchronized long balanceOf(String pan) {
        return balances.getOrDefault(pan, openingBalance);
    }

    public List<Exchange> exchanges() {
        synchronized (exchanges) {
            return new ArrayList<>(exchanges);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        try {
            acceptor.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                s.setSoTimeout(30_000);
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                int first = in.readUnsignedByte();
                if (psp == Psp.PARSIAN && first >= 0x20) {
                    parsianConfiguration(first, in, out);
                    continue;
                }
                // one request per connection, as the app sends
                int len = (first << 8) | in.readUnsignedByte();
                if (len < 5 + 2 + 8 || len > MAX_FRAME) continue;
                byte[] frame = new byte[len];
                in.readFully(frame);
                send(out, answer(frame));
            } catch (IOException | RuntimeException e) {
                if (!server.isClosed()) System.err.println("payment switch: " + e);
            }
        }
    }

    private static void send(OutputStream out, byte[] payload) throws IOException {
        out.write(new byte[]{(byte) (payload.length >> 8), (byte) payload.length});
        out.write(payload);
        out.flush();
    }

    /**
     * Parsian's configuration, two exchanges on one connection: the terminal's 200-character record (model 16,
     * serial 16, terminal 8, OS 16, BIOS 16, hardware 128; no length or header) is answered with the name of its
     * configuration file; that reply, sent back as it came (length included), asks for the file, one name=value a line.
     */
    private void parsianConfiguration(int first, DataInputStream in, OutputStream out) throws IOException {
        byte[] record = new byte[200];
        record[0] = (byte) first;
        in.readFully(record, 1, record.length - 1);
        String serial = new String(record, 16, 16, StandardCharsets.UTF_8).trim();
        byte[] fileInfo = ("config/" + serial + ".cfg").getBytes(StandardCharsets.UTF_8);
        send(out, fileInfo);
        int len = in.readUnsignedShort();
        if (len > MAX_FRAME) return;
        byte[] asked = new byte[len];
        in.readFully(asked);
        String file;
        synchronized (this) {
            if (!java.util.Arrays.equals(asked, fileInfo)) return;
            file = "merchantID=" + merchantId + "\nposID=" + terminalId + "\nmerchantName=" + merchantName
                    + "\nmerchantAddress=" + merchantAddress + "\nmerchantTell=" + merchantTell
                    + "\nserverIP=127.0.0.1\nserverPort=" + getPort() + "\npostalCode=" + postalCode + "\n";
            IsoCodec.Message req = new IsoCodec.Message("record").set(1, record);
            IsoCodec.Message rep = new IsoCodec.Message("file").set(1, file);
            exchanges.add(new Exchange(psp + " " + Job.CONFIGURATION, req, rep));
        }
        send(out, file.getBytes(StandardCharsets.UTF_8));
    }

    /** TPDU + ISO request in, reply payload (without its length) out. */
    synchronized byte[] answer(byte[] frame) {
        IsoCodec.Message req = codec.unpack(frame, 5);
        String pc = req.has(3) ? req.text(3) : "";
        Job job = jobOf(req.mti, pc, req.has(37));
        IsoCodec.Message rep = new IsoCodec.Message(String.format("%04d", Integer.parseInt(req.mti) + 10));
        req.fields.forEach((f, v) -> {
            if (f != 35 && f != 52 && f != 55 && f != 64 && f != 128) rep.set(f, v);
        });
        String code = respond(job, req, rep);
        rep.set(39, code);
        // a settlement or reversal keeps the original's reference number; other replies get a new one
        String original = req.text(37);
        boolean keep = (job == Job.SETTLEMENT || job == Job.REVERSE) && original != null && !original.matches("0*");
        if (!keep) rep.set(37, String.valueOf(++rrn));
        boolean macked = psp == Psp.PARDAKHT_NOVIN ? job != Job.CONFIGURATION && job != Job.LOGON
                : psp == Psp.FANAVA && job == Job.LOGON;
        if (macked) rep.set(64, new byte[8]);
        byte[] iso = codec.pack(rep);
        if (macked) {
            byte[] m = mac.apply(java.util.Arrays.copyOf(iso, iso.length - 8));
            byte[] ascii = IsoCodec.hex(m).substring(0, 8).getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(ascii, 0, iso, iso.length - 8, 8);
            rep.set(64, ascii);
        }
        exchanges.add(new Exchange(psp + " " + job, req, rep));
        // reply TPDU: destination and source swapped; Sadad's reply keeps 3 bytes before the MTI, the app adds 60 80
        byte[] tpdu = {frame[0], frame[3], frame[4], frame[1], frame[2]};
        int head = psp == Psp.SADAD ? 3 : 5;
        byte[] payload = new byte[head + iso.length];
        System.arraycopy(tpdu, 5 - head, payload, 0, head);
        System.arraycopy(iso, 0, payload, head, iso.length);
        return payload;
    }

    private Job jobOf(String mti, String pc, boolean hasRrn) {
        String kind = pc.length() >= 2 ? pc.substring(0, 2) : "";
        switch (mti) {
            case "0800":
                if (psp == Psp.SADAD) return kind.equals("93") ? Job.CONFIGURATION : Job.LOGON;
                if (psp == Psp.SEPEHR) return kind.equals("95") ? Job.CONFIGURATION : Job.LOGON;
                if (psp == Psp.PARSIAN) return Job.LOGON;
                return Job.CONFIGURATION;
            case "0100":
                if (kind.equals("93")) return Job.LOGON;
                if (kind.equals("31")) return Job.BALANCE;
                if (kind.equals("19")) return Job.BILL_INQUIRY;
                return Job.OTHER;
            case "0200":
                switch (kind) {
                    case "00": return Job.PURCHASE;
                    case "31": return Job.BALANCE;
                    case "17": return Job.BILL;
                    case "22": case "23": return Job.TOP_UP;
                    case "18": return psp == Psp.SEPEHR ? Job.TOP_UP : Job.VOUCHER;
                    case "15": case "19": return Job.VOUCHER;
                    default: return Job.OTHER;
                }
            case "0400":
            case "0420":
                return Job.REVERSE;
            case "0220":
                // Sadad and Sepehr send reversals as 0220 too, without the original's F37
                return (psp == Psp.SADAD || psp == Psp.SEPEHR) && !hasRrn ? Job.REVERSE : Job.SETTLEMENT;
            default:
                return Job.OTHER;
        }
    }

    /** Fills the job's fields into the reply and gives the response code. */
    private String respond(Job job, IsoCodec.Message req, IsoCodec.Message rep) {
        String pan = panOf(req);
        long amount = req.has(4) ? Long.parseLong(req.text(4)) : 0;
        String refusal = req.has(4) ? refusals.get(String.valueOf(amount)) : null;
        if (refusal != null && job != Job.REVERSE && job != Job.SETTLEMENT) return refusal;
        switch (job) {
            case CONFIGURATION:
                configuration(rep);
                return "00";
            case LOGON:
                logon(req, rep);
                return "00";
            case BALANCE:
                long balance = balanceOf(pan);
                rep.set(54, additionalAmounts(balance));
                if (psp == Psp.SADAD || psp == Psp.SEPEHR) rep.set(4, String.format("%012d", balance));
                return "00";
            case BILL_INQUIRY:
                Map<String, String> tags = ltv(req.fields.get(48));
                String payment = tags.getOrDefault("07", "");
                if (payment.length() <= 5) return "12";
                rep.set(4, String.format("%012d", Long.parseLong(payment.substring(0, payment.length() - 5)) * 1000));
                return "00";
            case PURCHASE:
            case BILL:
            case TOP_UP:
            case VOUCHER:
                if (pan == null) return "14";
                if (amount > balanceOf(pan)) return "51";
                balances.put(pan, balanceOf(pan) - amount);
                debits.add(new String[]{req.has(11) ? req.text(11) : "", String.valueOf(amount), pan});
                rep.set(54, additionalAmounts(balanceOf(pan)));
                if (job == Job.VOUCHER) voucher(rep);
                return "00";
            case REVERSE:
                reverse(req, pan, amount);
                return "00";
            default:
                return "00";
        }
    }

    private void configuration(IsoCodec.Message rep) {
        switch (psp) {
            case FANAVA:
            case PARDAKHT_NOVIN:
                rep.set(41, terminalId);
                rep.set(62, concat(wrap(pinKey), wrap(macKey), wrap(dataKey)));
                break;
            case SADAD:
                rep.set(63, "00000000" + terminalId + merchantId);
                break;
            case SEPEHR:
                String f62 = "TERM" + tagged(terminalId) + "MERC" + tagged(merchantId) + "NAME" + tagged(merchantName)
                        + "TELE" + tagged(merchantTell) + "END";
                rep.set(62, f62.getBytes(Charset.forName("windows-1256")));
                break;
            default:
                break;
        }
    }

    private void logon(IsoCodec.Message req, IsoCodec.Message rep) {
        switch (psp) {
            case FANAVA:
                rep.set(42, merchantId);
                rep.set(48, concat(ltvTag("31", merchantName), ltvTag("32", merchantAddress),
                        ltvTag("34", merchantTell), ltvTag("35", postalCode)));
                break;
            case PARDAKHT_NOVIN:
                rep.set(42, merchantId);
                rep.set(48, concat(ltvTag("01", merchantName), ltvTag("02", merchantAddress), ltvTag("03", postalCode),
                        ltvTag("04", merchantTell), ltvTag("05", "store")));
                break;
            case SADAD:
                rep.set(48, "00" + IsoCodec.hex(wrap(pinKey)) + IsoCodec.hex(wrap(macKey)) + IsoCodec.hex(wrap(dataKey)));
                String stan = req.has(11) ? req.text(11) : "000000";
                rep.set(63, "01016" + String.format("%03d", stan.length()) + stan);
                break;
            case SEPEHR:
                rep.set(62, concat(java.util.Arrays.copyOf(pinKey, 8), java.util.Arrays.copyOf(macKey, 8), dataKey));
                break;
            default:
                break;
        }
    }

    /** A new charge voucher: its serial in clear, its code as each PSP's app decrypts it (under the data key). */
    private void voucher(IsoCodec.Message rep) {
        String serial = digits(12);
        String code = digits(16);
        switch (psp) {
            case PARSIAN:
                rep.set(48, String.format("%-20s%-20s", serial, code));
                break;
            case FANAVA:
            case PARDAKHT_NOVIN:
                rep.set(48, concat(ltvTag("40", serial),
                        ltvTag("41", IsoCodec.hex(tdes(dataKey, code.getBytes(StandardCharsets.US_ASCII))))));
                break;
            case SADAD:
                rep.set(62, "00" + String.format("%02d%02d", serial.length(), code.length()) + serial
                        + IsoCodec.hex(tdes(dataKey, IsoCodec.unhex(code))));
                break;
            case SEPEHR:
                String plain = serial + "F" + code;
                while (plain.length() % 16 != 0) plain += "F";
                rep.set(63, "00000000" + IsoCodec.hex(tdes(dataKey, IsoCodec.unhex(plain))));
                break;
            default:
                break;
        }
    }

    /** Credits back the debit the reversal names: by STAN, else the card's last debit of that amount. */
    private void reverse(IsoCodec.Message req, String pan, long amount) {
        String stan = req.has(11) ? req.text(11) : "";
        for (int i = debits.size() - 1; i >= 0; i--) {
            String[] d = debits.get(i);
            if (d[0].equals(stan) || (d[2].equals(pan) && Long.parseLong(d[1]) == amount)) {
                debits.remove(i);
                balances.put(d[2], balanceOf(d[2]) + Long.parseLong(d[1]));
                return;
            }
        }
    }

    private static String panOf(IsoCodec.Message req) {
        if (req.has(2)) return req.text(2);
        if (!req.has(35)) return null;
        String track2 = req.text(35);
        int sep = track2.indexOf('D');
        if (sep < 0) sep = track2.indexOf('=');
        return sep < 0 ? track2 : track2.substring(0, sep);
    }

    /** F54 as ISO 8583 additional amounts: ledger and available balance, account 00, IRR, credit. */
    private static String additionalAmounts(long balance) {
        return String.format("0001364C%012d0002364C%012d", balance, balance);
    }

    /** Length (value bytes + 1, two decimal digits), tag, value: the app's LTV, as bytes. */
    private static byte[] ltvTag(String tag, String value) {
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        return IsoCodec.unhex(String.format("%02d", v.length + 1) + tag + IsoCodec.hex(v));
    }

    /** Reads the app's LTV entries (F48 of a request): tag to text value. */
    private static Map<String, String> ltv(byte[] field) {
        Map<String, String> tags = new LinkedHashMap<>();
        if (field == null) return tags;
        String hex = IsoCodec.hex(field);
        int i = 0;
        while (i + 4 <= hex.length()) {
            int len = Integer.parseInt(hex.substring(i, i + 2));
            int end = Math.min(hex.length(), i + 2 + len * 2);
            tags.put(hex.substring(i + 2, i + 4),
                    new String(IsoCodec.unhex(hex.substring(i + 4, end)), StandardCharsets.UTF_8));
            i = end;
        }
        return tags;
    }

    private static String tagged(String value) {
        return String.format("%02d", value.length()) + value;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] r = new byte[n];
        int i = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, r, i, p.length);
            i += p.length;
        }
        return r;
    }

    /** A key as it goes on the wire: encrypted under the master key (3DES ECB) when one is set. */
    private byte[] wrap(byte[] key) {
        return masterKey == null ? key : tdes(masterKey, key);
    }

    /** 3DES ECB encryption under a 16-byte (double-length) key; data a multiple of 8 bytes. */
    private static byte[] tdes(byte[] key, byte[] data) {
        try {
            byte[] k = key.length == 16 ? concat(key, java.util.Arrays.copyOf(key, 8)) : key;
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** ISO 9797-1 MAC algorithm 3 (DES, padding method 1) under the 16-byte MAC key. */
    private byte[] retailMac(byte[] data) {
        try {
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            SecretKeySpec k1 = new SecretKeySpec(java.util.Arrays.copyOfRange(macKey, 0, 8), "DES");
            SecretKeySpec k2 = new SecretKeySpec(java.util.Arrays.copyOfRange(macKey, 8, 16), "DES");
            byte[] padded = java.util.Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8));
            byte[] chain = new byte[8];
            des.init(Cipher.ENCRYPT_MODE, k1);
            for (int off = 0; off < padded.length; off += 8) {
                for (int j = 0; j < 8; j++) chain[j] ^= padded[off + j];
                chain = des.doFinal(chain);
            }
            des.init(Cipher.DECRYPT_MODE, k2);
            chain = des.doFinal(chain);
            des.init(Cipher.ENCRYPT_MODE, k1);
            return des.doFinal(chain);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
