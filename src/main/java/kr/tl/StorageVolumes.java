package kr.tl;

import android.os.Environment;

import java.io.File;

/** Finds a storage volume with enough room for the game's resources. */
public class StorageVolumes {
    /**
     * The path of the first storage volume, the primary external storage first and then the
     * other mounted ones (SECONDARY_STORAGE), that can be read and written and has at least
     * that many bytes usable; null when none has.
     */
    public static String pathWithSpace(long bytes) {
        // SECONDARY_STORAGE is optional. When it is unset, only the primary volume is tried.
        String secondary = System.getenv("SECONDARY_STORAGE");
        String volumes = Environment.getExternalStorageDirectory().getAbsolutePath()
                + (secondary == null ? "" : File.pathSeparator + secondary);
        for (String path : volumes.split(File.pathSeparator)) {
            File volume = new File(path);
            // An empty entry, such as one between two adjacent separators, is skipped. List order
            // decides, so the primary volume wins whenever it has the room.
            if (!path.isEmpty() && volume.canRead() && volume.canWrite() && volume.getUsableSpace() >= bytes) {
                return volume.getAbsolutePath();
            }
        }
        return null;
    }
}
