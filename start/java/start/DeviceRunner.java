package start;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * Robolectric with a new process of the app for each test: each test gets a sandbox (class loader)
 * of its own, so no static state of the app carries over from one test to the next, as on a device
 * where each run starts a new process. The sandbox of the previous test is let go. The app ends its
 * process with killProcess (recorded: Device.ended()), and the account SDK's exitApp then calls
 * System.exit, which would end the JVM: there that call does nothing. The SDK's double-tap guard
 * (Utility.isFastDoubleClick) reads the device's clock, which a script's wait moves.
 */
public class DeviceRunner extends RobolectricTestRunner {
    /**
     * Maps each test method to a number on first sight. A method asked for again keeps its number
     * for the whole run.
     */
    private static final Map<FrameworkMethod, Integer> processes = new HashMap<>();

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The size is read before the new entry goes in, so the first method gets 0, the next 1,
        // and so on.
        Integer process = processes.computeIfAbsent(method, m -> processes.size());
        // The name differs per test, so no two tests' configurations are equal and no test shares
        // a sandbox with another.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentClass("start.Process" + process)
                .addInstrumentedClass("com.obbedex.ft_sdk_tw.app.BJMGFSdk")
                .addInstrumentedClass("com.jalvivel.foundation.utils.Utility")
                .addInterceptedMethod(new MethodRef("java/lang/System", "exit")).build();
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        try {
            // Reads Robolectric's private fields by name. If that name is missing, this fails with
            // IllegalStateException rather than reusing a sandbox.
            Field manager = RobolectricTestRunner.class.getDeclaredField("sandboxManager");
            manager.setAccessible(true);
            Object sandboxes = manager.get(this);
            Field cache = sandboxes.getClass().getDeclaredField("sandboxesByKey");
            cache.setAccessible(true);
            // Emptying the cache drops the previous test's sandbox, so it can be collected. The
            // work is done under the manager's lock.
            synchronized (sandboxes) {
                ((Map<?, ?>) cache.get(sandboxes)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return super.getSandbox(method);
    }
}
