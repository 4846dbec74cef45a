/*
 * Event for a finished head image update, returning the Bitmap that was given to the handler,
 * along with the response's error code and message.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.graphics.Bitmap;

public class UpdateChangeJarHeadImgFinishEvent extends PiggyEvent
{
	public Bitmap bmp;
	
	public  UpdateChangeJarHeadImgFinishEvent(Bitmap bmp, int errorCode, String message)
	{
		super(UpdateChangeJarHeadImgFinishEvent.updateChangeJarHeadImg_FINISH_EVENT);
		this.bmp=bmp;
		this.errorCode = errorCode;
		this.message = message;
	}
}
