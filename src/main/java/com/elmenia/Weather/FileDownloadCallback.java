package com.elmenia.Weather;

import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

/**
 * The object handed to onCompleted is cast to File, so any other type throws ClassCastException.
 */
class FileDownloadCallback implements FutureCallback{
	
		/**
		 * Runs once the download ends, failed or not, and does nothing with the outcome.
		 */
		public void onDownloadCompleted(Exception e,File f){
		
		}

		@Override
		public void onCompleted(Exception e,Object o){
			onDownloadCompleted(e,(File)o);
		}
	}
