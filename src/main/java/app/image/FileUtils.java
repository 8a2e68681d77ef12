/*
 * Static file helpers: a path-existence check, recursive deletion, UTF-8 line reading from a
 * stream or a path, raw byte and bitmap loading from app assets, and text writing to a path. The
 * readers turn every line ending into '\n'.
 */
package app.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class FileUtils {

    public static final boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Deletes a file, or a directory recursively.
     *
     * @param filePath path of the file or directory to delete
     */
    public static final boolean deleteRecursively(String filePath) {
        // Deletes a directory's children first, recursing into subdirectories, because File.delete
        // fails on a non-empty directory; only the last delete decides the result, and a path that
        // does not exist returns false.
        File directoryOrFile = new File(filePath);
        if (directoryOrFile.isDirectory()) {
            String[] children = directoryOrFile.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(filePath, children[i]);
                if (file.isDirectory()) {
                    deleteRecursively(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
            return directoryOrFile.delete();
        } else if (directoryOrFile.exists()) {
            return directoryOrFile.delete();
        }
        return false;
    }

    public static Bitmap loadAssetBitmap(Context context, String assetUrl, BitmapFactory.Options options) {
        AssetManager am = context.getAssets();

        Bitmap bitmap = null;
        try (InputStream is = am.open(assetUrl.replace("assets://", ""))) {
            if (options != null)
                bitmap = BitmapFactory.decodeStream(is, null, options);
            else
                bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException ignored) {}

        return bitmap;
    }

    /**
     * Read string data from the stream
     *
     * @param is InputStream
     * @return string data
     * @throws IOException
     */
    public static final String readStream(InputStream is) throws IOException {

        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Closing the reader in finally also closes the passed-in stream.
            reader = new BufferedReader(new InputStreamReader(is, "utf8"), 1024);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A '\n' is added after every line, including the last, so any non-empty result
                // ends with a newline even when the input did not.
                sb.append(line).append('\n');
            }
        } finally {
            if (reader != null) reader.close();
        }

        return sb.toString();
    }

    /**
     * Load data to string from text file by Path
     *
     * @param fullPath path of the text file
     * @return string data from text file
     * @throws IOException
     */
    public static final String readTextFile(String fullPath) throws IOException {
        // A missing file yields an empty string instead of an IOException.
        if (!fileExists(fullPath)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fullPath), "utf8"), 1024);
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return sb.toString();
    }

    public static byte[] readAssetBytes(Context context, String filename) throws IOException {
        InputStream stream = context.getAssets().open(filename);
        // The buffer length comes from available() at the moment the asset is opened; readFully
        // fills exactly that many bytes, and throws EOFException if the stream ends first.
        byte[] buffer = new byte[stream.available()];
        new DataInputStream(stream).readFully(buffer);
        stream.close();
        return buffer;
    }



    public static final void writeTextFile(String content, String fullPath) throws IOException {
        OutputStreamWriter outputStream = null;
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, and the writer uses the platform
            // default charset, not the UTF-8 named by the readers.
            out = new FileOutputStream(fullPath);
            outputStream = new OutputStreamWriter(out);
            outputStream.write(content);
            outputStream.flush();
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }
}
