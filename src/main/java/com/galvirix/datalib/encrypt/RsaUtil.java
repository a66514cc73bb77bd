/*
 * Provides RSA helpers and the hex and MD5 conversions they rely on. Keys can be generated fresh,
 * built from decimal modulus and exponent strings, or decoded from Base64 X.509 and PKCS#8 text.
 * The text-key paths chain decodePublicKey or decodePrivateKey into encryptWithPublicKey or
 * decryptWithPrivateKey. Ciphertext travels as lowercase hex, made by bytesToHex on the way out
 * and read by hexToBytes on the way in. Every key factory and cipher here asks for the provider
 * named "BC", so that provider must be registered or those calls fail.
 */
package com.galvirix.datalib.encrypt;

import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 基于Bouncy Castle的RSA加密工具
 */

public class RsaUtil {
    public static final String RSA_ALGORITHM = "RSA";

    public static final String SIGN_ALGORITHM = "MD5withRSA";

    private static final String PUBLIC_KEY_TYPE = "RSAPublicKey";

    private static final String PRIVATE_KEY_TYPE = "RSAPrivateKey";

    private static final int ENCRYPT_BLOCK_SIZE = 117;

    private static final int KEY_BYTE_SIZE = 128;

    /**
     * Each argument is one hex digit that Byte.decode parses after a 0x prefix. The high digit is
     * shifted four bits left and OR-ed with the low one, so ("e","6") gives 0xe6.
     */
    private static byte hexPairToByte(String upper, String lower) {

        return (byte) ((Byte.decode("0x" + upper).byteValue() << 4) | (Byte
                .decode("0x" + lower).byteValue()));

    }

    /**
     * 左遍历，把输入参数的每两个字符转成一个字节<br/>
     * 每两个连续字符转成一个字节，每个字符均可以标识字节的4位，用0表示补位<br/>
     * 例如，7→0x07<br/>
     * e64d→0xe64d<br/>
     * 此函数常用于处理由16进制表示的RSA加密串
     */
    public static byte[] hexToBytes(String hex) {

        // An odd-length string gets a leading zero, so "abc" becomes "0abc" and yields the bytes
        // 0x0a and 0xbc.
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }

        byte[] bts = new byte[hex.length() / 2];

        for (int i = 0; i < bts.length; i++) {
            // Pair i is made of characters 2i and 2i+1. A non-hex character makes Byte.decode
            // throw NumberFormatException.
            bts[i] = hexPairToByte(hex.substring(2 * i, 2 * i + 1),
                    hex.substring(2 * i + 1, 2 * i + 2));
        }

