package org.zaltador.foundation;

import com.jalvivel.foundation.utils.ReflectResourcer;

/**
 * Looks resources up by name in the application package; 0 when there is none (ReflectResourcer's
 * look-ups).
 */
public class BJMReflectHelper extends ReflectResourcer {
}
