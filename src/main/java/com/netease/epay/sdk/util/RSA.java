/*
 * RSA public-key helpers that work on Base64 text. encrypt takes a Base64 X.509 key and returns
 * Base64 ciphertext using PKCS#1 v1.5 padding. verify checks a Base64 SHA1withRSA signature over
 * the data's UTF-8 bytes. Both reject empty input up front and rethrow the caught security
 * exceptions as plain Exceptions carrying only a message.
 */
package com.netease.epay.sdk.util;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSA {

	private static final String KEY_ALGORITHM = "RSA";

	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 通过Base64得到的公钥String生成RSAPublicKey，用于RSA加密
	 * 
	 * @param publicKey
	 *            Base64编码的公钥String
	 * @param data
	 *            要加密的数据
	 * @return 使用Base64编码的加密字符串结果
	 * @throws Exception
	 */
	public static String encrypt(String publicKey, String data)
			throws Exception {
		if (TextUtils.isEmpty(publicKey)) {
			throw new Exception("the public key for encryption is empty");
		}
		if(TextUtils.isEmpty(data)){
		    throw new Exception("encryption data is empty");
		}
		try {
			// An InvalidKeySpecException from a malformed key is not among the catches below, so
			// it reaches the caller unchanged.
			byte[] keyBytes = Base64.decode(publicKey);
			X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
			// Only one block is encrypted. PKCS#1 v1.5 limits plaintext to the key size in bytes
			// minus 11, for example 117 bytes for a 1024-bit key. Longer UTF-8 data ends in the
			// IllegalBlockSizeException branch.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
			// The ciphertext is always as long as the key in bytes, for example 128 for 1024 bits.
			// It differs on every call because the padding is random.
			return Base64.encode(cipher.doFinal(data.getBytes(DEFAULT_CHARSET)));
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("no such encryption algorithm");
		} catch (NoSuchPaddingException e) {
			throw new Exception("the requested padding mechanism is not supported");
		} catch (InvalidKeyException e) {
			throw new Exception("the public key for encryption is illegal");
		} catch (IllegalBlockSizeException e) {
			throw new Exception("the length of plaintext is illegal");
		} catch (BadPaddingException e) {
			throw new Exception("the plaintext is damaged");
		}
	}

	/**
	 * 验证签名
	 * 
	 * @return 签名是否匹配
	 * @throws Exception
	 */
	public static boolean verify(String data, String publicKey, String signature)
			throws Exception {
		if(TextUtils.isEmpty(publicKey)){
			throw new Exception("the public key for verification is empty");
		}
		if(TextUtils.isEmpty(data)){
			throw new Exception("the data for verification is empty");
		}
		if(TextUtils.isEmpty(signature)){
	        throw new Exception("the signature is empty");
	    }
		try {
			byte[] keyBytes = Base64.decode(publicKey);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
			RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
			Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(rsaPublicKey);
			sig.update(data.getBytes(DEFAULT_CHARSET));
			byte[] signed = Base64.decode(signature);
			// A well-formed but mismatched signature returns false instead of throwing.
			return sig.verify(signed);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("no such verification algorithm");
		} catch (InvalidKeyException e) {
			throw new Exception("the public key for verification is illegal");
		} catch (SignatureException e){
			throw new Exception("the Signature instance is not initialized properly");
		} catch (NullPointerException e){
			throw new Exception("the algorithm for Signature is null");
		}
	}

}
