/*
 * Fetches a remote resource through Glide and returns it as a byte array, choosing one of three
 * load paths by a type string. "gif" asks Glide for a GIF decode delivered as bytes, "img" decodes
 * a Bitmap and re-encodes it as PNG, and "file" reads the file Glide downloads into memory. All
 * three paths build their request with buildGlideUrl, so each carries the same header, and each
 * clears its Glide target in a finally block once the bytes are taken. Any failure is printed and
 * becomes a null result, so callers must treat null as "not available".
 */
package com.hz.wzsdk.sdk.api.web;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class AdCacheManager {
    /**
     * Wraps the url with a fixed Cookie header, building a new header set on each call; every load
     * in loadBytes goes through here.
     */
    public static GlideUrl buildGlideUrl(String url) {
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Cookie", "2")
                .build());
    }

    /**
     * Blocks the calling thread on FutureTarget.get() until Glide finishes or fails. Returns null
     * when type matches no case, when type is null (the switch throws and the outer catch
     * answers), or when the load fails.
     */
    public static byte[] loadBytes(Context context, String url, String type) {
        try {
            GlideUrl glideUrl = buildGlideUrl(url);
            byte[] result = null;
            switch (type) {
                case "gif":
                    // as(byte[].class) with decode(GifDrawable.class) makes Glide decode the
                    // source as a GIF and transcode it to bytes, so a failed GIF decode surfaces
                    // from get() as an ExecutionException.
                    FutureTarget<byte[]> futureTarget2 = Glide.with(context.getApplicationContext())
                            .as(byte[].class)
                            .load(glideUrl)
                            .decode(GifDrawable.class)
                            .submit();
                    try {
                        result = futureTarget2.get();
                        return result;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after the return value is computed, so the target is released on
                        // success and on failure alike.
                        Glide.with(context.getApplicationContext()).clear(futureTarget2);
                    }
                    // Reached only after one of the caught exceptions, when result is still null.
                    return result;
                case "img":
                    FutureTarget<Bitmap> futureTarget = Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(glideUrl)
                            .submit();
                    try {
                        Bitmap data = futureTarget.get();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect; the bytes are a
                        // fresh PNG encoding of the decoded bitmap.
                        data.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        result = byteArrayOutputStream.toByteArray();
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Glide.with(context.getApplicationContext()).clear(futureTarget);
                    }
                    // On failure the switch exits and the shared return below yields the
                    // still-null result.
                    break;
                case "file":
                    FutureTarget<File> futureTarget3 = Glide.with(context.getApplicationContext())
                            .asFile()
                            .load(glideUrl)
                            .submit();
                    InputStream is = null;
                    try {
                        File f = futureTarget3.get();
                        is = new FileInputStream(f);
                        // Copies the file in 1024-byte chunks until read returns -1; for example,
                        // a 2500-byte file takes reads of 1024, 1024 and 452 bytes.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        is.close();
                        //convert the input stream to a byte array
                        byte[] imageBytes = baos.toByteArray();
                        baos.close();
                        result = imageBytes;
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the stream again in case the copy loop threw before the close
                        // above; closing an already closed FileInputStream does nothing.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                        Glide.with(context.getApplicationContext()).clear(futureTarget3);
                    }
                    break;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
