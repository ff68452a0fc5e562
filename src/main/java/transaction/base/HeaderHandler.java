package transaction.base;

/** The 5-byte header (TPDU) a PSP puts in front of each ISO message. */
public interface HeaderHandler {
    byte[] getHeader();
}
