/*
 * Finds artwork for a text query. It first checks the image loader's memory cache; on a miss, when
 * a callback is given, it fetches an image search results page on a new thread. The HTML is
 * scanned for inline base64 images, and the chosen one is decoded, cached under the query plus
 * "_artwork", and posted to the callback on the main thread. Static state shared across calls
 * holds the last query, the queries already fetched, and whether to send the app's user agent or
 * one picked from a fixed list. A fetch that finds no image is repeated once unless the query is
 * already recorded.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.garrorel.animeradio.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.image.AppUtils;
import app.image.LogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;

public class ArtworkLoader {

    /**
     * Stored as bytes and turned back into a String when picked. The list is used only when the
     * app's user agent is empty or has been switched away from.
     */
    private static final byte[][] userAgents = {
            ("Mozilla/5.0 (Linux; Android 9.0; SM-G935F Build/JZO54K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36").getBytes(),
            ("Mozilla/5.0 (Linux; U; Android 9.0.0; en-us; GT-I9100 Build/ICS.MID8065.20121222) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30").getBytes(),
            ("Mozilla/5.0 (Linux; Android 9.0.0; Lenovo A6000 Build/HDLenovo A6000) AppleWebKit/537.36 (KHTML. like Gecko) Version/4.0 Chrome/39.0.0.0 Mobile Safari/537.36").getBytes(),
            ("Mozilla/5.0 (Linux; Android 9.0.0; G8142 Build/47.1.A.12.205) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.91 Mobile Safari/537.36").getBytes(),
            ("mozilla/5.0 (linux; android 9.0; gt-s7275 build/jdq39) applewebkit/537.36 (khtml, like gecko) chrome/31.0.1650.59 mobile safari/537.36").getBytes(),
            ("Mozilla/5.0 (Linux; Android 9.0; SM-G900F Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36").getBytes(),
            ("Mozilla/5.0 (Linux; U; Android 9.0.0; en-gb; SM-G900F Build/JDQ39) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30").getBytes(),
            ("Mozilla/5.0 (Linux; U; Android 9.0.1; en-US; Optimus 2X Build/FRG83G) AppleWebKit/51.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/51.0,").getBytes(),
            ("Mozilla/5.0 (Linux; Android 9.1; SM-J700F Build/LMY48B) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/65.0.3325.109 Mobile Safari/537.36").getBytes(),
            ("Mozilla/5.0 (Linux; U; Android 9.1.1; en-in; C1904 Build/15.4.A.1.9) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30").getBytes(),
            ("Mozilla/5.0 (Linux; Android 9.1.2; Redmi Note 4 Build/MRA58K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/66.0.3359.158 Mobile Safari/537.36").getBytes(),
            ("Mozilla/5.0 (Linux; Android 9.1.1; MI MAX 2 Build/NMF26F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.87 Mobile Safari/537.36").getBytes(),
    };
    /**
     * Computed once when the class loads, so MyApp's instance must already exist by then.
     */
    private static final String appUserAgent = AppUtils.getUserAgent(MyApp.getInstance());

    /**
     * With a null callback this never starts a fetch. It returns the cached bitmap for the most
     * recent query, or null.
     */
    public static Bitmap loadCurrentArtwork(int size) {
        return loadArtwork(lastQuery, null);
    }

    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Updated on every call that passes the length and keyword checks, whether or not the cache
     * hits.
     */
    static String lastQuery = "";
    /**
     * Synchronized because background fetch threads add to it concurrently.
     */
    static List<String> attemptedQueries = Collections.synchronizedList(new ArrayList<>());

    private static Bitmap extractBase64Image(String outerHTML) {
        if (outerHTML == null) {
            return null;
        }
        // Two marker forms are tried in turn. Each candidate image is then located by appending an
        // index from 1 to 19 to whichever marker was found.
        String signatureString = " id='fld_";
        int signatureIdx = outerHTML.indexOf(signatureString);
        if (signatureIdx == -1) {
            signatureString = "setImgSrcDynamic('i";
            signatureIdx = outerHTML.indexOf(signatureString);
        }

        String base64 = "";

        int sameSizeCount = 0;
        if (signatureIdx > 0) {
            int largestBase64Size = 0;
            int prevSize = 0;
            for (int i = 1; i < 20; i++) {
                int posIdx = outerHTML.indexOf(signatureString + i);
                if (posIdx != -1) {
                    int base64Idx = outerHTML.indexOf("base64,", posIdx) + "base64,".length();
                    int endIdx1 = outerHTML.indexOf("'", base64Idx);
                    int endIdx2 = outerHTML.indexOf("\"", base64Idx);
                    // When no double quote follows, the single-quote end is used. Otherwise the
                    // data ends at whichever quote comes first.
                    if (endIdx2 == -1) {
                        endIdx2 = endIdx1;
                    }

                    // Backslashes are stripped because the data may appear escaped inside script
                    // text.
                    String currentBase64 = outerHTML.substring(base64Idx, Math.min(endIdx1, endIdx2))
                            .replaceAll("\\\\", "");

                    LogHelper.verbose("ArtworkLoader", "Image size ", currentBase64.length(), "position", base64Idx);
                    // Keeps the longest candidate, but the first one over 10,000 characters is
                    // taken at once and scanning stops. For example, sizes 2,000, 8,000 and 12,000
                    // stop at the third.
                    if (currentBase64.length() > largestBase64Size) {
                        if (currentBase64.length() > 10 * 1000) {
                            // stop searching and use this large image as it is
                            base64 = currentBase64;
                            break;
                        }
                        largestBase64Size = currentBase64.length();
                        base64 = currentBase64;
                    }
                    // Counts how often a candidate has the same length as the one just before it.
                    if (currentBase64.length() == prevSize) {
                        sameSizeCount++;
                    }
                    prevSize = currentBase64.length();
                }
            }
        }
        // Decoding is skipped only when five or more candidates repeated the previous length and
        // the chosen one is under 3,000 characters. For example, six equal 1,200-character
        // candidates give no image. Any decode exception returns null.
        if (sameSizeCount < 5 || base64.length() >= 3000) {

            byte[] decodedString = null;
            try {
                decodedString = Base64.decode(base64, Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);


            } catch (Exception ex) {
                System.out.println(base64);
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Queries shorter than 3 characters, or containing "unknown" or "errorcode" in any case, are
     * rejected before the cache is checked. A cache hit is returned and also given to the callback
     * on the caller's thread. Otherwise null is returned, and with a callback the result may
     * arrive later on the main thread.
     */
    public static Bitmap loadArtwork(String query, ArtworkCallback artworkCallback) {
        if (query.length() < 3) {
            return null;
        }
        if (query.toLowerCase().contains("unknown")) {
            return null;
        }
        if (query.toLowerCase().contains("errorcode")) {
            return null;
        }
        String fullUrl = "https://www.google.com/search?q="
        ;
        Bitmap memoryImage = ImageLoader.getInstance().getMemoryCache().get(query + "_artwork");
        ArtworkLoader.lastQuery = query;
        if (memoryImage != null) {
            if (artworkCallback != null) {
                artworkCallback.onArtworkLoaded(query, memoryImage);
            }
            return memoryImage;
        }

        if (artworkCallback != null) {
            // Underscores become spaces before URL encoding, and then parameters requesting image
            // search results are appended.
            String searchText = query.replaceAll("_", " ");
            try {
                fullUrl += URLEncoder.encode(searchText, "utf-8");
                fullUrl += "&tbm=isch&safe=active&tbs=isz:m&imgar=s";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }

            LogHelper.verbose("ArtworkLoader","Search for: " + query);
            LogHelper.verbose("ArtworkLoader",fullUrl);
            LogHelper.verbose("ArtworkLoader",appUserAgent);


            String finalFullUrl = fullUrl;
            // Android forbids network access on the main thread, so each fetch runs on its own new
            // thread.
            new Thread(() -> {
                fetchArtworkPage(finalFullUrl, query, artworkCallback);
            }).start();
        }
        return null;
    }

    /**
     * Starts false and is set true the first time a fetched page is under 100,000 characters. It
     * is never cleared, so later fetches in the process use the fixed list.
     */
    private static boolean useRandomUserAgent = false;

    /**
     * Returns the app's user agent unless the flag is set or it is empty. Otherwise it returns a
     * uniformly random entry from the list.
     */
    private static String pickUserAgent() {
        if (!useRandomUserAgent && !TextUtils.isEmpty(appUserAgent)) {
            return appUserAgent;
        }
        return new String(userAgents[new Random().nextInt(userAgents.length)]);
    }

    private static void notifyArtwork(ArtworkCallback artworkCallback, String query, Bitmap bitmap) {
        artworkCallback.onArtworkLoaded(query, bitmap);
    }

    /**
     * Fetches with a 300,000 ms (five-minute) timeout, a fixed cookie and explicit Accept headers.
     * Any throwable, including network errors and timeouts, is printed and ends the attempt
     * without calling the callback.
     */
    private static void fetchArtworkPage(String fullUrl, String query, ArtworkCallback artworkCallback) {
        try {
            String html = Jsoup.connect(fullUrl)
                    .timeout(300000)
                    .cookie("SOCS", "CAESOAgUEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMwODA4LjA1X3AwGgVlbi1VUyACGgYIgLrgpgY")
                    .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
                    .header("accept-encoding", "gzip")
                    .userAgent(pickUserAgent())
                    .get()
                    .outerHtml();

            if (html != null) {
                LogHelper.verbose("ArtworkLoader", "HTML size: " + html.length());

                // a short page means the app user agent was answered differently; switch to random ones
                if (html.length() < 100_000) {
                    useRandomUserAgent = true;
                }
                Bitmap image = extractBase64Image(html);
                if (image != null) {
                    LogHelper.verbose("ArtworkLoader", "Image found");
                    // Recording the query on success means a later failure for it will not repeat
                    // the fetch. Caching the bitmap lets the next call for this query return from
                    // memory.
                    attemptedQueries.add(query);
                    ImageLoader.getInstance().getMemoryCache().put(query + "_artwork", image);
                    // Posted through the main-looper handler so the callback runs on the main
                    // thread.
                    mainHandler.post(() -> {
                        notifyArtwork(artworkCallback, query, image);
                    });
                } else {
                    LogHelper.verbose("ArtworkLoader", "Image not found");
                    // On the first failure the query is recorded and loadArtwork runs again,
                    // starting one more fetch thread since the cache is still empty. On a second
                    // failure the query is already recorded, so it stops there; the list can hold
                    // duplicates.
                    if (!attemptedQueries.contains(query)) {
                        attemptedQueries.add(query);
                        loadArtwork(query, artworkCallback);
                    } else {
                        attemptedQueries.add(query);
                    }
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
