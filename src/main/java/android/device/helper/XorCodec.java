/*
 * Reversible text encoding. encode XORs each character with the key, cycling through the key, and
 * writes each result as three zero-padded decimal digits. decode splits its input into three-digit
 * groups and XORs them back with the same cycling key.
 */
package android.device.helper;

public class XorCodec {
	public static String encode(String raw, String key) {
		int[] encodedInt = new int[raw.length()];
		String encodedStr = "";
		int j = 0;
		String shift = "";
		for (int i = 0; i < raw.length(); i++) {
			// Wraps the key index, so a key of length 2 is applied as 0, 1, 0, 1 over the input.
			if (j == key.length()) {
				j = 0;
			}
			encodedInt[i] = (int) (raw.charAt(i) ^ key.charAt(j++));
		}
		
		for (int k = 0; k < raw.length(); k++) {
			// Pads to three digits, for example 'A' (65) XOR 'B' (66) is 3 and becomes "003".
			if (encodedInt[k] < 10) {
				shift = "00" + encodedInt[k];
			} else if (encodedInt[k] < 100) {
				shift = "0" + encodedInt[k];
			} else {
				shift = "" + encodedInt[k];
			}
			encodedStr += shift;
		}
		return encodedStr;
	}

	public static String decode(String rawStr, String key) {
		String originalStr = "";
		char[] temp = new char[rawStr.length() / 3];
		int j = 0;
		// Integer division drops any trailing one or two characters that do not fill a group.
		for (int i = 0; i < rawStr.length() / 3; i++) {
			if (j == key.length()) {
				j = 0;
			}
			temp[i] = (char) Integer.parseInt(rawStr.substring(i * 3, i * 3 + 3));
			temp[i] = (char) (temp[i] ^ key.charAt(j++));
		}
		for (int i = 0; i < rawStr.length() / 3; i++) {
			originalStr += temp[i];
		}
		return originalStr;
	}
	
}
