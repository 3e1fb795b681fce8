/*
 * Returns a fixed result code to whoever started it for a result, then closes at once without
 * showing anything.
 */
package sdk.roundtable.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 设置结果码后立即关闭的空Activity
 */
public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置一个固定的结果码作为标志
        setResult(0x000078);
        finish();
    }
}
