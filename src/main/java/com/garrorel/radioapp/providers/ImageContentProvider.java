/*
 * Content provider that serves images only through openFile, as a read pipe filled by a background
 * coroutine; query, insert, update and delete do nothing, and getType always answers PNG. onCreate
 * records the authority as the package name plus ".imageprovider". Each open takes the URI's last
 * path segment and the one before it, initializes ImageCache from the context, and launches an
 * ImageWriteJob on an IO-dispatched supervisor scope. The job writes into the pipe's write end
 * while the caller reads the other end.
 */
package com.garrorel.radioapp.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import radio.app.ProviderAuthority;
import radio.images.ImageWriteJob;
import radio.media.ImageCache;

public final class ImageContentProvider extends ContentProvider {
    public static String authority;
    public final CoroutineScope scope;

    public ImageContentProvider() {
        // A supervisor job keeps one failed write job from cancelling the scope, so later openFile
        // calls can still launch.
        Job job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
    }

    @Override
    public final int delete(Uri uri, String where, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        String str;
        Context context = getContext();
        if (context != null) {
            str = context.getPackageName();
        } else {
            str = null;
        }
        // With no context, String.valueOf gives "null", so the authority becomes
        // "null.imageprovider".
        ProviderAuthority.set(String.valueOf(str) + ".imageprovider");
        return true;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment == null) {
                return null;
            }
            List<String> pathSegments = uri.getPathSegments();
            // Second-to-last segment: for the path a/b/c, lastPathSegment is c and str is b. A
            // single-segment path leaves an empty list after dropLast, so last throws.
            String str = CollectionsKt.last(CollectionsKt.dropLast(pathSegments, 1));
            // Only modes starting with "r" get a pipe; any other mode throws.
            if (StringsKt.startsWith(mode, "r", false)) {
                ParcelFileDescriptor[] createPipe = ParcelFileDescriptor.createPipe();
                // Index 0 is the read end, which is returned to the caller; index 1 is the write
                // end, which is handed to the job.
                ParcelFileDescriptor parcelFileDescriptor = createPipe[0];
                ParcelFileDescriptor parcelFileDescriptor2 = createPipe[1];
                Context context = getContext();
                if (context != null) {
                    ImageCache.init(context);
                }
                // the image is written to the pipe's write end in the background
                ImageWriteJob writeJob = new ImageWriteJob(parcelFileDescriptor2, str, lastPathSegment, null, 0);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, writeJob);
                return parcelFileDescriptor;
            }
            throw new IllegalArgumentException("Failed requirement.");
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
