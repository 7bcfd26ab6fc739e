package kr.tl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {
    @Test
    public void givesAVolumeWithTheRoomOrNull() {
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), b_2.a(1024));
        assertNull(b_2.a(Long.MAX_VALUE));
    }
}
