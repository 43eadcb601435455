/*
 * Decodes image files through one shared instance and shows them in an ImageView. A null path, a
 * path that is not a regular file, or a file BitmapFactory cannot decode yields null, and
 * displayImage then shows defaultRes instead.
 */
package com.prisario.music.model.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public Bitmap loadBitmap(String path) {
        if (path == null || !new File(path).isFile())
            return null;
        return BitmapFactory.decodeFile(path);
    }

    public void displayImage(ImageView view, String path, int defaultRes, boolean flag) {
        Bitmap bitmap = loadBitmap(path);
        if (bitmap == null)
            view.setImageResource(defaultRes);
        else
            view.setImageBitmap(bitmap);
    }
}
