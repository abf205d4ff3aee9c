/*
 * A single flag read and written from anywhere: markSkip and clear write it, isSkipActive reads
 * it, and the last write wins with no count of repeated marks.
 */
package cn.ixvemex.royalattire.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The client's copy of the server's per-tick boost-skip roll ({@code RustyBoostSkipPayload}): set
 * by a true flag, cleared by a false one or when the session ends.
 */
@Environment(EnvType.CLIENT)
public final class RustyOdmSyncState {
    /**
     * volatile so a write made on one thread is seen by reads on another.
     */
    private static volatile boolean skip;

    private RustyOdmSyncState() {
    }

    public static void markSkip() {
        skip = true;
    }

    public static void clear() {
        skip = false;
    }

    public static boolean isSkipActive() {
        return skip;
    }
}
