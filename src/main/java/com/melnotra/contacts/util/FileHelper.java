/*
 * Creates directories and files under the external storage root and copies an input stream into a
 * new file there. Every path except deleteFile's is relative to baseDir, which ends in '/'. For
 * example, saveStream("a/", "b.txt", in) writes to the root plus "a/b.txt".
 */
package com.melnotra.contacts.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    private int bufferSize = 4096;
    private String baseDir;


    public FileHelper() {
        this.baseDir = Environment.getExternalStorageDirectory() + "/";
    }

    public File createFile(String path) throws IOException {
        File f = new File(baseDir + path);
        f.createNewFile();
        return f;
    }


    /**
     * Creates only the last directory level, since mkdir makes no parents. It then creates the
     * file and copies 4096-byte chunks until read returns -1. Errors are printed and swallowed, so
     * the result may be null or a partly written file. The input stream is left open for the
     * caller.
     */
    public File saveStream(String dir, String fileName, InputStream ins) {
        File resultFile = null;
        OutputStream out = null;

        try {
            this.makeDir(dir);
            resultFile = this.createFile(dir + fileName);

            out = new FileOutputStream(resultFile);
            byte[] buffer = new byte[this.bufferSize];
            int count;
            while ((count = ins.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }

            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultFile;
    }

    public String getBaseDir() {
        return baseDir;
    }

    public File makeDir(String dir) {
        File zf = new File(this.baseDir + dir);
        zf.mkdir();
        return zf;
    }

    public boolean exists2(String path) {
        File f = new File(this.baseDir + path);
        return f.exists();
    }

    /**
     * Unlike the other methods, this one uses path as given, not relative to baseDir.
     */
    public void deleteFile(String path) {
        if (CheckUtil.isEmpty(path))
            return;

        new File(path).delete();
    }
}
