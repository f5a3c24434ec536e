/*
 * Copies an input stream into an output stream in 1024-byte chunks until read reports end of
 * stream.
 */
package com.m123.chat.android.library.helpers;

import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

	public static void copyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        // Errors end the copy silently, possibly leaving partial output; neither stream is flushed
        // or closed here.
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
              int count=is.read(bytes, 0, buffer_size);
              if(count==-1)
                  break;
              os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }
}
