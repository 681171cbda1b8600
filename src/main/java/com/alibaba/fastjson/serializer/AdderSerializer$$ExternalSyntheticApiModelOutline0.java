/*
 * Wraps Android image APIs. One helper sets a decode option's preferred color space, and two open
 * ExifInterface readers from a file descriptor or a stream, passing any IOException on to the
 * caller.
 */
package com.alibaba.fastjson.serializer;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public final class AdderSerializer$$ExternalSyntheticApiModelOutline0 {
    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        // Changes the caller's Options object in place, so decodes that use it afterwards ask for
        // this color space.
        options.inPreferredColorSpace = colorSpace;
    }

    public static ExifInterface m(FileDescriptor fileDescriptor) throws IOException {
        return new ExifInterface(fileDescriptor);
    }

    public static ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }
}
