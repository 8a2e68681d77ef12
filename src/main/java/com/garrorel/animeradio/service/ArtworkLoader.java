/*
 * Finds cover art for a track title: a memory-cache hit is returned at once, otherwise a
 * background thread fetches a Google image-search results page and extracts an inline base64
 * image. The best decoded image is stored in the Universal Image Loader memory cache under the
 * title plus "_artwork", and the callback is posted to the main thread. All state is static and
 * shared across calls: the last requested title, the list of titles already searched, and whether
 * to send a randomly picked user agent.
 */
package com.garrorel.animeradio.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.garrorel.animeradio.MyApp;
import com.garrorel.base.utils.LogHelper;
import com.garrorel.utils.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;

public class ArtworkLoader {
	private static final String TAG = ArtworkLoader.class.getSimpleName();
	private final static String CACHE_SUFFIX = "_artwork";
	/**
	 * Bound to the main looper so callbacks from the worker thread run on the UI thread.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns null when no image is found or decoding fails; an empty best image decodes to no
	 * bitmap.
	 */
	private static Bitmap getImage(String html) {
		if (null == html) return null;
		String searchToken = " id='fld_";
		int posFld = html.indexOf(searchToken);
		if (posFld == -1) {
			posFld = html.indexOf(searchToken = "setImgSrcDynamic('i");
		}

		String bestImage = "";
		int prevSize = 0;
		int sameSizeCount = 0;

		if (posFld > 0) {
			// Tries the numbered markers 1 to 19 after the token; numbers absent from the page are
			// skipped.
			for (int i = 1; i < 20; i++) {
				int posImage1 = html.indexOf(searchToken + i);
				if (posImage1 == -1) continue;

				// Adding 7 moves past the seven characters of "base64," to the start of the data.
				int posBase64 = html.indexOf("base64,", posImage1) + 7; //base64,
				int posQuote1 = html.indexOf("'", posBase64);
				int posQuote2 = html.indexOf("\"", posBase64);

				// The data ends at the nearer quote. With either quote missing, the other bounds it.
				if (posQuote2 == -1)
					posQuote2 = posQuote1;
				if (posQuote1 == -1)
					posQuote1 = posQuote2;
				String image = html.substring(posBase64, Math.min(posQuote1, posQuote2));
				// Removes the backslashes left in the page's escaped text before base64 decoding.
				image = image.replaceAll("\\\\", "");
				LogHelper.d(TAG, "Image size ", image.length(), "position", posBase64);

				// Keeps the longest image seen, and stops at the first one longer than 10000
				// characters.
				if (image.length() > bestImage.length()) {
					if (image.length() > 10000) { //if image has normal size, use it
						bestImage = image;
						break;
					}

					bestImage = image;
				}

				// Counts successive images of identical length, which are taken as repeated
				// placeholders.
				if (image.length() == prevSize)
					sameSizeCount++;

				prevSize = image.length();
			}
		}

		// Example: six consecutive 2000-character images give sameSizeCount 5 and a best length
		// under 3000, so null is returned instead of a placeholder.
		if (sameSizeCount >= 5 && bestImage.length() < 3000)
			return null;

		byte[] decodedString;
		try {
			decodedString = Base64.decode(bestImage, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

		} catch (Exception e) {
			System.out.println(bestImage);
			e.printStackTrace();
			return null;
		}
	}

	static String lastRequest = "";
	/**
	 * Synchronized because worker threads add to it; titles stay in it for the life of the
	 * process.
	 */
	static List<String> requests = Collections.synchronizedList(new ArrayList<>());


	/**
	 * Returns a bitmap only on a cache hit; otherwise returns null and, if a callback is given,
	 * delivers the result later through it.
	 */
	public static Bitmap getImage(String title, ArtworkLoadingCallback callback) {
		// Rejects titles shorter than three characters or containing "unknown" or "errorcode",
		// whatever their case, without calling the callback.
		if (title.length() < 3 || title.toLowerCase().contains("unknown") || title.toLowerCase().contains("errorcode"))
			return null;
		
		Bitmap cachedImg = ImageLoader.getInstance().getMemoryCache().get(title + CACHE_SUFFIX);
		lastRequest = title;
		if (cachedImg != null) {
			// On a cache hit the callback runs synchronously on the caller's thread.
			if (callback != null)
				callback.onArtworkLoaded(title, cachedImg);
			return cachedImg;
		} else if (callback != null) {

			// Underscores become spaces before URL encoding, so the search uses separate words.
			String searchText = title.replaceAll("_", " ");
			String request;
			try {
				request = URLEncoder.encode(searchText, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
            String url = "https://www.google.com/search?q=" + request + "&tbm=isch&safe=active&tbs=isz:m&imgar=s";
			LogHelper.d(TAG, "Search for: " + title);
			LogHelper.d(TAG, url);
			LogHelper.d(TAG, userAgent);

			// Copies the title into a final local for the lambda; it shadows the static field of
			// the same name.
			final String lastRequest = title;
            final String query = url;
			new Thread(() -> {
				try {
                    // The timeout is 300000 ms, five minutes.
                    String html = Jsoup.connect(query)
							.timeout(300000).cookie("SOCS", "CAESOAgUEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMwODA4LjA1X3AwGgVlbi1VUyACGgYIgLrgpgY")
                            .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
                            .header("accept-encoding", "gzip")
                            .userAgent(getUserAgent())
                            .get().html();

                    if (null != html) {
						LogHelper.d(TAG, "HTML size: " + html.length());

						// A page under 100000 characters switches every later request to the
						// random user-agent list, and the flag is never reset.
						if (html.length() < 100000)
							useCustomUserAgent = true;

						Bitmap image = getImage(html);
						if (image != null) {
							LogHelper.d(TAG, "Image found");
							requests.add(lastRequest);
							ImageLoader.getInstance().getMemoryCache().put(lastRequest + CACHE_SUFFIX, image);
							handler.post(()-> callback.onArtworkLoaded(lastRequest, image));
						} else {
							LogHelper.d(TAG, "Image not found");
							// A title that found no image is retried once; after the second miss
							// it is only recorded, so no further retry follows.
							if (!requests.contains(lastRequest)) {
								requests.add(lastRequest);
								getImage(lastRequest, callback); //try again
							} else {
								requests.add(lastRequest);
							}
						}
                    }
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}).start();
		}

		return null;
	}


	/**
	 * delayMillis is not used, and the null callback means only the memory cache is checked for
	 * the last requested title.
	 */
	public static Bitmap getLastImage(int delayMillis) {
		return getImage(lastRequest, null);
	}

	private final static String userAgent = AppUtils.getDefaultUserAgentString(MyApp.getContext());
	private final static byte[][] userAgents = {
			"Mozilla/5.0 (Linux; Android 9.0; SM-G935F Build/JZO54K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36".getBytes(),
			"Mozilla/5.0 (Linux; U; Android 9.0.0; en-us; GT-I9100 Build/ICS.MID8065.20121222) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30".getBytes(),
			"Mozilla/5.0 (Linux; Android 9.0.0; Lenovo A6000 Build/HDLenovo A6000) AppleWebKit/537.36 (KHTML. like Gecko) Version/4.0 Chrome/39.0.0.0 Mobile Safari/537.36".getBytes(),
			"Mozilla/5.0 (Linux; Android 9.0.0; G8142 Build/47.1.A.12.205) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.91 Mobile Safari/537.36".getBytes(),
			"mozilla/5.0 (linux; android 9.0; gt-s7275 build/jdq39) applewebkit/537.36 (khtml, like gecko) chrome/31.0.1650.59 mobile safari/537.36".getBytes(),
			"Mozilla/5.0 (Linux; Android 9.0; SM-G900F Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36".getBytes(),
			"Mozilla/5.0 (Linux; U; Android 9.0.0; en-gb; SM-G900F Build/JDQ39) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30".getBytes(),
			"Mozilla/5.0 (Linux; U; Android 9.0.1; en-US; Optimus 2X Build/FRG83G) AppleWebKit/51.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/51.0,".getBytes(),
			"Mozilla/5.0 (Linux; Android 9.1; SM-J700F Build/LMY48B) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/65.0.3325.109 Mobile Safari/537.36".getBytes(),
			"Mozilla/5.0 (Linux; U; Android 9.1.1; en-in; C1904 Build/15.4.A.1.9) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30".getBytes(),
			"Mozilla/5.0 (Linux; Android 9.1.2; Redmi Note 4 Build/MRA58K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/66.0.3359.158 Mobile Safari/537.36".getBytes(),
			"Mozilla/5.0 (Linux; Android 9.1.1; MI MAX 2 Build/NMF26F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.87 Mobile Safari/537.36".getBytes()
	};
	private static boolean useCustomUserAgent = false;

	/**
	 * Picks a random entry from the built-in list when the flag is set or the device default user
	 * agent is empty; otherwise returns the default.
	 */
	private static String getUserAgent() {
		if (useCustomUserAgent || TextUtils.isEmpty(userAgent))
			return new String(userAgents[new Random().nextInt(userAgents.length)]);
		return userAgent;
	}
}
