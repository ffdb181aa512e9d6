/*
 * Hashes a string's default-charset bytes with MD5 and returns the digest as 32 lowercase hex
 * characters.
 */
package app.callbacks;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5工具类
 */
public final class Md5Util {

	public static String md5(String input) {
		StringBuffer buffer = null;
	    try {
	    	MessageDigest digest = MessageDigest.getInstance("MD5");
	    	digest.update(input.getBytes());
	        byte[] bytes = digest.digest();
	        buffer = new StringBuffer("");
		    for (int i = 0; i< bytes.length; i++) {
		    	int j = bytes[i];
		        // Bytes are signed, so adding 256 maps -16 to 240 ("f0"); values under 16 get a
		        // leading zero, so 5 becomes "05".
		        if (j < 0) {
		        	j += 256;
		        }
		        if (j < 16) {
		        	buffer.append("0");
		        }
		        buffer.append(Integer.toHexString(j));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	     
	    return buffer.toString();
	}
}
