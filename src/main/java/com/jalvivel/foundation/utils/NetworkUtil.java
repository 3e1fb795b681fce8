/*
 * Static helpers for network diagnostics: connection type via ConnectivityManager, reachability by
 * running the system ping command, cellular signal strength from TelephonyManager cell info, and a
 * system property read through getprop. The ping and getprop helpers start an external process and
 * collect its stdout, so each call blocks until that process exits.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.obbedex.ft_logger.LogProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {

    private static final String TAG = NetworkUtil.class.getCanonicalName();

    // 当前网络状态
    public final static int NONETWORK = 0; // 无网络连接

    public final static int WIFI = 1; // 网络连接是WIFI

    public final static int NOWIFI = 2; // 网络连接非WIFI

    /**
     * @return NONETWORK|WIFI|NOWIFI
     */
    public static int getNetWorkType(Context context){
        // Starts at WIFI and is lowered: no active available network gives NONETWORK, and an
        // active one whose Wi-Fi info is neither connected nor connecting gives NOWIFI. Example:
        // mobile data on and Wi-Fi off returns 2.
        int NetType = WIFI;

        boolean network = isNetWorkAvalible(context);
        if(!network){
            NetType = NONETWORK;
        }else{
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            if(!isWifi){
                NetType = NOWIFI;
            }
        }
        return NetType;
    }

    public static boolean isNetWorkAvalible(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // Checks only that an active network exists and reports itself available, not that it
            // reaches any host; returns false when the connectivity service is missing.
            return ni != null && ni.isAvailable();
        }

        return false;
    }

    public static List<String> pingDomain(String domain) {
        Process p = null;
        List<String> result = new ArrayList<String>();
        try {
            // domain is passed as a single argument so it cannot add options
            p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "2", "-w", "10", String.valueOf(domain)});
            // Sends 2 echo requests with an overall deadline of 10 seconds; waitFor blocks until
            // ping exits, and the output is read only afterwards.
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null){
                // Lines are appended without separators, so the returned text is the whole output
                // joined into one line.
                buffer.append(line);
            }
            LogProxy.d(TAG, "Return ============" + buffer.toString() );
            // The result is [status, output]: "0" on success and "1" for any non-zero exit,
            // whatever ping's own code was. An IOException or interruption leaves the list empty,
            // so callers must check its size before reading index 0.
            if (status == 0) {
                LogProxy.d(TAG, "ping success");
                result.add(String.valueOf(status));
                result.add(buffer.toString());
            } else {
                LogProxy.d(TAG, "ping faild");
                result.add(String.valueOf(1));
                result.add(buffer.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<String> pingDomain(String domain,int time) {
        Process p = null;
        List<String> result = new ArrayList<String>();
        try {
            // domain is passed as a single argument so it cannot add options
            p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "2", "-w", String.valueOf(time), String.valueOf(domain)});
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null){
                buffer.append(line);
            }
            LogProxy.d(TAG, "Return ============" + buffer.toString() );
            if (status == 0) {
                LogProxy.d(TAG, "ping success");
                result.add(String.valueOf(status));
                result.add(buffer.toString());
            } else {
                LogProxy.d(TAG, "ping faild");
                result.add(String.valueOf(1));
                result.add(buffer.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取手机的信号强度
     * @return
     */
    public static String getMobileDbm(Context context) {
        // dbm stays -1 when no cell info is read (below API 17 or a null list), and the bands
        // below put -1 in the strongest band.
        int dbm = -1;
        int asu = 0;
        String mobileId = "";
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            List<CellInfo> infoLists = tm.getAllCellInfo();
            if(infoLists != null) {
                // Each recognized entry overwrites dbm and asu, so the last such cell in the list
                // wins, not the strongest one.
                for (final CellInfo info : infoLists) {
                    if (info instanceof CellInfoGsm) {
                        final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                        dbm = gsm.getDbm();
                        asu = gsm.getAsuLevel();
                    } else if (info instanceof CellInfoCdma) {
                        final CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                        dbm = cdma.getDbm();
                        asu = cdma.getAsuLevel();
                    } else if (info instanceof CellInfoWcdma) {
                        // WCDMA readings are taken only from API 18, so on API 17 a WCDMA cell is
                        // skipped and the earlier values stand.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            final CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                            dbm = wcdma.getDbm();
                            asu = wcdma.getAsuLevel();
                        }
                    } else if (info instanceof CellInfoLte) {
                        final CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                        dbm = lte.getDbm();
                        asu = lte.getAsuLevel();
                    }
                }
            }
        }
        // The bands use strict greater-than: above -75, above -85, above -95, above -100, else the
        // last label; -90 fails the first two tests and gets the third label.
        if (dbm > -75){
            mobileId = "信号很好";
        }else if (dbm > -85){
            mobileId = "信号不错";
        }else if (dbm > -95){
            mobileId = "信号还行";
        }else if (dbm > -100){
            mobileId = "信号很差";
        }else {
            mobileId = "信号错误";
        }
        // Parts are joined with the URL-encoded ampersand "%26": -90 dBm and 12 asu give
        // "-90dbm%2612asu%26" followed by the label.
        return dbm + "dbm%26"+ asu + "asu%26" + mobileId;
    }

    /**
     * 获取系统本地dns
     * @param dnsKey property name after "net."
     * @return
     */
    public static String getLocalDns(String dnsKey) {
        // Returned as an empty string if the process fails before printing anything.
        String dns = "";
        Process java = null;
        BufferedReader stdoutReader = null;
        try {
            // key is passed as a single argument so it cannot add options
            java = Runtime.getRuntime().exec(new String[]{"getprop", "net." + dnsKey});
            stdoutReader = new BufferedReader(new InputStreamReader(java.getInputStream()));
            String line = "";
            while ((line = stdoutReader.readLine()) != null) {
                // Output lines are concatenated without separators and trimmed on return; dnsKey
                // "dns1" runs "getprop net.dns1" and returns its value.
                dns = dns + line;
            }
            stdoutReader.close();
            // stdout is drained before waitFor, so the process cannot stall on a full output pipe
            // while this thread waits.
            java.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader again and destroys the process; any error raised here is ignored.
            try {
                if (stdoutReader != null) {
                    stdoutReader.close();
                }
                java.destroy();
            } catch (Exception e) {
            }
        }
        return dns.trim();
    }

}
