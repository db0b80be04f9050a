package com.elmenia.Weather;

import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

/**
 * The object handed to onCompleted is cast to File, so any other type throws ClassCastException.
 */
class FileDownloadCallback implements FutureCallback{
	
		/**
		 * Failures are ignored.
		 */
		public void onLoadFailed(Exception e,File f){
		
		}

		@Override
		public void onCompleted(Exception e,Object o){
			onLoadFailed(e,(File)o);
		}
	}
