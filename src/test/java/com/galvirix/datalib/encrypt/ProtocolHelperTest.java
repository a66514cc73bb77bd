/*
 * Checks ProtocolHelper against the app's manifest settings in both directions. buildGamePacket
 * wraps a request body together with game info, encrypts it with DESede under the shared secret,
 * and signs the envelope fields. parseResponse decrypts a reply's data field into a code, a
 * message, data and extra. The test rebuilds the sign from the packet's own fields and encrypts
 * the replies itself, so no server is needed.
 */
package com.galvirix.datalib.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.galvirix.datalib.encrypt.model.ActionRequest;
import com.galvirix.datalib.encrypt.model.JsonResult;
import com.galvirix.datalib.encrypt.model.RegCheckInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packet every server call sends and the reply it reads, with the manifest's QMGAME_* keys. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolHelperTest {
    /**
     * Must equal the DESede secret the plug-in reads for the app. It is 24 bytes long, as DESede
     * requires.
     */
    static final String SECRET = "qmsdk-secret-24-bytes!!!";

    @Test
    public void gamePacketCarriesEncryptedDataAndAValidSign() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // regtelchk is the action id. The RegCheckInfo phone and code become the inner data
        // object.
        ActionRequest request = ProtocolHelper.buildGamePacket(context, "regtelchk", new RegCheckInfo("13800000000", "1234"));

        assertEquals("QMDEV0001", request.getDevCode());
        assertEquals("1.0", request.getVer());
        // The data field holds DESede ciphertext. Decrypting it with the secret gives JSON with
        // gameInfo, carrying game id G10001, and the request's fields under data, where the code
        // appears as chkCode.
        JSONObject inner = new JSONObject(DesEdeCipher.decrypt(SECRET.getBytes(), request.getData().getBytes("UTF8")));
        assertEquals("G10001", inner.getJSONObject("gameInfo").getString("gameId"));
        assertEquals("1234", inner.getJSONObject("data").getString("chkCode"));

        // The sign covers exactly five fields: id, ver, devCode, actionId and data, with data
        // still encrypted. The packet is signed with a separate md5 key, not the DESede secret.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(request.getId()));
        params.put("ver", request.getVer());
        params.put("devCode", request.getDevCode());
        params.put("actionId", "regtelchk");
        params.put("data", request.getData());
        assertEquals(SignUtil.signParams(params, "md5key-for-the-stand-in"), request.getSign());
    }

    @Test
    public void responseGivesStateDataAndExtra() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The reply body is nested: state carries code and msg, data carries the payload and
        // extData carries extra fields. Only the outer reply's data value is encrypted.
        String body = "{\"state\":{\"code\":1085,\"msg\":\"验证码错误\"},\"data\":{\"checkFlag\":1},\"extData\":{\"wdjUid\":\"u\"}}";
        JSONObject reply = new JSONObject().put("actionId", "pwdlogin")
                .put("data", DesEdeCipher.encrypt(SECRET.getBytes(), body.getBytes("UTF8")));

        JsonResult result = ProtocolHelper.parseResponse(context, reply);
        assertEquals(1085, result.getCode());
        assertEquals("验证码错误", result.getMessage());
        assertEquals(1, result.getData().getInt("checkFlag"));
        assertEquals("u", result.getExtra().getString("wdjUid"));

        // A data value that is not ciphertext yields null, not an exception.
        assertNull(ProtocolHelper.parseResponse(context, new JSONObject().put("data", "not encrypted")));
        String noState = DesEdeCipher.encrypt(SECRET.getBytes(), "{\"data\":{}}".getBytes("UTF8"));
        // A body that decrypts but has no state also yields null, so state is required.
        assertNull(ProtocolHelper.parseResponse(context, new JSONObject().put("data", noState)));
    }
}
