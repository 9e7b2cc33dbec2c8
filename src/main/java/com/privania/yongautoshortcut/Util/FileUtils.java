package com.privania.yongautoshortcut.Util;

import android.util.Base64;

import com.privania.yongautoshortcut.App.MyApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    /**
     * Writes the text to the named file in the app's files (shared through the FileProvider) and
     * returns its path, or null when it cannot be written.
     */
    public static String saveAPPFile(String name, String content) {
        File file = new File(MyApp.getContext().getFilesDir(), name);
        try {
            saveStringToFile(content, file);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveStringToFile(String content, File file) throws IOException {
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    public static String readFileToString(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text's size in bytes (UTF-8).
     */
    public static int getStringSize(String text) {
        return text.getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * The text in Base64, as the store takes a file's key.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
