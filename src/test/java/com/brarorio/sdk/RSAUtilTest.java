/*
 * Round-trips RSAUtil with a freshly generated 2048-bit key pair. A signature made with the
 * private key verifies against the matching public key and fails for changed data or for another
 * pair's public key.
 */
package com.brarorio.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {
	private static String publicKey(KeyPair pair) {
		return Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
	}

	@Test
	public void signsAndVerifies() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		byte[] data = "amount=12.34&requestId=o4".getBytes(StandardCharsets.UTF_8);

		String sign = RSAUtil.sha256WithRsa(data,
				Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));

		assertTrue(RSAUtil.verify(data, publicKey(pair), sign));
		assertFalse(RSAUtil.verify("amount=99.99&requestId=o4".getBytes(StandardCharsets.UTF_8),
				publicKey(pair), sign));
		// generateKeyPair makes a new pair, so its public key must reject a signature made with
		// the first pair's private key.
		assertFalse(RSAUtil.verify(data, publicKey(generator.generateKeyPair()), sign));
	}
}
