/*
 * Minimal player contract: readiness, duration and a millisecond position that can be read and
 * set, a check for whether a position can be reached, and a typed update listener.
 */
package unnamed;

public interface Playback {

    public static interface Listener<T extends Playback> {

        void onUpdate(T t);

    }


    public boolean isReady();

    public long getDuration();

    public boolean isSeekableTo(long positionMs);

    public long getPosition();

    public void setPosition(long mediaTimeMs);



}
