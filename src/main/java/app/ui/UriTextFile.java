/*
 * Reads and writes a whole text document through a ContentResolver Uri, in UTF-8 unless another
 * charset name is given. Failures do not throw: a read returns null and a write returns false,
 * each after a short toast from StringRes when a context is present. Streams are closed in finally
 * blocks through closeStream.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import kotlin.jvm.internal.Intrinsics;

public final class UriTextFile {

    private Uri uri;
    private final int bufferSize;
    private Context context;

    public UriTextFile(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.bufferSize = 4096;
        this.context = context;
    }

    public final String readText() {
        return readTextWithEncoding("UTF-8");
    }

    public final String readTextWithEncoding(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        String result = null;
        // Reads in chunks of 4096 chars and appends each chunk to a String, so a 10000-char
        // document takes reads of 4096, 4096 and 1808, and then -1 ends the loop.
        char[] readBuffer = new char[bufferSize];
        InputStream inputStream = null;
        try {
            ContentResolver contentResolver = context!=null ? context.getContentResolver() : null;
            // A null context or a null stream both lead to the else branch, where result stays
            // null.
            inputStream = contentResolver!=null ? contentResolver.openInputStream(uri) : null;
            if(inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, code);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                int readSize = 0;
                String readData = "";
                do {
                    readSize = bufferedReader.read(readBuffer, 0, bufferSize);
                    // read returns -1 at end of stream, which stops the loop; an empty document
                    // ends at once with readData still "", so an empty but readable document
                    // returns an empty string, not null.
                    if(readSize > 0) {
                        readData = readData + new String(readBuffer, 0, readSize);
                    }
                } while(readSize > 0);
                result = readData;
            } else {
                if(context != null) {
                    // Null result plus readFailed toast is the only signal that the Uri could not be
                    // opened.
                    Toast.makeText(context, StringRes.readFailed, Toast.LENGTH_SHORT).show();
                }
            }
        } catch(Exception e) {
            // Any exception lands here, including an unknown charset name rejected by
            // InputStreamReader, and result stays null.
            e.printStackTrace();
            if(context != null) {
                Toast.makeText(context, StringRes.readFailed, Toast.LENGTH_SHORT).show();
            }
        } finally {
            // Runs on every path, after an exception too, so the input stream is closed even when
            // reading fails.
            closeStream(inputStream);
        }
        return result;
    }

    public final Boolean writeText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        return writeTextWithEncoding(text, "UTF-8");
    }

    public final Boolean writeTextWithEncoding(String text, String code) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(code, "code");
        // Starts true and turns false only on the null-stream branch or after an exception.
        var result = true;
        OutputStream outputStream = null;
        try {
            ContentResolver contentResolver = context!=null ? context.getContentResolver() : null;
            // "wt" truncates, so shorter text leaves none of the old document behind.
            outputStream = contentResolver!=null ? contentResolver.openOutputStream(uri, "wt") : null;
            if(outputStream != null) {
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, code);
                BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
                // BufferedWriter.close also closes outputStream underneath, before closeStream
                // closes it once more in finally.
                bufferedWriter.write(text);
                bufferedWriter.flush();
                bufferedWriter.close();
            } else {
                if(context != null) {
                    Toast.makeText(context, StringRes.writeFailed, Toast.LENGTH_SHORT).show();
                }
                result = false;
            }
        } catch(Exception e) {
            e.printStackTrace();
            if(context != null) {
                Toast.makeText(context, StringRes.writeFailed, Toast.LENGTH_SHORT).show();
            }
            result = false;
        } finally {
            closeStream(outputStream);
        }
        // A boxed Boolean, but every path sets it to true or false, so it is never null.
        return result;
    }

    /** Closes a stream that is still open when reading or writing ends; closing twice is harmless. */
    private static void closeStream(Closeable stream) {
        if(stream != null) {
            try {
                stream.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }
}
