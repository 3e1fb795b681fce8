/*
 * Runs a background job in the AsyncTask style. execute calls onPreExecute on the calling thread
 * and wraps doInBackground in a FutureTask that it hands to the subclass's executor. When that
 * task ends, done() posts onPostExecute with the result, or onCancelled, to the main looper.
 * publishProgress posts onProgressUpdate the same way and drops values once the task is cancelled.
 * The cancelled flag is shared by the worker, the caller and the main thread, and it is read once
 * more on the main thread just before a callback is chosen.
 */
package bjm.traceroute;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An AsyncTask on the subclass's own thread pool: doInBackground runs there, progress and the
 * result come back on the main thread.
 */
public abstract class BJMTraceRouteAsyncTaskEx<Params, Progress, Result> {
    /**
     * One handler on the main looper, shared by every instance; all callbacks after onPreExecute
     * reach the main thread through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private FutureTask<Result> future;

    protected abstract Result doInBackground(Params... params);

    protected abstract ThreadPoolExecutor getThreadPoolExecutor();

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled because FutureTask.cancel runs done() on
        // this thread at once, and done() must already see the cancellation so that it skips
        // get().
        cancelled.set(true);
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    @SafeVarargs
    public final BJMTraceRouteAsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    if (!isCancelled()) {
                        result = get();
                    }
                } catch (InterruptedException | ExecutionException e) {
                    // A failure inside doInBackground arrives here wrapped in ExecutionException;
                    // it is printed, and onPostExecute still runs with a null result.
                    e.printStackTrace();
                } catch (java.util.concurrent.CancellationException e) {
                    // cancelled below
                }
                final Result r = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again here because cancel may be called after done() but before
                        // this runnable runs; in that case onCancelled runs instead of
                        // onPostExecute.
                        if (BJMTraceRouteAsyncTaskEx.this.isCancelled()) {
                            onCancelled();
                        } else {
                            onPostExecute(r);
                        }
                    }
                });
            }
        };
        getThreadPoolExecutor().execute(future);
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (isCancelled()) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(values);
            }
        });
    }
}
