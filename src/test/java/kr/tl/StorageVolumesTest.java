/*
 * Checks that the primary external storage is chosen when a kilobyte is wanted, and that null
 * comes back when Long.MAX_VALUE bytes are asked for.
 */
package kr.tl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageVolumesTest {
    @Test
    public void givesAVolumeWithTheRoomOrNull() {
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), StorageVolumes.pathWithSpace(1024));
        assertNull(StorageVolumes.pathWithSpace(Long.MAX_VALUE));
    }
}
