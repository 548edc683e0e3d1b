/*
 * Casts the incoming signal to AdSignal and passes each payload entry's value to the handler
 * registered under its key, skipping unknown keys. Returns the same signal through
 * CommonUtils.immediateFuture.
 */
package ads.runtime;

import ads.util.CommonUtils;

import java.util.Map;

public final class AdSignalProcessor implements SignalProcessor {
    public Map<String, AdHandler> handlers;

    public AdSignalProcessor(Map<String, AdHandler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public final ProcessResult process(Object signal) {
        AdSignal adSignal = (AdSignal) signal;

        for (SignalEntry entry : adSignal.payload.entries) {
            if (handlers.containsKey(entry.key)) {
                handlers.get(entry.key).handle(entry.value);
            }
        }

        return CommonUtils.immediateFuture(adSignal);
    }
}
