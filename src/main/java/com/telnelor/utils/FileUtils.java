/*
 * File and stream helpers for reading and writing bytes, copying and creating directories. Paths
 * are joined with File.separator, and copying goes through writeData(InputStream, OutputStream),
 * which moves data in 10 KB chunks and closes both streams itself. Failures are printed and
 * reported as false or null rather than thrown.
 */
package com.telnelor.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description 文件操作工具类
 */
public class FileUtils {
    /**
     * mkdirs also creates missing parents; its result is ignored, so a failure only shows later
     * when a file in the directory is opened.
     */
    public static void checkDirAndCreate(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String buildFileName(String path, String name) {
        return path + File.separator + name;
    }

    public static File buildFile(String dir, String name) {
        return new File(dir + File.separator + name);
    }

    /**
     * Creates the directory first so the FileOutputStream open can succeed; the boolean result of
     * the inner write is dropped.
     */
    public static void writeFileData(byte[] bytes, String dirPath, String fileName) {
        checkDirAndCreate(dirPath);
        String filePath = new File(dirPath + File.separator + fileName).getAbsolutePath();
        writeFileData(bytes, filePath);
    }

    public static boolean writeFileData(byte[] bytes, String filePath) {
        // Null or empty data writes nothing, so an existing file at filePath is left untouched.
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            // Opening replaces any existing file; failures are printed and give false.
            outputStream = new FileOutputStream(filePath);
            outputStream.write(bytes);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(outputStream);
        }
        return false;
    }

    /**
     * A missing source returns false before targetFile is opened, so no empty target is created;
     * writeData closes both streams, making the finally closes repeats.
     */
    public static boolean copyFile(File file, File targetFile) {
        if (file == null || !file.exists()) {
            return false;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(targetFile);
            return writeData(inputStream, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(outputStream);
            close(inputStream);
        }
        return false;
    }

    public static byte[] getBytesFromPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        // A missing file gives null, as does a read failure inside getBytesFromStream.
        if (!file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        byte[] bytes = null;
        try {
            inputStream = new FileInputStream(file);
            bytes = getBytesFromStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeStream(inputStream);
        }
        return bytes;
    }

    public static byte[] getBytesFromStream(InputStream inputStream) {
        return getBytesFromStream(inputStream, 2048);
    }

    /**
     * Reads to end of stream into memory and closes the input on every path; on a read error it
     * returns null, discarding any bytes already read.
     */
    public static byte[] getBytesFromStream(InputStream inputStream, int bufferSize) {
        if (inputStream == null) {
            return null;
        }
        byte[] bytes = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        int l;
        try {
            while ((l = inputStream.read(buffer)) > -1) {
                baos.write(buffer, 0, l);
            }
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(inputStream);
            closeStream(baos);
        }
        return bytes;
    }

    /**
     * The two-stream writeData closes both streams, except when toFile cannot be opened: then
     * false is returned and inputStream stays open for the caller.
     */
    public static boolean writeData(InputStream inputStream, File toFile) {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(toFile);
            return writeData(inputStream, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeStream(outputStream);
        }
        return false;
    }

    /**
     * Takes ownership of both streams: they are closed on every path, including the null-argument
     * early return, so callers must not reuse them afterwards.
     */
    public static boolean writeData(InputStream inputStream, OutputStream outputStream) {
        if (inputStream == null || outputStream == null) {
            closeStream(inputStream);
            closeStream(outputStream);
            return false;
        }
        try {
            // Copies in 10240-byte chunks until read returns -1; for example, a 25000-byte file
            // can arrive as 10240, 10240 and 4520 bytes.
            byte[] buffer = new byte[1024 * 10];
            int l = inputStream.read(buffer);
            while (l > -1) {
                outputStream.write(buffer, 0, l);
                l = inputStream.read(buffer);
            }
            // 调用flush方法，将缓冲区数据写入完成
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(inputStream);
            closeStream(outputStream);
        }
        return false;
    }

    /**
     * closeStream and close behave alike: null is ignored and a close failure is printed, not
     * thrown.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
