/*
 * Scrambles strings by running them through an RC4-style stream cipher keyed with both constructor
 * keys. It then permutes the result with swaps drawn from a Random seeded with the sum of the
 * keys' character codes. md5Hex is a separate helper that digests bytes to uppercase hex.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class ScrambleCipher {

	private static final String MD5 = "MD5";

	public static String md5Hex(byte[] src) throws NoSuchAlgorithmException {
		byte[] digest = null;
		MessageDigest messageDigest = MessageDigest.getInstance(MD5);
		digest = messageDigest.digest(src);
		return toHex(digest);
	}

	private static void swap(char[] buf, int i, int j) {
		char tmp = buf[i];
		buf[i] = buf[j];
		buf[j] = tmp;
	}

	public static char[] rc4(char[] data, String key) {
		int[] sbox = new int[256];
		byte[] key_array = new byte[256];
		short i = 0, j = 0, t = 0, k = 0;
		for (i = 0; i < 256; ++i) {
			sbox[i] = i;
		}
		for (i = 0; i < 256; ++i) {
			// Each key char is narrowed to a signed byte and repeated cyclically to fill 256
			// entries; an empty key makes i % 0 throw ArithmeticException.
			key_array[i] = (byte) key.charAt(i % key.length());
		}
		for (i = 0; i < 255; ++i) {
			// Adding 256 before the second modulo keeps j in 0..255 when negative byte values make
			// the sum negative.
			j = (short) ((((j + sbox[i] + key_array[i]) % 256) + 256) % 256);
			int ii = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = ii;
		}
		char[] ret = new char[data.length];
		i = 0;
		j = 0;
		for (k = 0; k < data.length; ++k) {
			i++;
			i = (short) (i % 256);
			j = (short) ((j + sbox[i]) % 256);

			int ii = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = ii;
			t = (short) ((sbox[i] + sbox[j]) % 256);
			char si = (char) sbox[t];
			// Only the low byte of each char changes, because the keystream value is at most 255.
			ret[k] = (char) ((char)si ^ (char)data[k]);
		}
		return ret;
	}

	private static String toHex(byte input[]) {
		StringBuilder buf = new StringBuilder();
		for (int offset = 0; offset < input.length; offset++) {
			int i = input[offset] & 0x000000ff;
			String hexstr = Integer.toHexString(i);
			int length = hexstr.length();
			// Pads one-digit values, so byte 0x0A gives "0A" and byte -1 gives "FF".
			if (length == 1) {
				buf.append("0");
			}
			buf.append(hexstr.toUpperCase());
		}
		return buf.toString();
	}
	
	int seed = 0;
	String combined;
	public ScrambleCipher(String key1, String key2){
		 int len = key1.length();
	     for(int i=0;i<len;i++)  seed += key1.charAt(i);
	     len = key2.length();
	     for(int i=0;i<len;i++) seed += key2.charAt(i);
	     combined = key1 + key2;
	}
	
	public String encrypt(String plain){
		// Equal key pairs give the same seed, and therefore the same swap sequence on every call.
		Random rd = new Random(new Integer(seed));
		
		char[] plain_rc4 = rc4(plain.toCharArray(), combined);
		int len = plain_rc4.length;
		int rd_array[] = new int[len];
		
		for(int j=0;j<len;j++){
			rd_array[j] = rd.nextInt(len);
		}
		for(int j = len-1;j>=0;j--){
			swap(plain_rc4, j, rd_array[j]);
		}
		return String.valueOf(plain_rc4);
	}
}
