/*
 * Reads settings from a JSON file on external storage. getClientJsonPath picks the file location,
 * and getClientConfigValue loads the whole file again on every call and returns one top-level
 * string value from it.
 */
package com.galvirix.qmsdkplugin.model;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ClientConfig {

	public static String getClientJsonPath() {
		String path;
		// If storage is not mounted, the fixed /mnt/sdcard root is used; with a mounted root of
		// /storage/emulated/0 the result is /storage/emulated/0/windows/Documents/client.json.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			path = "/mnt/sdcard";
		}
		path += "/windows/Documents/client.json";
		return path;
	}

	public static String getClientConfigValue(String key) {
		StringBuilder builder = new StringBuilder();

		String filePath = getClientJsonPath();
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
				String line;
				// Lines are joined without separators, which JSON parsing tolerates because
				// newlines are only whitespace between tokens.
				while ((line = in.readLine()) != null) {
					builder.append(line);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		JSONObject json = null;
		try {
			String jsonStr = builder.toString();
			// Returns null when the file is absent, empty or unparsable, but optString returns an
			// empty string when the key is missing, so callers see null and "" for different
			// cases.
			if (!jsonStr.isEmpty()) {
				Object jsonData = new JSONTokener(jsonStr).nextValue();
				if (jsonData != null) {
					json = (JSONObject) jsonData;
					return json.optString(key);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
