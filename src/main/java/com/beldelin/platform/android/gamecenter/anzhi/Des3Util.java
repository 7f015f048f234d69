package com.beldelin.platform.android.gamecenter.anzhi;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** 3DES (ECB, PKCS5, Base64) with the anzhi secret, for the official login's request and reply. */
public class Des3Util {
	public static String encrypt(String data, String key) {
		return Base64.encodeToString(des3(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String decrypt(String data, String key) {
		// DEFAULT accepts Base64 with line breaks; encrypt writes NO_WRAP.
		return new String(des3(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
	}

	private static byte[] des3(int mode, String key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			// The key's UTF-8 bytes are cut or padded with zeros to 24, the DESede key length.
			// Example: a 16-byte key gets 8 zero bytes appended.
			cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
