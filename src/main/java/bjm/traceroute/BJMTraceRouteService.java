/*
 * Runs a trace route to one host as a background task and streams each reported line back to a
 * listener. The task body checks connectivity, then has the shared BJMTraceRoute instance trace
 * the host with this object as its callback; each line it reports is appended to a shared log
 * buffer and published as progress, which reaches the listener in the progress callback. Finishing
 * or cancelling resets the trace instance, cancels the task and shuts down the static
 * single-thread executor. A new service must then be constructed before another run, because the
 * constructor is what builds the executor again.
 */
package bjm.traceroute;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BJMTraceRouteService extends BJMTraceRouteAsyncTaskEx<String, String, String> implements
		BJMTraceRoute.LDNetTraceRouteListener {
	// ***************************************************************************************************************
	// **const
	// ***************************************************************************************************************
	// Sets the amount of time an idle thread will wait for a task before
	// terminating
	private static final int KEEP_ALIVE = 10;
	// Sets the initial threadpool size to 1
	private static final int CORE_POOL_SIZE = 1;
	// Sets the maximum threadpool size to 1
	private static final int MAXIMUM_POOL_SIZE = 1;
	// A queue of Runnables
	private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<Runnable>(2);
	// A managed pool of background threads
	private static ThreadPoolExecutor sExecutor = null;
	// An object that creates new threads as needed
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		// ***************************************************************************************************************
		// **properties
		// ***************************************************************************************************************
		private final AtomicInteger mCount = new AtomicInteger(1);

		// ***************************************************************************************************************
		// **operation
		// ***************************************************************************************************************
		public Thread newThread(final Runnable theRunnable) {
			// Threads are named Trace #1, Trace #2 and so on from a counter shared by every
			// service, and run at the lowest priority.
			Thread aThread = new Thread(theRunnable, "Trace #" + mCount.getAndIncrement());
			aThread.setPriority(Thread.MIN_PRIORITY);
			return aThread;
		}
	};

	// ***************************************************************************************************************
	// **variables
	// ***************************************************************************************************************
	private Context _context;
	/**
	 * Host to trace; a null or empty value makes the diagnosis return an empty string without
	 * tracing.
	 */
	private String _dormain;
	/**
	 * Set when a diagnosis starts and cleared by the stop method, which does nothing unless it is
	 * set, so teardown runs at most once per run.
	 */
	private boolean _isRunning;
	private BJMTraceRoute _traceRouter;
	private BJMTraceRouteListener _netDiagnolistener;
	/**
	 * Collects every line of the current run; it is cleared at the start of each diagnosis and its
	 * contents are the diagnosis result.
	 */
	private final StringBuilder _logInfo = new StringBuilder(256);
	private boolean _isNetConnected;
	/**
	 * Copied into the trace instance's isCTrace flag at start; that flag decides how reported
	 * lines are formatted in OnNetTraceUpdated.
	 */
	private boolean _isUseJNICTrace = true;

	// ***************************************************************************************************************
	// **constructor
	// ***************************************************************************************************************
	public BJMTraceRouteService() {
	}

	/**
	 * Each call replaces the static executor with a new one-thread pool, so the pool handed to the
	 * task base class is the one built most recently.
	 */
	public BJMTraceRouteService(final Context theContext, final String theDormain,
			final BJMTraceRouteListener theListener) {
		_context = theContext;
		_dormain = theDormain;
		_netDiagnolistener = theListener;
		_isRunning = false;
		
		// 创建线程池
		sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
				sWorkQueue, sThreadFactory);
	}

	// ***************************************************************************************************************
	// **operator
	// ***************************************************************************************************************
	@Override
	protected String doInBackground(String... params) {
		// A task cancelled before its body runs returns null and never starts a trace.
		if (isCancelled()) {
			return null;
		}

		return startNetDiagnosis();
	}

	@Override
	protected void onPostExecute(String result) {
		// A cancelled task skips the normal finish; its teardown comes from onCancelled instead.
		if (isCancelled()) {
			return;
		}

		super.onPostExecute(result);
		stopNetDialogsis();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		if (isCancelled()) {
			return;
		}

		super.onProgressUpdate(values);
		// Only the first progress value is forwarded, since every publish in this class sends
		// exactly one line.
		if (_netDiagnolistener != null) {
			_netDiagnolistener.OnNetDiagnoUpdated(values[0]);
		}
	}

	@Override
	protected void onCancelled() {
		stopNetDialogsis();
	}

	/**
	 * 描述：开始诊断，按顺序调用诊断的各项工具，并将诊断结果拼接起来
	 * 
	 * @return 诊断结果
	 */
	public String startNetDiagnosis() {
		if (TextUtils.isEmpty(_dormain)) {
			return "";
		}
		// The run is marked before the network check, so the stop method still tears down when no
		// network was found.
		_isRunning = true;
		// ***Step1, clear old info
		_logInfo.setLength(0);

		// ***Step2, check connection
		if (BJMNetUtil.isNetworkConnected(_context)) {
			_isNetConnected = true;
		} else {
			_isNetConnected = false;
		}

		// ***Step3, if connect, continue diagnose
		if (_isNetConnected) {
			// The trace instance is shared; it gets this service as its listener and the current
			// JNI flag before the trace starts, so each line it reports arrives in
			// OnNetTraceUpdated and lands in _logInfo.
			_traceRouter = BJMTraceRoute.getInstance();
			_traceRouter.initListenter(this);
			_traceRouter.isCTrace = _isUseJNICTrace;
			_traceRouter.startTraceRoute(_dormain);

			// The result is whatever the tracer has reported through the listener by the time
			// startTraceRoute returns.
			return _logInfo.toString();
		}

		// ***Step4, return result
		return _logInfo.toString();
	}

	/**
	 * 描述：停止诊断
	 * 
	 */
	public void stopNetDialogsis() {
		// Teardown order is: reset the shared tracer, cancel this task, then shut down and null
		// the static executor. After this, getThreadPoolExecutor returns null until another
		// service is constructed.
		if (_isRunning) {
			if (_traceRouter != null) {
				_traceRouter.resetInstance();
				_traceRouter = null;
			}

			cancel(true);

			if (sExecutor != null && !sExecutor.isShutdown()) {
				sExecutor.shutdown();
				sExecutor = null;
			}

			_isRunning = false;
		}
	}

	/**
	 * 描述：设置时候通过JNI实现traceroute（默认采用JNI实现的traceroute）
	 * 
	 */
	public void setIfUseJNICTrace(final boolean theFlag) {
		_isUseJNICTrace = theFlag;
	}

	// ***************************************************************************************************************
	// **utility
	// ***************************************************************************************************************
	/**
	 * 描述：输出日志
	 */
	public void printLogInfo() {
		System.out.print(_logInfo);
	}

	/**
	 * 描述：记录步骤信息
	 * 
	 * @param stepInfo
	 *            the step info
	 */
	private void recordStepInfo(final String stepInfo) {
		// Each line gets a trailing newline, both in the buffer and in the progress sent to the
		// listener.
		_logInfo.append(stepInfo + "\n");
		publishProgress(stepInfo + "\n");
	}

	// ***************************************************************************************************************
	// **overrided callback for traceroute
	// ***************************************************************************************************************
	@Override
	public void OnNetTraceFinished() {
	}

	@Override
	public void OnNetTraceUpdated(String log) {
		if (log == null) {
			return;
		}

		// In JNI mode only lines containing "ms" or "***" get a newline, so any other text runs on
		// into the next line; in the other mode every line gets one through recordStepInfo.
		if (_traceRouter != null && _traceRouter.isCTrace) {
			if (log.contains("ms") || log.contains("***")) {
				log = log.concat("\n");
			}
			_logInfo.append(log);
			publishProgress(log);
		} else {
			recordStepInfo(log);
		}
	}

	@Override
	protected ThreadPoolExecutor getThreadPoolExecutor() {
		// The task base class runs on the static executor, which is null between a stop and the
		// next constructor call.
		return sExecutor;
	}

}
