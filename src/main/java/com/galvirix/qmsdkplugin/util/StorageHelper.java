/*
 * Resolves names against the external storage root to create, delete or read files, and reports
 * both storage roots. Mount state and both paths are captured once in the constructor; the file
 * methods do not consult isExternalMounted.
 */
package com.galvirix.qmsdkplugin.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StorageHelper {
	
	private Context context;
	private boolean externalMounted = false;
	private String internalPath;
	private String externalPath;
	
	public StorageHelper(Context context) {
		this.context = context;
		externalMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		externalPath = Environment.getExternalStorageDirectory().getPath();
		internalPath = this.context.getFilesDir().getPath();
	}
	
	public File createFile(String file) throws IOException {
		// The doubled separator does no harm because java.io.File collapses repeated slashes;
		// createNewFile throws IOException when a parent directory is missing.
		File f = new File(externalPath + "//" + file);
		if (!f.exists()) {
			f.createNewFile();
		}
		return f;
	}

	public boolean deleteFile(String file) {
		boolean result = false;
		File f = new File(externalPath + "//" + file);
		// Returns false for a missing file or a directory.
		if (f != null && f.exists() && !f.isDirectory()) {
			result = f.delete();
		}
		return result;
	}
	
	public String readFile(String file) {
		FileInputStream fis = null;
		StringBuffer sb = new StringBuffer();
		File f = new File(externalPath + "//" + file);
		try {
			fis = new FileInputStream(f);
			int ch; 
			while ((ch = fis.read()) != -1) {
				// Each byte becomes one char, so only single-byte text reads back unchanged; a
				// missing or unreadable file yields an empty or partial string instead of an
				// exception.
				sb.append((char) ch);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
	
	public String getInternalPath() {
		return internalPath;
	}
	
	public String getExternalPath() {
		return externalPath;
	}
	
	public boolean isExternalMounted() {
		return externalMounted;
	}
}
