package app.photo.common.core.util;

import java.io.IOException;

import app.media.share.Base64Util;
import app.media.share.RepairApi;
import app.media.share.FileBytesReader;

public class FaceRepairHelper {
    /**
     * Sends the picture file to the repair server (mode 0 colourises, 1 enhances); the server's
     * JSON answer, or null when the file cannot be read or the server cannot be reached.
     */
    public static String repair(String path, int mode) {
        try {
            return RepairApi.requestRepair(Base64Util.encode(FileBytesReader.readFileBytes(path)), mode);
        } catch (IOException e) {
            return null;
        }
    }
}
