/*
 * Lists built-in skins from the skin/res assets and custom skins from a newline-separated
 * preference, and decodes either kind into a Bitmap according to its type.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.prisario.music.model.image.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SkinManager {

    public static ArrayList getBuiltInSkins(Context context) {
        ArrayList<SkinInfo> list = new ArrayList<>();
        try {
            // An IOException from the asset listing leaves the list as built so far, possibly
            // empty.
            for (String name : context.getAssets().list("skin/res"))
                list.add(new SkinInfo(0, "skin/res/" + name));
        } catch (IOException ignored) {
        }
        return list;
    }

    // Custom skin paths are kept as lines of one preference, in the order added.
    public static ArrayList getCustomSkins(Context context) {
        ArrayList<SkinInfo> list = new ArrayList<>();
        // An unset preference splits into one empty string, which the check skips.
        for (String path : PreferenceManager.getDefaultSharedPreferences(context)
                .getString("custom_skins", "").split("\n"))
            if (!path.isEmpty())
                list.add(new SkinInfo(1, path));
        return list;
    }

    public void keepCustomSkin(Context context, String path, boolean kept) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The leading newline lets the first path match as a whole line too; stored "a\nb\n"
        // without a becomes "\nb\n" and then "b\n", and keeping a again appends it, giving
        // "b\na\n".
        String paths = ("\n" + sp.getString("custom_skins", ""))
                .replace("\n" + path + "\n", "\n").substring(1);
        // commit writes synchronously before returning.
        sp.edit().putString("custom_skins", kept ? paths + path + "\n" : paths).commit();
    }

    public static String getPathFromContentUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        // A file: URI carries the path directly; any other URI is looked up in the provider's DATA
        // column, and a null cursor or an empty result gives null.
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public Bitmap getBitmap(Context context, SkinInfo info) {
        // Type 1 is a file path; any other type opens an asset, and a missing asset gives null.
        if (info.type == 1)
            return ImageLoader.getInstance().loadBitmap(info.path);
        try (InputStream in = context.getAssets().open(info.path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
