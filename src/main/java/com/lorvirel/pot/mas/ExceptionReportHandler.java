/*
 * Clears the stored exception info in shared preferences only when the report response parses with
 * error 0; otherwise the stored info is left in place.
 */
package com.lorvirel.pot.mas;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;

public class ExceptionReportHandler extends Handler
{
	private Context context = null;
	
	public ExceptionReportHandler(Context context, ActionEventListener ael)
	{
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String content = (String) msg.obj;

		ExceptionReportRspInfo rspObj = null;
		if (content != null)
		{
			rspObj = ExceptionReportRspInfo.parseJson(content);
		}

		if (rspObj != null && rspObj.errorCode == 0)
		{
			ApplicationSharedPreferences.clearExceptionInfo(context);
		}
	}
}
