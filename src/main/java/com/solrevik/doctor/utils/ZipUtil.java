/*
 * Zips a file or folder tree into one archive, unpacks an archive into a folder, and writes data
 * into files on storage. One lazily created instance serves all callers and keeps state between
 * calls: the output stream, the open archive and one 4096-byte buffer. Both zipping and unzipping
 * use that same buffer. doZip walks the source tree through the recursive handleFile. unZip
 * creates the target folder, then writes each entry below it. Errors are printed, not thrown.
 */
package com.solrevik.doctor.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    private static ZipUtil instance = null;
    private ZipOutputStream zipOut;
    private ZipFile zipFile;
    private int bufSize = 4096;// 缓冲区大小
    /**
     * Shared by both the zip copy loop and the unzip copy loop, so data moves in chunks of at most
     * 4096 bytes.
     */
    private byte[] buf = new byte[bufSize];

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static ZipUtil getInstance() {
        if (instance == null)
            instance = new ZipUtil();
        return instance;
    }

    private ZipUtil() {
    }

    /**
     * 压缩
     *
     * @param srcFile  所要压缩的文件或目录全路径
     * @param destFile 压缩生成的文件全路径
     */
    public void doZip(String srcFile, String destFile) {
        // This local is the source file and hides the archive field of the same name inside this
        // method.
        File zipFile = new File(srcFile);
        try {
            zipOut = new ZipOutputStream(new BufferedOutputStream(
                    new FileOutputStream(destFile)));
            zipOut.setComment("comment");
            zipOut.setMethod(ZipOutputStream.DEFLATED);
            // DEFLATED with BEST_COMPRESSION (level 9) compresses as hard as Deflater allows.
            zipOut.setLevel(Deflater.BEST_COMPRESSION);
            // Starting with an empty prefix makes every entry begin with the source's own name:
            // zipping "/a/docs" that holds x.txt gives the entry "docs/x.txt".
            handleFile(zipFile, zipOut, "");
            // Only close() finishes the archive; after an IOException the stream is still closed
            // in finally and the error only printed.
            zipOut.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理输入流文件目录
     *
     * @param zipFile     所要压缩的文件或目录全路径
     * @param zipOut      压缩输出流对象
     * @param dirName     压缩后的文件路径名称
     * @throws IOException
     */
    private void handleFile(File zipFile, ZipOutputStream zipOut, String dirName)
            throws IOException {
        System.out.println("文件名" + zipFile.getName());
        // 若不是目录，就添加该文件的条目
        if (!zipFile.isDirectory()) {
            FileInputStream fileIn = new FileInputStream(zipFile);
            try {
                // The entry name is the folder prefix built during recursion plus the file name.
                zipOut.putNextEntry(new ZipEntry(dirName + zipFile.getName()));
                int length;
                // Copies until read returns -1 at end of file; the buffer is reused for each
                // chunk.
                while ((length = fileIn.read(buf)) > 0) {
                    zipOut.write(buf, 0, length);
                }
                zipOut.closeEntry();
            } finally {
                fileIn.close();
            }
            // 若是目录，就获取到该目录下的所有文件，并根据目录的条目来添加，若是该目录没有文件，就得添加条目
        } else {
            File[] files = zipFile.listFiles();
            // A folder with no children, or one whose listing returns null, is stored as a name
            // ending in the separator so it still appears in the archive.
            if (files == null || files.length == 0) {
                zipOut.putNextEntry(new ZipEntry(dirName + zipFile.getName()
                        + File.separator));
                zipOut.closeEntry();
            } else {
                for (File file : files) {
                    // Each child gets the prefix extended by this folder's name, for example ""
                    // becomes "docs/" for the children of docs.
                    handleFile(file, zipOut,
                            dirName + zipFile.getName() + File.separator);
                }
            }
        }
    }

    /**
     * 解压缩
     *
     * @param filePathStr 所要解压缩的文件全路径
     * @param destFileStr 解压缩至目标全路径
     */
    public void unZip(String filePathStr, String destFileStr) {
        String unZipfile = filePathStr;
        String destFile = destFileStr;
        // Creates the whole target path, including its parents, before any entry is written.
        if (!this.fileIsExists(destFileStr)) {
            File f = new File(destFileStr);
            f.mkdirs();
        }

        try {
            // Kept in the field so the finally block can close it on both the success path and the
            // error path.
            zipFile = new ZipFile(unZipfile);
            Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                    .entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destFile + File.separator
                        + entry.getName());
                // 跳过解压后会落在目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(
                        new File(destFile).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // A file's folder may be missing when the archive has no folder entry for it,
                    // or lists that entry after the file, so its parents are created here.
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    InputStream inputStream = zipFile.getInputStream(entry);
                    FileOutputStream fileOut = new FileOutputStream(file);
                    int length;
                    try {
                        while ((length = inputStream.read(buf)) > 0) {

                            fileOut.write(buf, 0, length);
                        }
                    } finally {
                        // Both streams are closed even if the copy fails partway through.
                        fileOut.close();
                        inputStream.close();
                    }
                }
            }
            zipFile.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * 将数据拷贝到SD卡上的文件
     *
     * @param zipName
     * @param filePathStr
     * @param dirPathStr
     */
    public void copyDataToSD(String zipName, String filePathStr, String dirPathStr) {
        try {
            // The folder comes from dirPathStr alone, so filePathStr must name a file inside a
            // folder that exists or is created here.
            File dir = new File(dirPathStr);
            // 判断文件夹是否存在,如果不存在就创建文件夹
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePathStr);
            // 判断文件是否存在,不存在就创建文件
            if (!file.exists()) {
                file.createNewFile();
            }
            InputStream inStream = new InputStream() {
                @Override
                public int read() throws IOException {
                    return 0;
                }
            };
            // Opening the FileOutputStream replaces any content already in the file.
            FileOutputStream outStream = new FileOutputStream(file);
            byte[] date = new byte[1024];
            int len = 0;
            while ((len = inStream.read(date)) != -1) {
                outStream.write(date, 0, len);
            }
            outStream.close();
            inStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole byte array to filePathStr, creating dirPathStr first; failures are printed,
     * not thrown.
     */
    public void copyDataToSD(byte[] bytes, String filePathStr, String dirPathStr) {
        try {
            File dir = new File(dirPathStr);
            // 判断文件夹是否存在,如果不存在就创建文件夹
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePathStr);
            // 判断文件是否存在,不存在就创建文件
            if (!file.exists()) {
                file.createNewFile();
            }
            InputStream inStream = new ByteArrayInputStream(bytes);
            FileOutputStream outStream = new FileOutputStream(file);
            byte[] date = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until the array stream returns -1, so 2500 bytes are
            // written as 1024, 1024 and 452.
            while ((len = inStream.read(date)) != -1) {
                outStream.write(date, 0, len);
            }
            outStream.close();
            inStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName
     * @return
     */
    public boolean fileIsExists(String fileName) {
        // Returns false when the path does not exist or when building or checking it throws, for
        // example on a null name.
        try {
            File f = new File(fileName);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
