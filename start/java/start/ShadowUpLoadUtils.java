package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The collection's log uploader loads Tencent Mars' native libraries (stlport_shared, marsxlog) when
 * its class is first used; the JVM has none, and xlog is the Java stand-in in stubs/: the class
 * starts without them.
 */
@Implements(className = "com.zaltador.collect.utils.UpLoadUtils")
public class ShadowUpLoadUtils {
    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(ShadowUpLoadUtils.class.getClassLoader(),
                "com.zaltador.collect.utils.UpLoadUtils"), "TAG", "com.zaltador.collect.utils.UpLoadUtils");
    }
}
