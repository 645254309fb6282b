/*
 * Saves and loads one Java-serialized object in the app's private file storage. The two methods
 * are meant to be used as a pair on the same file name, such as the user file constant. Any
 * failure is printed rather than thrown, so callers only see a silent no-op or a null result.
 */
package com.solrevik.doctor.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileUtils {

    /**
     * 序列化用户数据(记住密码)
     */
    public static final String USER_FILE_NAME = "user.d";

    /**
     * 把一个序列化对象写到文件中
     *
     * @param mContext 上下文
     * @param fileName 文件名
     */
    public static void writeSerializable(Context mContext, String fileName, Serializable data) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE keeps the file in the app's own storage and replaces any earlier
            // content with the new object.
            fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened there is nothing to close, so the method returns early.
            return;
        }
        try {
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
            // Closing the object stream also closes the file stream; the finally block closes the
            // file stream again even when writing failed midway.
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 读出一个序列化对象
     *
     * @param mContext 上下文
     * @param fileName 文件名
     * @return 读出的对象，失败时为null
     */
    public static Serializable readSerializable(Context mContext, String fileName) {
        FileInputStream fis = null;
        try {
            // A missing file, for example before anything was saved, ends here with null.
            fis = mContext.openFileInput(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            try {
                // The finally block below still runs after this return, so the file is closed on
                // success as well.
                Serializable data = (Serializable) ois.readObject();
                return data;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached after an IOException or an unknown class, so callers must treat null as failure.
        return null;

    }
}
