/*
 * Hands every caller one shared AudioManager. It is fetched from the first non-null Context's
 * audio service and then reused, with the check and the fill done under one lock.
 */
package app.ads;

import android.content.Context;
import android.media.AudioManager;

/**
 * Lazily caches the system AudioManager
 */
public class AudioHelper {

    public static AudioManager audioManager;

    public static final Object lock = new Object();

    public static AudioManager getAudioManager(Context context)    {

        synchronized (lock) {
            if (audioManager != null)   {
                return audioManager;
            }

            // With nothing cached and a null context this returns null, and a later call with a
            // context can still fill the cache.
            if (context != null)    {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            return audioManager;
        }

    }
}
