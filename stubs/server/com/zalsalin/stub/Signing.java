// Stand-in for the app's own servers: issues the server times that key the app's signed requests, and reads those requests.
package com.zalsalin.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The app signs with the key "secret_placeholder" + T, where T is the &lt;server_time&gt; text of
 * its first version.jsp answer: field k (first request of a process only) is an MD5 check of T, and
 * field v is the form text, RC4-like ciphered and then shuffled by java.util.Random. This class
 * remembers every T it issues and undoes the shuffle and the cipher with the right one.
 */
final class Signing {

	static final String SECRET = "secret_placeholder";

	private static final Pattern PLAIN = Pattern.compile("^[A-Za-z_0-9]+=[^&=]*(&[A-Za-z_0-9]+=[^&=]*)*$");

	private Signing() {
	}

	/** A new server time for the client at ip, later than every one issued before. */
	static String issue(String ip) {
		synchronized (Store.lock()) {
			List<Map<String, String>> keys = Store.get("signKeys");
			long now = System.currentTimeMillis();
			for (Map<String, String> key : keys) {
				now = Math.max(now, Long.parseLong(key.get("t")) + 1);
			}
			String t = String.valueOf(now);
			keys.add(Store.record("t", t, "ip", ip));
			return t;
		}
	}

	/**
	 * The fields of a signed request, in order (a key may repeat), or null when no issued key
	 * opens it.
	 */
	static List<String[]> open(String k, String v, String ip) {
		if (v == null) {
			return null;
		}
		List<String> candidates = new ArrayList<String>();
		synchronized (Store.lock()) {
			List<Map<String, String>> keys = Store.get("signKeys");
			Map<String, String> bound = Store.get("boundKeys");
			if (k != null) {
				for (int i = keys.size() - 1; i >= 0; i--) {
					String t = keys.get(i).get("t");
					if (k.equalsIgnoreCase(expectedK(t))) {
						bound.put(ip, t);
						break;
					}
				}
			}
			if (bound.get(ip) != null) {
				candidates.add(bound.get(ip));
			}
			for (int i = keys.size() - 1; i >= 0; i--) {
				String t = keys.get(i).get("t");
				if (!candidates.contains(t)) {
					candidates.add(t);
				}
			}
		}
		for (String t : candidates) {
			String plain = decrypt(v, t);
			if (PLAIN.matcher(plain).matches()) {
				synchronized (Store.lock()) {
					Store.<Map<String, String>> get("boundKeys").put(ip, t);
				}
				return fields(plain);
			}
		}
		return null;
	}

	static List<String[]> fields(String plain) {
		List<String[]> result = new ArrayList<String[]>();
		for (String pair : plain.split("&")) {
			int eq = pair.indexOf('=');
			result.add(new String[] { pair.substring(0, eq), pair.substring(eq + 1) });
		}
		return result;
	}

	/** The k field a client keyed with t sends: MD5 of three Random(t) digits, the secret and t. */
	static String expectedK(String t) {
		try {
			long seed = Long.parseLong(t);
			Random random = new Random(seed);
			String text = "" + random.nextInt(100) + random.nextInt(100) + random.nextInt(100) + SECRET + seed;
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** Undoes the client's shuffle (same Random sequence, swaps in the other order), then its cipher. */
	static String decrypt(String v, String t) {
		char[] data = v.toCharArray();
		int len = data.length;
		Random random = new Random(seed(t));
		int[] swaps = new int[len];
		for (int j = 0; j < len; j++) {
			swaps[j] = random.nextInt(len);
		}
		for (int j = 0; j < len; j++) {
			char c = data[j];
			data[j] = data[swaps[j]];
			data[swaps[j]] = c;
		}
		return new String(keystreamXor(data, SECRET + t));
	}

	private static int seed(String t) {
		int seed = 0;
		String key = SECRET + t;
		for (int i = 0; i < key.length(); i++) {
			seed += key.charAt(i);
		}
		return seed;
	}

	/** The client's RC4 variant: key bytes are the low bytes of the key's chars, 255 schedule rounds. */
	private static char[] keystreamXor(char[] data, String key) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		int j = 0;
		for (int i = 0; i < 255; i++) {
			j = (j + s[i] + (byte) key.charAt(i % key.length())) % 256;
			int tmp = s[i];
			s[i] = s[j];
			s[j] = tmp;
		}
		char[] out = new char[data.length];
		int i = 0;
		j = 0;
		for (int k = 0; k < data.length; k++) {
			i = (i + 1) % 256;
			j = (j + s[i]) % 256;
			int tmp = s[i];
			s[i] = s[j];
			s[j] = tmp;
			out[k] = (char) (s[(s[i] + s[j]) % 256] ^ data[k]);
		}
		return out;
	}
}
