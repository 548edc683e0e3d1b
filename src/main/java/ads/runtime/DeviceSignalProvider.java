/*
 * Fetches a device signal asynchronously by submitting a DeviceSignalTask, built over this
 * provider, to the task executor service and returning its pending result.
 */
package ads.runtime;

public final class DeviceSignalProvider implements AsyncSignalProvider<DeviceSignal>
{
    public final AppSettings signalSource;
    public final TaskExecutorService lockService;
    
    public DeviceSignalProvider(final TaskExecutorService lockService, final AppSettings signalSource) {
        super();
        this.lockService = lockService;
        this.signalSource = signalSource;
    }
    
    @Override
    public final PendingResult<DeviceSignal> fetch() {
        // Makes a new task per call, so each fetch submits separate work.
        return this.lockService.submit(new DeviceSignalTask(this));
    }
}
