package com.garrorel.radioapp.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.util.List;

import radio.ad.d;
import radio.ae.h;
import radio.app.ProviderAuthority;
import radio.cd.e;
import radio.images.ImageWriteJob;
import radio.media.ImageCache;
import radio.sc.x;
import radio.vb.l;
import radio.vc.b0;
import radio.vc.l0;
import radio.vc.x1;

public final class ImageContentProvider extends ContentProvider {
    public static String authority;
    public final d scope;

    /**
     * Each provider instance owns one scope; every image write launched from openFile runs in it.
     */
    public ImageContentProvider() {
        x1 job = b0.c();
        e dispatcher = l0.a;
        scope = b0.a(h.w(job, radio.cd.d.f));
    }

    @Override
    public final int delete(Uri uri, String where, String[] selectionArgs) {
        uri.getClass();
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        uri.getClass();
        return "image/png";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        uri.getClass();
        return null;
    }

    @Override
    public final boolean onCreate() {
        String str;
        // Without a context the authority becomes "null.imageprovider"; with package "a.b" it is
        // "a.b.imageprovider".
        Context context = getContext();
        if (context != null) {
            str = context.getPackageName();
        } else {
            str = null;
        }
        ProviderAuthority.set(String.valueOf(str) + ".imageprovider");
        return true;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            uri.getClass();
            mode.getClass();
            uri.toString();
            String lastPathSegment = uri.getLastPathSegment();
            // A uri with no path segments gets no file.
            if (lastPathSegment == null) {
                return null;
            }
            List<String> pathSegments = uri.getPathSegments();
            pathSegments.getClass();
            String str = (String) l.H0(l.x0(pathSegments));
            // Only modes passing the check against "r" get a pipe; any other mode reaches j and
            // returns null.
            if (x.a1(mode, "r", false)) {
                ParcelFileDescriptor[] createPipe = ParcelFileDescriptor.createPipe();
                createPipe.getClass();
                // Index 0 is the read end, handed to the caller; index 1, the write end, goes to
                // the write job.
                ParcelFileDescriptor parcelFileDescriptor = createPipe[0];
                ParcelFileDescriptor parcelFileDescriptor2 = createPipe[1];
                Context context = getContext();
                // The cache is set up before the job is launched; skipped when no context is
                // attached.
                if (context != null) {
                    ImageCache imageCache = ImageCache.INSTANCE;
                    ImageCache.init(context);
                }
                // the image is written to the pipe's write end in the background
                ImageWriteJob writeJob = new ImageWriteJob(parcelFileDescriptor2, str, lastPathSegment, null, 0);
                b0.s(this.scope, null, null, writeJob, 3);
                return parcelFileDescriptor;
            }
            radio.qe.l.j("Failed requirement.");
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        uri.getClass();
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        uri.getClass();
        return 0;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
