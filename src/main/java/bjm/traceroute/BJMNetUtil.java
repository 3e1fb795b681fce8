/*
 * Reports whether the device has a usable network by asking the system connectivity service for
 * its active network; the trace-route service calls it before starting a trace.
 */
package bjm.traceroute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressLint("DefaultLocale")
public class BJMNetUtil {

	/**
	 * 描述：检查网络是否连接是否可用
	 * 
	 * @param context
	 *            the context
	 * @return the boolean
	 */
	public static Boolean isNetworkConnected(Context context) {
		
		Boolean isConnected = false;
		
		// The lookup goes through the application context; a null manager, a missing active
		// network or one that is not available all give false.
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		
		if(cm == null){
			isConnected = false;
		}else{
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			
	        if ((networkInfo != null) && (networkInfo.isAvailable())){
	        	isConnected = true;
	        }else{
	        	isConnected = false;
	        }
		}
        
        return isConnected;
    }
}
