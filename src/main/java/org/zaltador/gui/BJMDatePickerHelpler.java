/*
 * Shows a yyyy-MM-dd date picker dialog on request and hands the chosen date back to native code.
 * The constructor stores the context weakly and builds the Handler, so it must run first, on a
 * thread with a Looper. InvokeCreateViewMessage posts dialog creation to that handler; the OK
 * button writes the chosen date to sDate and calls nativeDateSelected, and InvokeGetDateMessage
 * then returns that string.
 */
package org.zaltador.gui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.DatePicker;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BJMDatePickerHelpler{
	
	public final static int MSG_CREATE 			= 0;
	
	private final static String PARAM_DATE 			= "date";
	
	private static Handler sHandler = null;
	private static WeakReference<Context> sContext = null;
	private static WeakReference<DatePickerDialog> sDatePicker = null;
	private static String sDate = "";
	
	/**
	 * True while a dialog is requested or open; OK, Cancel and dialog cancellation each clear it,
	 * so repeated requests meanwhile are dropped.
	 */
	private static boolean isExist = false;
	
	public BJMDatePickerHelpler(Context context){
		sContext = new WeakReference<Context>(context);
		InitHandler();
	}
	
	private static void InitHandler(){
		sHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				synchronized (this) {
					switch (msg.what) {
					case MSG_CREATE:{
						String date = msg.getData().getString(PARAM_DATE);
						CreateView(date);
					}break;
					default:
						break;
					}
				}
			}
		};
	}
	
	public static void InvokeCreateViewMessage(final String strDate) {
		if(!isExist){
			isExist = true;
			sHandler.post(new Runnable() {
				
				@Override
				public void run() {
					CreateView(strDate);
				}
			});
		}
	}	
	public static String InvokeGetDateMessage(){
		return sDate;
	}
	private static  void CreateView(String strDate){
		Calendar c = Calendar.getInstance();
	    try{
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        // If strDate is not in yyyy-MM-dd form, the catch below leaves the calendar on the
	        // current date, so a slash-separated string opens the picker on today.
	        Date d = sdf.parse(strDate);
	        c.setTime(d);
	    } catch (ParseException e) {
	    } 	
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Holo Light is set on the context only while the dialog is built, so the dialog takes
		// that theme, then the context is switched to Theme_NoTitleBar.
		if (currentapiVersion >= 11) {
			sContext.get().setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}
		sDatePicker = new WeakReference<DatePickerDialog>(new DatePickerDialog(sContext.get(), null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
		if (currentapiVersion >= 11) {
			sContext.get().setTheme(android.R.style.Theme_NoTitleBar);
		}
		
		String strOK = sContext.get().getResources().getString(	android.R.string.ok);
		sDatePicker.get().setButton(DialogInterface.BUTTON_POSITIVE, strOK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{
				// cancel() also fires the OnCancelListener set below, which clears isExist again;
				// the DatePicker view still holds the chosen values after the dialog closes.
				sDatePicker.get().cancel();
				DatePicker datePicker =  sDatePicker.get().getDatePicker();
				datePicker.requestFocus();
				int year = datePicker.getYear();
				int month = datePicker.getMonth();
				int day = datePicker.getDayOfMonth();
				Calendar c = Calendar.getInstance(); 
				// Months are zero-based in both DatePicker and Calendar.set, so month passes
				// through unchanged; for example month 0 formats as "01".
				c.set(year,month,day);
				sDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
				nativeDateSelected();
				isExist = false;
			}
		});
		
		String strCancel = sContext.get().getResources().getString(android.R.string.cancel);
        sDatePicker.get().setButton(DialogInterface.BUTTON_NEGATIVE, strCancel, new  DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            	isExist = false;
            }
        });
        
        sDatePicker.get().setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				isExist = false;
			}
		}); 
        
		sDatePicker.get().show();
	}
	
	private static native void nativeDateSelected();
}
