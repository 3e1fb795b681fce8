package start;

import com.zaltador.collect.utils.UpLoadUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device has no native libraries: UpLoadUtils' static block loads stlport_shared and marsxlog
 * for the xlog calls, which the Xlog stand-in (stubs/) answers in Java. The class loads without
 * them (its other statics are set when first used).
 */
@Implements(UpLoadUtils.class)
public class ShadowUpLoadUtils {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
