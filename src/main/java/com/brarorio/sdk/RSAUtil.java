/*
 * Signs data and checks signatures with RSA over SHA-256, with keys and signatures carried as
 * Base64 text. Each call builds its own Signature, so the methods share no state and can be called
 * in any order. Text that is not valid Base64, or a key not in the stated encoding, makes the call
 * throw.
 */
package com.brarorio.sdk;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSAUtil {
	private static final String SIGN_ALGORITHM = "SHA256withRSA";

	// Signs data with a Base64 PKCS#8 private key; returns the Base64 signature.
	public static String sha256WithRsa(byte[] data, String privateKey) throws Exception {
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
		signature.update(data);
		// NO_WRAP keeps the signature on one line with no trailing newline, so it can go into a
		// request field as it is.
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	// Checks a Base64 signature with a Base64 X.509 public key.
	public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
		signature.update(data);
		return signature.verify(Base64.decode(sign, Base64.DEFAULT));
	}
}
