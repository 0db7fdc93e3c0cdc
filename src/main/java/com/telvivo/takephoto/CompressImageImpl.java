/*
 * Compresses a whole list of TImage on one background thread and writes each result path back into
 * its TImage with setCompressPath. When the loop ends, it posts one success or failure, with the
 * same list, to the listener. The first TException stops the loop, so images after it are not
 * processed and the listener gets that error's text.
 */
package com.telvivo.takephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Compresses images to a CompressConfig on a worker thread: scaled down by powers of two until the
 * longest side fits maxPixel, then JPEG quality lowered until the file fits maxSize. Images already
 * within both keep their file. The listener hears on the main thread.
 */
public class CompressImageImpl implements CompressImage {

    private final File dir;

    private final CompressConfig config;

    private final ArrayList<TImage> images;

    private final CompressListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public CompressImageImpl(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        // Output files go to the app's cache directory, which the system may clear.
        this.dir = context.getCacheDir();
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public void compress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    // Index i is part of each output name, which keeps names distinct for images
                    // compressed within the same millisecond.
                    for (int i = 0; i < images.size(); i++) {
                        TImage image = images.get(i);
                        image.setCompressPath(compress(image.getOriginalPath(), i));
                    }
                } catch (TException e) {
                    error = e.getDetailMessage();
                }
                final String msg = error;
                // Posting to the main looper lets the listener work with views; by this point the
                // worker thread has finished writing to the list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            listener.onCompressSuccess(images);
                        } else {
                            listener.onCompressFailed(images, msg);
                        }
                    }
                });
            }
        }).start();
    }

    private String compress(String path, int index) throws TException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that does not decode as an image leaves its sizes unset, and the whole batch
        // fails with TYPE_NOT_IMAGE.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new TException(TExceptionType.TYPE_NOT_IMAGE);
        }
        int sample = 1;
        // A 4000x3000 image with the default 1200 gives 4000 and 2000, which are too large, then
        // 1000, which fits, so sample is 4 and the bitmap decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > config.getMaxPixel()) {
            sample *= 2;
        }
        // An image that needs no downscaling and already fits maxSize keeps its own path and
        // format; a small PNG stays a PNG.
        if (sample == 1 && new File(path).length() <= config.getMaxSize()) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new TException(TExceptionType.TYPE_NOT_IMAGE);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        // Encodes at quality 100, 90 and so on down to 10 until the bytes fit; if even quality 10
        // is too large, that last encoding is written anyway.
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > config.getMaxSize() && quality > 0);
        bitmap.recycle();
        // The name ends in .jpg because every output is JPEG, whatever the source format.
        File file = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            // A write failure ends the whole batch as TYPE_WRITE_FAIL.
            throw new TException(TExceptionType.TYPE_WRITE_FAIL);
        }
        return file.getPath();
    }
}
