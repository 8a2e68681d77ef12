package com.garrorel.animeradio.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.garrorel.animeradio.MyApp;
import com.garrorel.animeradio.data.GroupItem;
import com.garrorel.animeradio.data.RadioChannel;
import com.garrorel.animeradio.data.RadioList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import radio.fc.r;
import radio.qc.b;
import radio.tc.k;
import radio.tc.t;
import radio.util.ChannelCovers;
import radio.util.LogHelper;

public final class ImageContentProvider extends ContentProvider {
    private static UriMatcher uriMatcher;
    private static String authority;

    public static final Companion companion = new Companion(null);

    public static final String getAuthority() {
        return authority;
    }

    public static final void setAuthority(String authority) {
        ImageContentProvider.authority = authority;
    }

    public static final void setUriMatcher(UriMatcher uriMatcher) {
        ImageContentProvider.uriMatcher = uriMatcher;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        Companion.initAuthority(companion, (context != null ? context.getPackageName() : null) + ".imageprovider");
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(k marker) {
            this();
        }

        public static final void initAuthority(Companion companion, String authority) {
            companion.registerAuthority(authority);
        }

        private void registerAuthority(String authority) {
            // Calls with the current authority return early, so the matcher is built only when the
            // authority changes.
            if (t.e(getAuthority(), authority)) return;
            setAuthority(authority);
            UriMatcher matcher = new UriMatcher(-1);
            // Both patterns map to code 1, so a match alone can't tell a channel from a group;
            // openFile reads the first path segment instead.
            matcher.addURI(authority, "channel/*", 1);
            matcher.addURI(authority, "group/*", 1);
            setUriMatcher(matcher);
        }

        public final Uri getChannelUri(RadioChannel channel) {
            t.i(channel, "channel");
            // This builds the authority the same way onCreate does, so URIs can be issued before
            // the provider has been created.
            String authority = MyApp.Companion.getInstance().getPackageName() + ".imageprovider";
            registerAuthority(authority);
            return Uri.parse("content://" + authority + "/channel/" + channel.id);
        }

        public final Uri getGroupUri(GroupItem group) {
            t.i(group, "group");
            String authority = MyApp.Companion.getInstance().getPackageName() + ".imageprovider";
            registerAuthority(authority);
            ArrayList channels = group.channels;
            t.h(channels, "channels");
            // The group URI carries the id of the group's first channel, not a group id, and
            // openFile draws the group cover from that channel, e.g. group/42 for a group whose
            // first channel has id 42.
            return Uri.parse("content://" + authority + "/group/" + ((RadioChannel) r.b0(channels)).id);
        }
    }

    @Override
    public String getType(Uri uri) {
        t.i(uri, "uri");
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        t.i(uri, "uri");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        t.i(uri, "uri");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        t.i(uri, "uri");
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        t.i(uri, "uri");
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        t.i(uri, "uri");
        t.i(mode, "mode");
        LogHelper.log("ImageContentProvider", "openFile " + uri);
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment == null) return null;
        List<String> pathSegments = uri.getPathSegments();
        t.h(pathSegments, "getPathSegments(...)");
        String type = (String) r.m0(r.U(pathSegments, 1));
        // The last segment must parse as an integer, or parseInt throws NumberFormatException.
        RadioChannel channel = RadioList.getInstance().getChannel(Integer.parseInt(lastPathSegment));
        t.h(channel, "getChannel(...)");
        Bitmap coverBitmap;
        // Any first segment other than "channel" gets the group cover.
        if (t.e(type, "channel")) {
            coverBitmap = ChannelCovers.getChannelCover(ChannelCovers.INSTANCE, channel, 0, false, 2, null);
        } else {
            coverBitmap = ChannelCovers.getGroupCover(ChannelCovers.INSTANCE, channel, 0, 2, null);
        }
        Context context = getContext();
        // The file name holds the type and the id, so the channel and group covers for one id get
        // separate cache files; each open rewrites its file before returning it.
        File file = new File(context != null ? context.getCacheDir() : null, type + "_" + lastPathSegment + ".png");
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 has no effect.
            coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // The stream is closed with the exception attached, then the exception goes on to
                // the caller.
                b.a(outputStream, e);
            }
        }
        b.a(outputStream, null);
        // 268435456 = read-only access
        return ParcelFileDescriptor.open(file, 268435456);
    }
}
