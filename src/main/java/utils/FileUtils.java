/*
 * File helpers for stream copying, recursive deletion, parent-directory creation and reading a
 * whole file. Most failures come back as false or "" rather than an exception. A copy flows from
 * copyFile to writeStreamToPath, then writeStream, then writeStreamWithBuffer. That last method
 * creates the parent directory, copies in chunks and closes both streams.
 */
package utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * @brief 文件操作工具
 */
public abstract class FileUtils {


    /**
     * 关闭Closeable, IOException 包装为 RuntimeException 抛出
     */
    public static void closeQuietly(Closeable closeable) {
        // A null is ignored. A failed close is rethrown unchecked, so a call in a finally block
        // can still throw.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                throw new RuntimeException("IOException occurred. ", ioe);
            }
        }
    }

    /**
     * 复制文件到指定路径
     */
    public static boolean copyFile(String copyFilePath, String targetPath) {
        InputStream is = null;
        try {
            is = new FileInputStream(copyFilePath);
        } catch (FileNotFoundException ioe) {
            Log.e("FileUtils", "FileNotFoundException occurred. ");
            return false;
        }
        // If the source cannot be opened, the copy fails without touching the target.
        return writeStreamToPath(targetPath, is);
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean deleteFileOrDir(File filePath) {
        // A null or missing path counts as deleted, so repeated calls return true.
        if (filePath == null) {
            return true;
        }

        if (!filePath.exists()) {
            //路径不存在
            return true;
        }
        if (filePath.isFile()) {
            return filePath.delete();
        }
        // A path that exists but is neither a file nor a directory is not deleted.
        if (!filePath.isDirectory()) {
            return false;
        }
        File[] files = filePath.listFiles();
        // listFiles returns null when the directory cannot be listed.
        if (files == null) {
            return false;
        }
        // Results of deleting children are ignored. A failure shows only when the final delete of
        // the still non-empty directory returns false. Recursion goes through deletePath, which
        // wraps the path back into a File.
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deletePath(file.getAbsolutePath());// 递归
            }
        }
        return filePath.delete();
    }

    /**
     * 删除路径文件或文件夹
     */
    public static boolean deletePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        return deleteFileOrDir(new File(filePath));
    }

    /**
     * 获取当前路径的上级路径
     */
    public static String getParentPath(String path) {
        // Null or "" comes back unchanged. For example, "a/b/c.txt" gives "a/b", while "/x" gives
        // "" because the separator is at index 0.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int index = path.lastIndexOf(File.separator);
        if (index == -1) {
            return "";
        }
        return path.substring(0, index);
    }

    /**
     * 判断文件路径是否存在
     */
    public static boolean isFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * 创建上级目录
     */
    public static boolean createParentDir(String path) {
        String fileDirPath = getParentPath(path);
        // A path with no parent part, such as "c.txt" or "/x", returns false.
        if (TextUtils.isEmpty(fileDirPath)) {
            return false;
        }
        File fileParentDir = new File(fileDirPath);
        // If the parent path exists as a regular file, mkdirs fails and false is returned.
        if (!fileParentDir.exists() || !fileParentDir.isDirectory()) {
            return fileParentDir.mkdirs();
        } else {
            return true;
        }

    }

    /**
     * 获取文件内容行
     *
     * @param filePath 文件全路径
     */
    public static String readFileText(String filePath) {
        // filePath must not be null, since the File constructor throws on null.
        File file = new File(filePath);
        StringBuilder newcontent = new StringBuilder("");
        if (file.exists() && file.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String tempString;
                while ((tempString = reader.readLine()) != null) {
                    // Each line is trimmed and joined with no separator, so " a " and "b" become
                    // "ab". On a read error any partial text is dropped and "" is returned.
                    newcontent.append(tempString.trim());
                }
                return newcontent.toString();
            } catch (IOException ioe) {
                // Do nothing..
            } finally {
                closeQuietly(reader);
            }
        }
        return "";
    }

    /**
     * Both streams are closed in every case, so the caller cannot reuse the input stream
     * afterwards. bufferSize sets the chunk size for each read.
     */
    public static boolean writeStreamWithBuffer(File dstFile, InputStream in, int bufferSize, boolean isAppend) {
        OutputStream out = null;

        try {
            // The result is ignored; if the directory is missing, FileOutputStream fails and false
            // is returned.
            createParentDir(dstFile.getAbsolutePath());
            // With isAppend false an existing file is truncated; with true the data is added at
            // its end.
            out = new FileOutputStream(dstFile, isAppend);

            byte[] buffer = new byte[bufferSize];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (FileNotFoundException fe) {
            Log.e("FileUtils", "FileNotFoundException occurred. ");
            return false;
        } catch (IOException ioe) {
            Log.e("FileUtils", "IOException occurred. ");
            return false;
        } finally {
            // The output is closed before the input. A failing close throws a RuntimeException out
            // of the finally block instead of returning.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * 将流内容写到文件
     */
    public static boolean writeStream(File dstFile, InputStream in, boolean isAppend) {
        return writeStreamWithBuffer(dstFile, in, 1024, isAppend);
    }

    /**
     * 将流内容写到文件
     *
     * @param targetPath 目标文件路径
     * @param in         输入流
     */
    public static boolean writeStreamToPath(String targetPath, InputStream in) {
        return writeStreamToPath(targetPath, in, false);
    }

    public static boolean writeStreamToPath(String targetPath, InputStream in, boolean isAppend) {
        File filePath = null;
        if (targetPath != null) {
            filePath = new File(targetPath);
        }
        return writeStream(filePath, in, isAppend);
    }
}
