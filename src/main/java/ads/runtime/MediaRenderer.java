/*
 * Contract for a track renderer that also receives player messages. Implementations expose their
 * state, capabilities, track type and clock, take formats and a stream through enable or
 * replaceStream, render at given positions, and are stopped, disabled and reset. enable,
 * resetPosition and render may throw PlayerException.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.TrackFormat;

public interface MediaRenderer extends PlayerMessageTarget
{
    int getState();
    
    TrackCapabilities getCapabilities();
    
    void setIndex(final int index);
    
    void resetPosition(final long position) throws PlayerException;
    
    TrackStream getStream();
    
    boolean hasReadStreamToEnd();
    
    boolean isCurrentStreamFinal();
    
    void maybeThrowStreamError();
    
    void render(final long position, final long elapsed) throws PlayerException;
    
    void enable(final TrackConfig config, final TrackFormat[] formats, final TrackStream stream, final long position, final boolean joining, final long offset) throws PlayerException;
    
    void start();
    
    void replaceStream(final TrackFormat[] formats, final TrackStream stream, final long offset);
    
    void stop();
    
    void disable();
    
    void reset();
    
    boolean isEnded();
    
    boolean isReady();
    
    int getTrackType();
    
    PlaybackClock getMediaClock();
}
