/*
 * Tests a SchedulerFactory built from four providers, and the next index of a KnownLengthChunk.
 * The providers count their calls in a shared int array, so the test sees how often get() asks
 * each one. The first provider returns a Context and the others return null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchedulerAndChunkTest {

    /**
     * calls[i] counts the calls to the i-th provider.
     */
    private static SchedulerFactory factory(Context context, int[] calls) {
        return SchedulerFactory.create(() -> {
            calls[0]++;
            return context;
        }, () -> {
            calls[1]++;
            return null;
        }, () -> {
            calls[2]++;
            return null;
        }, () -> {
            calls[3]++;
            return null;
        });
    }

    @Test
    public void schedulerFactoryCreatesASchedulerOnEachGet() {
        int[] calls = new int[4];
        SchedulerFactory factory = factory(RuntimeEnvironment.getApplication(), calls);
        UploadScheduler first = factory.get();
        assertNotNull(first.jobScheduler);
        assertNotSame(first, factory.get());
        // Two get() calls make two calls to each provider, so none of the providers is cached.
        assertArrayEquals(new int[]{2, 2, 2, 2}, calls);

        // A context that returns null for every system service, so no JobScheduler can be had.
        Context noJobScheduler = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        // The same calls array keeps counting here; get() fails with a NullPointerException whose
        // message states the non-@Nullable @Provides rule.
        NullPointerException e = assertThrows(NullPointerException.class, () -> factory(noJobScheduler, calls).get());
        assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
    }

    private static KnownLengthChunk chunk(Format format, long lastChunkIndex) {
        // The anonymous subclass forces isLastChunk to false, so getNextChunkIndex is tested apart
        // from the last-chunk case. The last argument sets the chunk's index.
        return new KnownLengthChunk(null, new DataSpec(Uri.parse("http://127.0.0.1/seg")), format, 0, null, 0, 1000, lastChunkIndex) {
            @Override
            public boolean isLastChunk() {
                return false;
            }
        };
    }

    @Test
    public void knownLengthChunkNextIndex() {
        Format format = new Format.Builder().build();
        // An index of 41 gives 42, one more, while -1 stays -1 instead of becoming 0.
        assertEquals(42, chunk(format, 41).getNextChunkIndex());
        assertEquals(-1, chunk(format, -1).getNextChunkIndex());
    }
}
