package com.vellanex.windowsprogram;

/**
 * Helpers for media progress bars and time labels.
 */
public class Utilities {
	
	
	/**
	 * Function to get Progress percentage
	 * @param currentDuration
	 * @param totalDuration
	 * */
	public int getProgressPercentage(long currentDuration, long totalDuration){
		// Both values are truncated to int before dividing. For example, 30000 of 120000 gives 25.
		// A total of 0 gives an infinite or NaN result, not an exception.
		Double percentage = (double) 0;
		
		long currentSeconds = (int) currentDuration;
		long totalSeconds = (int) totalDuration;
		
		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;
		
		// return percentage
		return percentage.intValue();
	}
	
	/**
	 * The total is cut to whole seconds first. Progress 50 of 125500 ms becomes 125 s, then 62 s,
	 * then 62000 ms.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);
		
		// return current duration in milliseconds
		return currentDuration * 1000;
	}
	
	/**
	 * 65000 ms gives "1:05" and 3725000 ms gives "1:2:05". Only seconds are zero-padded.
	 */
	public String milliSecondsToTimer(long milliseconds ){
		String finalTimerString = "";
		String secondsString = "";
		
		// Convert total duration into time
			
			int hours = (int)( milliseconds / (1000*60*60));
		   int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		   int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
		
		// Add hours if there
		if(hours > 0){
			finalTimerString = hours + ":";
		}
		
		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){ 
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}
		
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		
		// return timer string
		return finalTimerString;
	}
}
