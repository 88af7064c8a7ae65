/*
 * Coroutine body that stores a byte array as a JPEG in a SavedImages folder under the shared
 * Pictures directory and returns a Boolean telling whether it worked. invoke builds a fresh copy
 * through create with the same context, bytes and name and runs its invokeSuspend at once. The
 * bytes are first checked by decoding them as a bitmap. On Android Q and later the image goes
 * through a MediaStore insert guarded by a pending flag; on older versions it is written straight
 * to a file and then registered with MediaStore. Errors thrown while the image is written are
 * caught and turned into false.
 */
package app.web.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SaveImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final byte[] imageBytes;
    /**
     * Used as the MediaStore display name and, before Android Q, as the file name with .jpg
     * appended; it must not be null.
     */
    public final String displayName;

    /**
     * The 2 passed to the superclass is the lambda's arity, matching Function2.
     */
    public SaveImageCoroutine(Context context, byte[] bytes, String name, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.imageBytes = bytes;
        this.displayName = name;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver is ignored; the new copy runs immediately with Unit as its resume value.
        return ((SaveImageCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        return new SaveImageCoroutine(context, imageBytes, displayName, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Uri insert;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(result);

        final Context applicationContext = context.getApplicationContext();

        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

        final byte[] bytes = imageBytes;

        final String name = displayName;

        Intrinsics.checkNotNullParameter(name, "displayName");

        // decodeByteArray returns null for bytes that don't form a decodable image, so such data
        // yields false before anything is written.
        if (BitmapFactory.decodeByteArray(bytes, 0, bytes.length) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final ContentResolver contentResolver = applicationContext.getContentResolver();

                final ContentValues contentValues = new ContentValues();

                // These are the raw MediaStore column names; the MIME type is always JPEG,
                // whatever format the decoded bytes were in.
                contentValues.put("_display_name", name);
                contentValues.put("mime_type", "image/jpeg");

                final StringBuilder sb = new StringBuilder();

                sb.append(Environment.DIRECTORY_PICTURES);

                sb.append("/SavedImages");

                // The relative path puts the entry in Pictures/SavedImages.
                contentValues.put("relative_path", sb.toString());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // A pending row stays hidden from other apps until the flag is cleared after
                    // the bytes are written.
                    contentValues.put("is_pending", 1);
                }

                // insert returns null when no row could be created, which ends in false.
                insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                if (insert != null) {
                    Object saved;

                    try {
                        final OutputStream openOutputStream = contentResolver.openOutputStream(insert);

                        if (openOutputStream == null) {
                            return false;
                        }

                        try {
                            openOutputStream.write(bytes);
                        } catch (final Throwable error) {
                            try {
                                throw error;
                            } catch (final Throwable thrown) {
                                // closeFinally closes the stream and, if closing also throws,
                                // attaches that error to the write error as suppressed before the
                                // write error is rethrown.
                                CloseableKt.closeFinally(openOutputStream, error);

                                throw thrown;
                            }
                        }

                        CloseableKt.closeFinally(openOutputStream, null);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            contentValues.clear();

                            contentValues.put("is_pending", 0);

                            // Clearing the pending flag makes the finished image visible.
                            contentResolver.update(insert, contentValues, null, null);
                        }

                        saved = true;
                    } catch (final Throwable error) {
                        // Any throwable from opening, writing, closing or updating is wrapped as a
                        // failure here instead of escaping.
                        saved = new Result.Failure(error);
                    }

                    final Throwable failure = saved instanceof Result.Failure ? ((Result.Failure) saved).exception : null;

                    if (failure != null) {

                        // The row created by insert is removed so a half-written entry is not left
                        // in the media store.
                        contentResolver.delete(insert, null, null);

                        saved = false;
                    }

                    return (Boolean) saved;
                } else {
                    return false;
                }
            } else {
                // The result of mkdirs is ignored, so a folder that can't be created shows up as a
                // failure when the file is opened below.
                final File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SavedImages");

                directory.mkdirs();

                // A name of "photo" becomes photo.jpg; an existing file with that name is
                // overwritten.
                final File imageFile = new File(directory, name.concat(".jpg"));

                Object saved;

                try {
                    final FileOutputStream fileOutputStream = new FileOutputStream(imageFile);

                    try {
                        fileOutputStream.write(bytes);
                    } catch (final Throwable error) {
                        try {
                            throw error;
                        } catch (final Throwable thrown) {
                            CloseableKt.closeFinally(fileOutputStream, error);

                            throw thrown;
                        }
                    }

                    CloseableKt.closeFinally(fileOutputStream, null);

                    final ContentValues mediaValues = new ContentValues();

                    mediaValues.put("_data", imageFile.getAbsolutePath());
                    mediaValues.put("mime_type", "image/jpeg");
                    mediaValues.put("_display_name", name);

                    // Recording the absolute path in the _data column adds the written file to the
                    // MediaStore image index.
                    applicationContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues);

                    saved = true;
                } catch (final Throwable error) {
                    saved = new Result.Failure(error);
                }

                if (saved instanceof Result.Failure) {
                    // Any caught error on this path reports false.
                    saved = false;
                }

                return (Boolean) saved;
            }
        } else {
            return false;
        }
    }
}
