/*
 * Reads a whole file into a byte array in memory. It fails fast with FileNotFoundException for a
 * missing path, and rethrows any read error to the caller.
 */
package app.media.share;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileBytesReader {
    /**
     * The path must point to an existing file, and the whole file is held in memory at once.
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists())
            throw new FileNotFoundException(filePath);
        // The buffer is sized to the file length up front, so it does not need to grow for a file
        // that doesn't change during the read.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte file is
            // read as 1024, 1024 and 452 bytes.
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();

        } catch (IOException e) {
            throw e;
        } finally {
            // A failure while closing the input is only printed, so it never hides a successful
            // read or the original exception.
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }
}
