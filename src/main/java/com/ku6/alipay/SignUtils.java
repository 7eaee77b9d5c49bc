/*
 * Signs text with an RSA private key and returns the signature as Base64. sign decodes the key
 * from Base64 as PKCS#8, builds it through KeyFactory, signs the content's UTF-8 bytes with
 * SHA1WithRSA, and encodes the signed bytes with the package's Base64 helper.
 */
package com.ku6.alipay;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils
{
	private static final String ALGORITHM = "RSA";
	
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	
	private static final String DEFAULT_CHARSET = "UTF-8";
	
	/**
	 * Any failure, such as bad Base64, a missing provider or an invalid key, is caught and printed
	 * and turns into a null return, so callers must check for null.
	 */
	public static String sign(String content, String privateKey) 
	{		
        try 
        {
        	Log.e("string","2222222222222222222====");
        	Log.e("string","2222222222222222222====" + content);
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec( 
					Base64.decode(privateKey) );
						Log.e("string","33333333333333333333333====");
			// Needs a security provider registered as "BC"; otherwise getInstance throws and sign
			// returns null.
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM,"BC");
						Log.e("string","4444444444444444444444444444444====");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			Log.e("string","4444444444444====");
	        java.security.Signature signature = java.security.Signature
	                .getInstance(SIGN_ALGORITHMS);
			Log.e("string","5555555555555====");
	        signature.initSign(priKey);
	        signature.update( content.getBytes(DEFAULT_CHARSET) );
			Log.e("string","66666666666666666====");
	        byte[] signed = signature.sign();			
			Log.e("string","2222222222222222222====" + signed);
	        return Base64.encode(signed);
        }
        catch (Exception e) 
        {
			Log.e("string","4444444444444444444444444444445555554====");
			e.printStackTrace();
        }
        
        return null;
	}

}