        return bts;
    }

    /**
     * 字节数据转16进制字符串，每一个字节产生两个字符
     */
    public static String bytesToHex(byte[] bts) {

        StringBuilder md5StrBuff = new StringBuilder();

        for (byte b : bts) {
            // OR-ing in 0x100 forces three hex digits, and substring(1,3) keeps the last two. So
            // byte 0x07 gives "07" and byte -1 gives "ff"; the output is always lowercase.
            md5StrBuff.append(Integer.toHexString(0xFF & b | 0x100).substring(1,
                    3));
        }

        return md5StrBuff.toString();
    }

    /**
     * 取字符串的MD5摘要
     */
    public static byte[] md5Bytes(String text) throws NoSuchAlgorithmException {

        MessageDigest messageDigest = MessageDigest.getInstance("md5");
        // The text is encoded with the platform default charset, unlike SignUtil.md5Hex, which
        // uses UTF-8, so the two digests can differ for non-ASCII input.
        messageDigest.update(text.getBytes());

        return messageDigest.digest();
    }

    /**
     * 取字符的MD5摘要，并将MD5摘要的二进制内容按字节转化成字符串
     */
    public static String md5Hex(String text) throws NoSuchAlgorithmException {
        return bytesToHex(md5Bytes(text));
    }

    /**
     * 动态产生一对公钥和私钥
     */
    public static HashMap<String, Object> generateKeyPair()
            throws NoSuchAlgorithmException {

        HashMap<String, Object> keyMap = new HashMap<String, Object>();

        KeyPairGenerator keyPairGenerator = KeyPairGenerator
                .getInstance(RSA_ALGORITHM);
        // The keys are 2048 bits. The two halves are stored under "public" and "private", and
        // callers must cast them back from Object.
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();

        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        keyMap.put("public", publicKey);
        keyMap.put("private", privateKey);

        return keyMap;
    }

    /**
     * 以模数和公钥指数字符串形式动态产生公钥
     */
    public static RSAPublicKey buildPublicKey(String modulus, String exponent) {

        RSAPublicKey key = null;
        try {

            // Both strings are parsed as decimal numbers, not hex. Any failure, such as a bad
            // number or a missing "BC" provider, is printed and the method returns null.
            BigInteger b1 = new BigInteger(modulus);
            BigInteger b2 = new BigInteger(exponent);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM, "BC");
            key = (RSAPublicKey) keyFactory
                    .generatePublic(new RSAPublicKeySpec(b1, b2));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * 以模数和私钥指数字符串形式动态产生私钥
     */
    public static RSAPrivateKey buildPrivateKey(String modulus, String exponent) {

        RSAPrivateKey key = null;
        try {

            // This uses the same decimal parsing and null-on-failure as buildPublicKey, with a
            // private-key spec built from only the modulus and the private exponent.
            BigInteger b1 = new BigInteger(modulus);
            BigInteger b2 = new BigInteger(exponent);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM, "BC");
            key = (RSAPrivateKey) keyFactory
                    .generatePrivate(new RSAPrivateKeySpec(b1, b2));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * RSA字符加密
     * 用16进制字符串表示，方便传输
     */
    public static String encryptWithPublicKey(String clearText,
                                              RSAPublicKey publicKey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // No mode or padding is named, so the provider's defaults for "RSA" apply. clearText is
        // encoded with the default charset.
        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM, "BC");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] encryptedData = cipher.doFinal(clearText.getBytes());

        return new String(bytesToHex(encryptedData));
    }

    /**
     * RSA字符解密
     * 把16进制表示的字符串解码为字节后解密
     */
    public static String decryptWithPrivateKey(String encryptedText,
                                               RSAPrivateKey privateKey) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM, "BC");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // The input is expected to be hex as produced by encryptWithPublicKey. The decrypted bytes
        // become a String in the default charset.
        byte[] encryptedData = hexToBytes(encryptedText);
        byte[] decryptedData = cipher.doFinal(encryptedData);

        return new String(decryptedData);
    }

    /**
     * 将字符串公钥还原成系统RSA公钥
     */
    public static RSAPublicKey decodePublicKey(String keyText)
            throws NoSuchProviderException, InvalidKeySpecException {

        RSAPublicKey aPublicKey = null;
        X509EncodedKeySpec x509KeySpec;
        KeyFactory keyFactory;

        try {
            // keyText is the Base64 form of an X.509-encoded public key. A missing algorithm is
            // swallowed and gives null, while a bad key spec or a missing provider is thrown to
            // the caller.
            byte[] buffer = Base64.decode(keyText, Base64.DEFAULT);
            keyFactory = KeyFactory.getInstance(RSA_ALGORITHM, "BC");
            x509KeySpec = new X509EncodedKeySpec(buffer);
            aPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

        } catch (NoSuchAlgorithmException e) {
        }

        return aPublicKey;
    }

    /**
     * 将字符串私钥还原成系统RSA私钥
     */
    public static RSAPrivateKey decodePrivateKey(String keyText) {

        RSAPrivateKey aPrivateKey = null;
        KeyFactory keyFactory;
        PKCS8EncodedKeySpec pkcs8KeySpec;

        try {

            // keyText is the Base64 form of a PKCS#8 key. Any failure, including bad Base64 or a
            // missing provider, is rethrown as IllegalArgumentException instead of a checked
            // exception.
            byte[] buffer = Base64.decode(keyText, Base64.DEFAULT);
            pkcs8KeySpec = new PKCS8EncodedKeySpec(buffer);
            keyFactory = KeyFactory.getInstance(RSA_ALGORITHM, "BC");
            aPrivateKey = (RSAPrivateKey) keyFactory
                    .generatePrivate(pkcs8KeySpec);

        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid private key", e);
        }

        return aPrivateKey;
    }

    /**
     * RSA字符加密：用字符串公钥加密
     */
    public static String encryptByPublicKeyText(String clearText,
                                                String publicKey) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Decoding and encryption are chained, and the hex result can be read by
        // decryptByPrivateKeyText with the matching private key.
        RSAPublicKey aPublicKey = decodePublicKey(publicKey);

        return encryptWithPublicKey(clearText, aPublicKey);
    }

    /**
     * RSA字符解密：用字符串私钥解密
     */
    public static String decryptByPrivateKeyText(String encryptedText,
                                                 String privateKey) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        // A malformed private key surfaces as IllegalArgumentException from decodePrivateKey, not
        // as one of the declared exceptions.
        RSAPrivateKey aPrivateKey = decodePrivateKey(privateKey);

        return decryptWithPrivateKey(encryptedText, aPrivateKey);
    }
}
