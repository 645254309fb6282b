/*
 * Copies files and directory trees, writes input streams to files, deletes paths recursively and
 * checks whether paths exist, reporting each outcome as a boolean instead of throwing. copy walks
 * a directory by recursing into each listed name, so every non-directory entry ends in copyFile.
 * copyFile opens the source and passes the stream through writeStream to writeStreamToFile.
 * writeStreamToFile creates missing parent folders, streams in 8 KB chunks and, on a non-append
 * failure, removes the partial target with deleteRecursive. The class has no fields, so no state
 * is shared between calls.
 */
package com.solrevik.common.util.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FileUtils {

    /**
     * copy from to.
     *
     * @param fromFile
     * @param toFile
     * @param override
     * @return
     */
    public static boolean copy(String fromFile, String toFile,
                               boolean override) {
        // Starts false, so empty paths, a missing source or a null directory listing all report
        // failure.
        boolean ret = false;

        if (TextUtils.isEmpty(fromFile) || TextUtils.isEmpty(toFile)) {
            return ret;
        }

        File fromFileFd = new File(fromFile);
        if (!fromFileFd.exists()) {
            return ret;
        }

        if (fromFileFd.isDirectory()) {
            // A trailing separator is added to both paths so that child names join into real child
            // paths: "/data/src" plus "a.txt" would otherwise give "/data/srca.txt".
            if (!fromFile.endsWith(File.separator)) {
                fromFile += File.separator;
            }
            if (!toFile.endsWith(File.separator)) {
                toFile += File.separator;
            }
            String[] fileList = fromFileFd.list();
            if (fileList != null) {
                // An empty directory yields true without anything being created at the
                // destination.
                ret = true;
                for (String file : fileList) {
                    // The && short-circuits, so once one entry fails the later entries are not
                    // copied. With entries a, b and c where b fails, c is skipped and the result
                    // is false.
                    ret = ret
                            && copy(fromFile + file, toFile + file, override);
                }
            }
        } else {
            // Non-directory sources go straight to copyFile, which applies the override rule.
            ret = copyFile(fromFile, toFile, override);
        }
        return ret;
    }

    /**
     * Copies one regular file; a directory or a missing source gives false before any stream is
     * opened.
     */
    public static boolean copyFile(String fromFile, String toFile, boolean override) {
        boolean ret = true;

        if (fromFile == null || toFile == null) {
            return false;
        }

        FileInputStream inputStream = null;
        File fromFD = new File(fromFile);
        if (!fromFD.exists() || !fromFD.isFile()) {
            return false;
        }

        try {
            File toFD = new File(toFile);
            // A source and destination that resolve to the same canonical path, compared without
            // regard to case, count as success with nothing written.
            if (fromFD.getCanonicalPath().equalsIgnoreCase(toFD.getCanonicalPath())) {
                return true;
            }
        } catch (Exception e) {
            // 无法解析路径时直接返回false
            return false;
        }

        try {
            inputStream = new FileInputStream(fromFD);

            // writeStream always uses replace mode, so an existing destination is replaced only
            // when override is true and is otherwise left as it is, with false returned.
            ret = writeStream(toFile, inputStream, true, override);
        } catch (Exception e) {
            ret = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                }
            }
        }
        return ret;
    }

    public static boolean writeStream(String toFile, InputStream in, boolean autoClose,
                                      boolean override) {
        // Null path or null stream gives false; otherwise it delegates with append fixed to false.
        return toFile != null && in != null && writeStreamToFile(new File(toFile), in, autoClose, override, false);
    }

    /**
     * 将数据流写入目标文件
     *
     * @param file     目标文件，若文件不存在,自动创建
     * @param in       数据流，为空则直接返回false
     * @param autoClose 完成后关闭数据流
     * @param override 允许覆盖
     * @param append   true则以追加方式写入
     * @return
     */
    public static boolean writeStreamToFile(File file, InputStream in,
                                            boolean autoClose, boolean override, boolean append) {
        boolean success = false;
        // A null file or stream fails at once, but a non-null stream is still closed when
        // autoClose is set, as it is in the other two branches.
        if (file == null || in == null) {
            if (in != null && autoClose) {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
            return success;
        } else if (file.exists() && !override && !append) {
            // 文件存在，并且不允许覆盖，直接返回false
            if (in != null && autoClose) {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
            return success;
        } else {
            // Reached when the target is absent, override is set or append is set, so append mode
            // writes to an existing file even when override is false.
            String folderPath = file.getParent();
            // 如果没有找到文件所在的父目录，则创建
            if (folderPath != null) {
                File folder = new File(folderPath);
                if (!folder.exists()) {
                    // The result of mkdirs is not checked; if the folder still does not exist,
                    // opening the output stream throws and the catch below reports failure.
                    folder.mkdirs();
                }
            }
            FileOutputStream out = null;
            try {
                // With append false, an existing file is truncated to zero length before writing.
                out = new FileOutputStream(file, append);
                int length = 0;// 读取数据流长度
                int bufsize = 8192;// 缓冲区大小
                byte[] buffer = new byte[bufsize];// 缓冲区
                // read returns up to 8192 bytes per call and -1 only at end of stream; a short
                // read is written with its exact length.
                while ((length = in.read(buffer)) != -1)
                    out.write(buffer, 0, length);
                out.flush();

                success = true;
            } catch (Exception e1) {
                // Any failure removes the target, except in append mode, which keeps the content it
                // had before.
                if (!append) {
                    deleteRecursive(file);
                }
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e2) {
                    }
                }
                // When autoClose is set, the input is closed here on success and on failure alike.
                if (autoClose)
                    try {
                        in.close();
                    } catch (Exception e2) {
                    }
            }
        }
        return success;
    }

    public static boolean deletePath(String path) {
        return path != null && deleteRecursive(new File(path));
    }

    /**
     * Children are deleted before their parent because File.delete removes only empty directories.
     * Returns false only for null or a missing path; once the path exists the result is true even
     * if some delete calls failed, since their results are ignored.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean ret = false;
        if (fileOrDirectory != null && fileOrDirectory.exists()) {
            ret = false;
            if (fileOrDirectory.isDirectory()) {
                File[] childList = fileOrDirectory.listFiles();

                if (childList != null) {
                    File child = null;
                    for (int i = 0, length = childList.length; i < length; i++) {
                        child = childList[i];
                        if (child != null) {
                            if (child.isDirectory()) {
                                deleteRecursive(child);
                            } else {
                                child.delete();
                            }
                        }
                    }
                }
            }

            fileOrDirectory.delete();
            ret = true;
        }
        return ret;
    }


    /**
     * 文件是否存在
     *
     * @param filePath 文件路径
     * @return boolean
     */
    public static boolean fileExists(String filePath) {
        // Null or empty paths give false without touching the file system.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }
}
