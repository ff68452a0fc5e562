/*
 * Folds each PIN digit into two seeded bytes with XOR and shifts, returning two bytes.
 */
package util;

public class AdminPinHelper {
	
	public static byte[] calPW( int[] pin )
	{
		byte[] pw = new byte[2];
		pw[0] = 0x38;
		pw[1] = (byte) 0xBE;
		
		for (int i: pin) {
			pw[0] = (byte) ( pw[0] ^ i );
			pw[1] =(byte) ( pw[1] ^ (i + 99) );
			pw[0] = (byte) ( pw[0] ^ (pw[1] << 1) );
		}	

		return pw;
	}

}
