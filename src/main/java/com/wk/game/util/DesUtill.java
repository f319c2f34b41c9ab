/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding. Both directions use one
 * built-in key and the same fixed IV, so decode reverses encode. encode turns the ciphertext into
 * uppercase hex through bytesToHex, and decode parses hex back through hexToBytes before
 * decrypting. Both return null for null input.
 */
package com.wk.game.util;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密
 */
public class DesUtill {

    public static String encode(String encryptString)
    {
        // 加密失败时返回原字符串
        String encryptResult = encryptString;
        if (encryptString == null) {
            encryptResult = null;
        } else {
            try {

                // DESKeySpec reads only the first 8 bytes of the array. String.getBytes uses the
                // platform default charset, so the encoding and decoding sides must share that
                // charset.
                DESKeySpec keySpec = new DESKeySpec("PLACEHOLDER_DES_KEY".getBytes());
                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
                // Padding rounds up to whole 8-byte blocks. 5 input bytes give 8 cipher bytes and
                // 16 hex chars, and 8 input bytes give 16 bytes and 32 chars.
                byte[] encryptbyte = cipher.doFinal(encryptString.getBytes());
                encryptResult = bytesToHex(encryptbyte);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return encryptResult;
    }

    public static String decode(String decryptString)
    {
        // 解密失败时返回原字符串
        String decryptResult = decryptString;

        if (decryptString == null) {

            decryptResult = null;

        } else {
            try {

                DESKeySpec keySpec = new DESKeySpec("PLACEHOLDER_DES_KEY".getBytes());
                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
                cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
                // Odd-length hex makes hexToBytes throw IllegalArgumentException, and non-hex
                // characters make it throw NumberFormatException; both are caught below.
                byte[] decryptbyte = cipher.doFinal(hexToBytes(decryptString.getBytes()));
                decryptResult = new String(decryptbyte);

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        return decryptResult;
    }

    private static String bytesToHex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        if (bytes != null)
        {
            int i;

            for(i = 0; i < bytes.length; ++i) {
                // Masking with 255 maps negative bytes into 0-255, so -1 becomes "ff". Single
                // digits are zero-padded, so 10 becomes "0a", and uppercasing then gives "0A".
                String hex = Integer.toHexString(bytes[i] & 255);
                if(hex.length() == 1) {
                    sb.append('0');
                }

                sb.append(hex);
            }

            return sb.toString().toUpperCase(Locale.US);
        } else {
            return sb.toString();
        }
    }

    private static byte[] hexToBytes(byte[] hex)
    {
        if(hex.length % 2 != 0) {
            throw new IllegalArgumentException();
        } else
        {
            byte[] b = new byte[hex.length / 2];
            for(int i = 0; i < hex.length; i += 2)
            {
                // Each two-character pair parses to 0-255 and the byte cast wraps, so "FF" becomes
                // 255 and then -1; upper and lower case both parse.
                String item = new String(hex, i, 2);
                b[i / 2] = (byte) Integer.parseInt(item, 16);
            }

            return b;
        }
    }

}
