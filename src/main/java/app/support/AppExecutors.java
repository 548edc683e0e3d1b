/*
 * Creates two executors for background work: a single-thread executor that runs tasks one at a
 * time in submission order, and a fixed pool of three threads for parallel work.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {


    public final Executor singleExecutor;
    public final Executor poolExecutor;


    public AppExecutors() {
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.poolExecutor = Executors.newFixedThreadPool(3);
        // a main-looper handler is created but not kept
        new Handler(Looper.getMainLooper());
    }

}
