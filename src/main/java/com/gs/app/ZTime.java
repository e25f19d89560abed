/*
 * Counts time down or up in milliseconds, once per frame. Each tick adds the time since the last
 * tick, capped at 1000 ms, so a stall counts as at most one second. The constructor takes seconds,
 * and the oup readers return whole seconds.
 */
package com.gs.app;

public class ZTime{
		
	public long s_timeRemain;
	
	public long s_timeElapse;
	/**
	 * Starts at 0, so the first tick is capped and counts as a full second.
	 */
	public long s_timeLastFrame;
	/**
	 * Remaining time before the latest tick.
	 */
	public long s_timeHc;
	long time;
	
	public ZTime(long t)
	{
        time = t * 1000;
		countdownStart(time);
	}
	
	public void countdownStart(long t)
	{
		s_timeRemain = s_timeElapse = 0;
		s_timeRemain = t;
		time = t;
	}
	
	public void countDown()
	{
		if( s_timeRemain > 0 ) 
		{
			long frmTime = System.currentTimeMillis();
			long frameDuration = frmTime - s_timeLastFrame;
			s_timeLastFrame = frmTime;
			if( frameDuration > 1000 ) frameDuration = 1000;
			s_timeElapse += frameDuration;
			s_timeHc = s_timeRemain;
			s_timeRemain -= frameDuration;
		}
	}
	
	public int oupTime()
	{
		return (int)(s_timeRemain)/1000;
	}
	
	public int oupTim()
	{
		return (int)(s_timeHc)/1000;
	}
	
	public void countUP()
	{
		long frmTime = System.currentTimeMillis();
		long frameDuration = frmTime - s_timeLastFrame;
		s_timeLastFrame = frmTime;
		if( frameDuration > 1000 ) frameDuration = 1000;
		s_timeElapse += frameDuration;
	}
	
	public int oup()
	{
		return (int)(s_timeElapse)/1000;
	}

}
