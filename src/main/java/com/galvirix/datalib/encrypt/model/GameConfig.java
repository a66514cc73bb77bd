/*
 * Resolves six SDK settings: dev code, game id, protocol argument, MD5 key, secret key and public
 * key. Each getter returns the static value from its matching setter if one is non-empty.
 * Otherwise it reads the app's manifest meta-data under the matching KEY_ name. These static
 * fields are shared by the whole process, and putConfigInto copies all six resolved values into a
 * JSON object. The constructor stores nothing.
 */
package com.galvirix.datalib.encrypt.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig {

  /**
   * Names of the application meta-data entries that the getters read when no override has been
   * set.
   */
  public static final String KEY_DEV_CODE = "QMGAME_DEVCODE";
  public static final String KEY_GAME_ID = "QMGAME_GAMEID";// 游戏ID
  public static final String KEY_PROTOCOL_ARG = "QMGAME_PROTOCOL_ARG";
  public static final String KEY_MD5 = "QMGAME_MD5KEY";// MD5密钥
  public static final String KEY_SECRET = "QMGAME_SECRET_KEY";
  public static final String KEY_PUBLIC = "QMGAME_PUBLIC_KEY";// 公钥

  /**
   * Process-wide overrides, null until a setter receives a non-empty value.
   */
  private static String devCode;
  private static String gameId;
  private static String protocolArg;
  private static String md5Key;
  private static String secretKey;
  private static String publicKey;

  public GameConfig(Context context) {

  }

  /**
   * Null or empty input is ignored, so the earlier value stays; once set, an override cannot be
   * cleared back to the meta-data lookup through these setters. The other five setters follow the
   * same rule.
   */
  public static void setDevCode(String devCode) {
    if (!TextUtils.isEmpty(devCode)) {
      GameConfig.devCode = devCode;
    }
  }

  public static void setGameId(String gameId) {
    if (!TextUtils.isEmpty(gameId)) {
      GameConfig.gameId = gameId;
    }
  }

  public static void setProtocolArg(String protocolArg) {
    if (!TextUtils.isEmpty(protocolArg)) {
      GameConfig.protocolArg = protocolArg;
    }
  }

  public static void setMd5Key(String md5Key) {
    if (!TextUtils.isEmpty(md5Key)) {
      GameConfig.md5Key = md5Key;
    }
  }

  public static void setSecretKey(String secretKey) {
    if (!TextUtils.isEmpty(secretKey)) {
      GameConfig.secretKey = secretKey;
    }
  }

  public static void setPublicKey(String publicKey) {
    if (!TextUtils.isEmpty(publicKey)) {
      GameConfig.publicKey = publicKey;
    }
  }

  /**
   * The result can be the override, the meta-data string, null when the meta-data lacks the key
   * (Bundle.getString returns null), or "" when there is no meta-data. Any exception is caught and
   * logged with the key as the tag, and "" is then returned.
   */
  public static String getDevCode(Context context) {
    String devCode = "";
    if (!TextUtils.isEmpty(GameConfig.devCode)) {
      devCode = GameConfig.devCode;
    } else {
      try {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
            context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
              devCode = applicationInfo.metaData.getString(KEY_DEV_CODE);
          }
        }
      } catch (Exception e) {
        Log.e(KEY_DEV_CODE, e.toString());
      }
    }
    return devCode;
  }

  /**
   * Same lookup as getDevCode, but only NameNotFoundException is caught here. Any other exception,
   * such as one caused by a null context, reaches the caller.
   */
  public static String getGameId(Context context) {
    String gameId = "";
    if (!TextUtils.isEmpty(GameConfig.gameId)) {
      gameId = GameConfig.gameId;
    } else {
      try {
        ApplicationInfo applicationInfo = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
            gameId = applicationInfo.metaData.getString(KEY_GAME_ID);
          }
        }
      } catch (PackageManager.NameNotFoundException nnfe) {
        Log.e(KEY_GAME_ID, nnfe.toString());
      }
    }
    return gameId;
  }

  /**
   * The meta-data is read as a float and turned into text. For example, a manifest value of 1.5
   * gives "1.5". A value Android parses as an integer, such as 2, is not a Float in the Bundle, so
   * getFloat returns its default and the result is "0.0"; a missing key also gives "0.0". An
   * override from setProtocolArg is returned exactly as set.
   */
  public static String getProtocolArg(Context context) {
    String protocolArg = "";
    if (!TextUtils.isEmpty(GameConfig.protocolArg)) {
      protocolArg = GameConfig.protocolArg;
    } else {
      try {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
            context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
            protocolArg = String.valueOf(applicationInfo.metaData
                .getFloat(KEY_PROTOCOL_ARG));
          }
        }
      } catch (Exception e) {
        Log.e(KEY_PROTOCOL_ARG, e.toString());
      }
    }
    return protocolArg;
  }

  /**
   * Same lookup and exception handling as getGameId, reading KEY_MD5.
   */
  public static String getMd5Key(Context context) {
    String md5Key = "";
    if (!TextUtils.isEmpty(GameConfig.md5Key)) {
      md5Key = GameConfig.md5Key;
    } else {
      try {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
            context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
            md5Key = applicationInfo.metaData.getString(KEY_MD5);
          }
        }
      } catch (PackageManager.NameNotFoundException nnfe) {
        Log.e(KEY_MD5, nnfe.toString());
      }
    }
    return md5Key;
  }

  /**
   * Same lookup and exception handling as getGameId, reading KEY_SECRET.
   */
  public static String getSecretKey(Context context) {
    String secretKey = "";
    if (!TextUtils.isEmpty(GameConfig.secretKey)) {
      secretKey = GameConfig.secretKey;
    } else {
      try {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
            context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
            secretKey = applicationInfo.metaData.getString(KEY_SECRET);
          }
        }
      } catch (PackageManager.NameNotFoundException nnfe) {
        Log.e(KEY_SECRET, nnfe.toString());
      }
    }
    return secretKey;
  }

  /**
   * Same lookup and exception handling as getGameId, reading KEY_PUBLIC; RegisterInfo uses this
   * value for RSA encryption.
   */
  public static String getPublicKey(Context context) {
    String publicKey = "";
    if (!TextUtils.isEmpty(GameConfig.publicKey)) {
      publicKey = GameConfig.publicKey;
    } else {
      try {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
            context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
            publicKey = applicationInfo.metaData.getString(KEY_PUBLIC);
          }
        }
      } catch (PackageManager.NameNotFoundException nnfe) {
        Log.e(KEY_PUBLIC, nnfe.toString());
      }
    }
    return publicKey;
  }

  /**
   * Each getter may query the PackageManager separately, so one call can read meta-data up to six
   * times. Since put with null removes a key, a setting whose meta-data entry is absent is left
   * out of jsonObject. The target object must be non-null.
   */
  public static void putConfigInto(Context context, JSONObject jsonObject) throws JSONException {
    jsonObject.put("devCode", getDevCode(context));
    jsonObject.put("gameId", getGameId(context));
    jsonObject.put("md5Key", getMd5Key(context));
    jsonObject.put("protocolArg", getProtocolArg(context));
    jsonObject.put("publicKey", getPublicKey(context));
    jsonObject.put("secretKey", getSecretKey(context));
  }
}
