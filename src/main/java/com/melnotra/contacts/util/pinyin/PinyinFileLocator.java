package com.melnotra.contacts.util.pinyin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The pinyin dictionary ships as the asset pinyin.dat and is copied once to the files directory,
 * where it can be opened for random access.
 */
public class PinyinFileLocator {
	private static final String FILE_NAME = "pinyin.dat";

	public static synchronized File getDictionaryFile(Context context) throws IOException {
		File file = new File(context.getFilesDir(), FILE_NAME);
		if (!file.exists()) {
			File tmp = new File(context.getFilesDir(), FILE_NAME + ".tmp");
			InputStream in = context.getAssets().open(FILE_NAME);
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
			} finally {
				in.close();
				out.close();
			}
			tmp.renameTo(file);
		}
		return file;
	}
}
