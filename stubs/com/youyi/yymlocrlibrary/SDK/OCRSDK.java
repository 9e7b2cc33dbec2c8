// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yymlocrlibrary.SDK;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's OCR library (not served by any registry): hands the picture to the
 * machine's tesseract (Chinese and English) and reports the text it reads.
 */
public class OCRSDK {
    private static final OCRSDK ourInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return ourInstance;
    }

    public void ocrByText(Bitmap bitmap, OnOcrListener listener) {
        File image = null;
        try {
            image = File.createTempFile("ocr", ".png");
            try (OutputStream out = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                listener.result(false, "tesseract exit " + process.exitValue());
                return;
            }
            listener.result(true, text.trim());
        } catch (Exception e) {
            listener.result(false, e.getMessage());
        } finally {
            if (image != null) image.delete();
        }
    }
}
