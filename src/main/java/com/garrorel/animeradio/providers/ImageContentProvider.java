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

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import radio.util.ChannelCovers;
import radio.util.LogHelper;

public final class ImageContentProvider extends ContentProvider {
    /**
     * Static, so the matcher and authority set by Companion calls and by onCreate are the same
     * values for every caller in the process.
     */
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
        // The authority string is the package name plus ".imageprovider", the same suffix the URI
        // builders use, so both paths register the same value.
        Companion.initAuthority(companion, (context != null ? context.getPackageName() : null) + ".imageprovider");
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final void initAuthority(Companion companion, String authority) {
            companion.registerAuthority(authority);
        }

        private void registerAuthority(String authority) {
            // The early return makes repeated URI building cheap: the matcher is rebuilt only when
            // the authority string changes.
            if (Intrinsics.areEqual(getAuthority(), authority)) return;
            setAuthority(authority);
            UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
            matcher.addURI(authority, "channel/*", 1);
            // Both patterns report match code 1.
            matcher.addURI(authority, "group/*", 1);
            setUriMatcher(matcher);
        }

        public final Uri getChannelUri(RadioChannel channel) {
            Intrinsics.checkNotNullParameter(channel, "channel");
            String authority = MyApp.Companion.getInstance().getPackageName() + ".imageprovider";
            // Registers before building, so the static authority is set even if the provider has
            // not yet run onCreate.
            registerAuthority(authority);
            return Uri.parse("content://" + authority + "/channel/" + channel.id);
        }

        public final Uri getGroupUri(GroupItem group) {
            Intrinsics.checkNotNullParameter(group, "group");
            String authority = MyApp.Companion.getInstance().getPackageName() + ".imageprovider";
            registerAuthority(authority);
            ArrayList channels = group.channels;
            Intrinsics.checkNotNullExpressionValue(channels, "channels");
            // A group is addressed by its first channel's id, e.g. a group whose first channel has
            // id 7 gives ".../group/7". An empty channel list makes first throw.
            return Uri.parse("content://" + authority + "/group/" + ((RadioChannel) CollectionsKt.first(channels)).id);
        }
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Every URI reports PNG, matching the format openFile writes.
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        LogHelper.log("ImageContentProvider", "openFile " + uri);
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment == null) return null;
        List<String> pathSegments = uri.getPathSegments();
        Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
        // For path "channel/12" the segments are ["channel", "12"]; dropping the last leaves
        // ["channel"], whose last element is the type.
        String type = (String) CollectionsKt.last(CollectionsKt.dropLast(pathSegments, 1));
        // The id segment must be a decimal integer, or parseInt throws NumberFormatException.
        RadioChannel channel = RadioList.getInstance().getChannel(Integer.parseInt(lastPathSegment));
        Intrinsics.checkNotNullExpressionValue(channel, "getChannel(...)");
        Bitmap coverBitmap;
        // Only the exact type "channel" yields a channel cover; "group" or any other type falls
        // through to the group cover.
        if (Intrinsics.areEqual(type, "channel")) {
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
            // Quality 100 is passed, though PNG is lossless.
            coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // On a compress failure the stream is still closed and the original exception is
                // rethrown.
                CloseableKt.closeFinally(outputStream, e);
            }
        }
        CloseableKt.closeFinally(outputStream, null);
        // The descriptor is always read-only, whatever mode the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
