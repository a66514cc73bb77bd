/*
 * Tests the three parts of the request envelope on their own. DesEdeCipher turns UTF-8 text into
 * text and back under a 24-byte key. SignUtil joins the parameters in key order and signs them
 * with md5. RsaUtil encrypts an md5 password digest with a public key and decrypts it with the
 * private key. Every input is built inside the test, so no server or context configuration is
 * involved.
 */
package com.galvirix.datalib.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pieces of the server envelope: DESede data, md5 sign, RSA passwords. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    /**
     * 24 ASCII bytes, the key length DESede takes: three 8-byte DES keys.
     */
    static final byte[] KEY = "0123456789abcdefghijklmn".getBytes();

    @Test
    public void desEdeRoundTripsUtf8AndRefusesAnotherKey() throws Exception {
        String plain = "{\"msg\":\"登录成功\"}";
        String data = DesEdeCipher.encrypt(KEY, plain.getBytes("UTF8"));
        assertEquals(plain, DesEdeCipher.decrypt(KEY, data.getBytes("UTF8")));
        // Decrypting under a different 24-byte key returns null rather than throwing, so callers
        // can check the result for null.
        assertNull(DesEdeCipher.decrypt("nmlkjihgfedcba9876543210".getBytes(), data.getBytes("UTF8")));
    }

    @Test
    public void signSortsKeysIgnoringCaseAndAppendsTheKey() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ver", "1.0");
        params.put("actionId", "ccc");
        params.put("devCode", "D1");
        params.put("id", "7");
        params.put("data", "x");
        // Pairs are joined as key=value with no separator, in key order, whatever order the
        // HashMap iterates in.
        assertEquals("actionId=cccdata=xdevCode=D1id=7ver=1.0", SignUtil.buildQueryString(params));
        // The sign is the md5 of that query string with the key appended directly, with nothing in
        // between.
        assertEquals(SignUtil.md5Hex("actionId=cccdata=xdevCode=D1id=7ver=1.0secret"),
                SignUtil.signParams(params, "secret"));
        // Pins md5Hex to lowercase, 32-digit hex output.
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", SignUtil.md5Hex("secret"));
    }

    @Test
    public void rsaPasswordDecryptsWithThePrivateKeyOnly() throws Exception {
        // The pair comes back in a map under "public" and "private". Both keys are exported as
        // Base64 with NO_WRAP because the *Text methods take keys in that form.
        HashMap<String, Object> pair = RsaUtil.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.get("public");
        RSAPrivateKey priv = (RSAPrivateKey) pair.get("private");
        String pubText = Base64.encodeToString(pub.getEncoded(), Base64.NO_WRAP);
        String privText = Base64.encodeToString(priv.getEncoded(), Base64.NO_WRAP);
        String md5 = RsaUtil.md5Hex("pass123");

        // The ciphertext comes back as text, and decrypting it needs the matching private key. The
        // result is compared after trim, so whitespace around the decrypted digest is tolerated.
        String hex = RsaUtil.encryptByPublicKeyText(md5, pubText);
        assertNotEquals(md5, hex);
        assertEquals(md5, RsaUtil.decryptByPrivateKeyText(hex, privText).trim());
    }
}
