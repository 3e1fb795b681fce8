/*
 * Provides an Activity that closes itself as soon as it is created and never shows a view.
 */
package sdk.protocol.activity;

import android.app.Activity;
import android.os.Bundle;

public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不显示视图，直接finish退出
        finish();
    }
}
