/*
 * Disk cache that stores one value per key. put turns a string into UTF-8 bytes or an object into
 * Java serialization bytes, and write prefixes them with an expiry time. getAsString and
 * getAsObject go through read, which checks that time, deletes an expired file and returns the raw
 * bytes for decoding. Nothing is held in memory, so two ACache objects on the same directory see
 * the same files.
 */
package com.solvovex.base.utilities;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * 按 key 存取的磁盘缓存，文件在应用缓存目录的 ACache 下，一个 key 一个文件。
 * 文件开头是到期时间（毫秒，0 表示不过期），后面是字符串的 UTF-8 字节或序列化的对象。
 * 过期的条目在读取时删除并返回 null。saveTime 的单位是秒。
 */
public class ACache {

    /**
     * Directory holding all entry files; clear deletes everything found in it.
     */
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The directory is created only when missing, and failure to create it is fatal rather
        // than leaving a cache that cannot store anything.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
        }
        return new ACache(dir);
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    public void put(String key, String value, int saveTime) {
        write(key, saveTime, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    public void put(String key, Serializable value, int saveTime) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing the stream flushes the serialized bytes into bos before they are copied out.
            oos.close();
            write(key, saveTime, bos.toByteArray());
        } catch (IOException e) {
            // If serialization fails, nothing is written and any earlier file for the key is left
            // as it was.
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when there was no file for the key or it could not be deleted.
        return file(key).delete();
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        // listFiles gives null when the directory cannot be listed, in which case nothing is
        // removed.
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, for example key "a" maps to file "97"; a
        // null key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private void write(String key, int saveTime, byte[] data) {
        // Seconds become an absolute deadline in milliseconds, and the long multiplication keeps
        // large values from overflowing int. Example: saveTime 60 at time T stores T + 60000. Zero
        // or negative saveTime stores 0, meaning no expiry.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        DataOutputStream out = null;
        try {
            // Opening the file truncates any previous entry for the key, so an overwrite replaces
            // both header and data.
            out = new DataOutputStream(new FileOutputStream(file(key)));
            out.writeLong(deadline);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        DataInputStream in = null;
        boolean expired = false;
        try {
            in = new DataInputStream(new FileInputStream(f));
            long deadline = in.readLong();
            // A deadline of 0 skips the check; otherwise the entry counts as expired once the
            // current time passes the stored deadline.
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                expired = true;
                return null;
            }
            // The first 8 bytes are the long header, so the payload is the file length minus 8;
            // for the string "abc" the file is 11 bytes and 3 are read.
            byte[] data = new byte[(int) f.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
            // The expired file is deleted only after the stream is closed, in this finally block
            // that runs after the return null above.
            if (expired) {
                f.delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
