/*
 * Reads and writes whole byte arrays to files on the device, and a save can run on the calling
 * thread or be queued on the shared executor from ExecutorHolder. Both path-string methods check
 * their input, wrap the path in a File and delegate to the File versions. The asynchronous save
 * queues synchSaveNdData, and the read loads the entire file into memory. Errors never reach the
 * caller: a failed write deletes the partial file and a failed read returns null.
 */
package com.tormelin.common.data;

import android.text.TextUtils;

import com.tormelin.commonlib.net.execute.ExecutorHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PullHelper {

    /**
     * Ignores its argument and returns 1 for every class.
     */
    public static int getSuperVersion(Class<?> object) {
        return 1;
    }

    public static void asyncSaveNdData(final byte[] ndByte, final File absFile) {
        // The task captures the caller's array reference, so the bytes written are whatever the
        // array holds when the executor runs it.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchSaveNdData(ndByte, absFile);
            }
        });
    }

    /**
     * 读取缓存到本地的nd数据
     */
    public static byte[] getNdData(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return getNdData(file);
        }
        return null;
    }

    /**
     * 保存nd数据到手机中
     *
     */
    public static void asyncSaveNdData(byte[] nd_temp, String filePath) {
        // Empty arrays and empty paths are dropped here, while synchSaveNdData rejects only null,
        // so a direct synchronous call with an empty array still creates an empty file.
        if (nd_temp == null || nd_temp.length <= 0 || TextUtils.isEmpty(filePath))
            return;
        asyncSaveNdData(nd_temp, new File(filePath));
    }

    /**
     * 保存nd数据到手机中
     *
     */
    public static void synchSaveNdData(byte[] nd_temp, File fileName) {
        if (nd_temp == null || fileName == null)
            return;
        // An existing file is deleted first so createNewFile starts fresh; otherwise the parent
        // directories are created before the file.
        if (fileName.exists())
            fileName.delete();
        else
            fileName.getParentFile().mkdirs();
        BufferedOutputStream out = null;
        try {
            fileName.createNewFile();
            out = new BufferedOutputStream(new FileOutputStream(fileName));
            out.write(nd_temp, 0, nd_temp.length);
            out.flush();
        } catch (Exception e) {
            // Any write failure removes the partially written file, so a later getNdData finds no
            // file and returns null rather than truncated bytes.
            if (fileName.exists())
                fileName.delete();
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (Exception e2) {
                }
        }
    }

    /**
     * 读取缓存到本地的nd数据
     *
     */
    public static byte[] getNdData(File namefile) {
        if (namefile == null || !namefile.exists()) {
            return null;
        }
        byte[] temp = null;
        BufferedInputStream bis = null;
        BufferedOutputStream os = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(namefile));
            int size = 2048;
            byte[] buff = new byte[size];
            int length = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            os = new BufferedOutputStream(baos);
            // Copies the file in 2048-byte chunks until read returns -1; a 5000-byte file takes
            // reads of 2048, 2048 and 904 bytes.
            while ((length = bis.read(buff, 0, size)) != -1) {
                os.write(buff, 0, length);
            }
            // The buffered wrapper may still hold the last chunk, so it must be flushed before
            // toByteArray or the result would come up short.
            os.flush();
            temp = baos.toByteArray();
        } catch (Exception e) {
        } finally {

            if (os != null)
                try {
                    os.close();
                } catch (Exception e) {
                }
            if (bis != null)
                try {
                    bis.close();
                } catch (Exception e) {
                }


        }
        return temp;
    }


}
