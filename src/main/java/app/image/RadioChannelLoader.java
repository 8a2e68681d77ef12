/*
 * Reads a JSON channel list from a file: or content: Uri and hands the text to RadioChannelParser.
 * Every exception, including one from parsing, leads to an empty list.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import com.garrorel.animeradio.data.RadioChannel;

import java.io.InputStream;
import java.util.ArrayList;

import parser.RadioChannelParser;

public class RadioChannelLoader {

    public static ArrayList<RadioChannel> loadChannels(Context context, Uri uri) {
        ArrayList<RadioChannel> radioDirectChannels = new ArrayList<>();
        try {
            String json = "";
            // A Uri with no scheme makes getScheme() return null, and the resulting
            // NullPointerException is caught below; a scheme that contains neither word leaves
            // json empty for the parser.
            if (uri.getScheme().contains("file")) {
                final String fullPath = uri.getSchemeSpecificPart();
                json = FileUtils.readTextFile(fullPath);
            } else if (uri.getScheme().contains("content")) {
                try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                    // Content larger than 5 MiB, as reported by available(), gives an empty list
                    // without reading the stream.
                    if (inputStream.available() > 5 * 1024 * 1024)
                        return new ArrayList<>();
                    json = FileUtils.readStream(inputStream);
                }
            }
            radioDirectChannels = RadioChannelParser.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return radioDirectChannels;
    }

}
