// Stand-in for HMS's pay-sign helper (outside code that runs in the app): it does the real work.
// A request's or result's non-empty fields but sign, sorted by name, joined as key=value&...,
// signed SHA256withRSA.
package com.huawei.android.hms.agent.pay;

import android.util.Base64;

import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

public class PaySignUtil {
	public static String calculateSignString(PayReq request, String privateKey) {
		try {
			Signature signer = Signature.getInstance("SHA256withRSA");
			signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signer.update(signContent(request));
			return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean checkSign(PayResultInfo result, String publicKey) {
		try {
			Signature verifier = Signature.getInstance("SHA256withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			verifier.update(signContent(result));
			return verifier.verify(Base64.decode(result.sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	static byte[] signContent(Object entity) throws IllegalAccessException {
		Map<String, String> fields = new TreeMap<String, String>();
		for (Field field : entity.getClass().getFields()) {
			Object value = field.get(entity);
			if (!Modifier.isStatic(field.getModifiers()) && !"sign".equals(field.getName())
					&& value != null && !"".equals(value.toString())) {
				fields.put(field.getName(), value.toString());
			}
		}
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> entry : fields.entrySet()) {
			content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
					.append(entry.getValue());
		}
		return content.toString().getBytes(StandardCharsets.UTF_8);
	}
}
