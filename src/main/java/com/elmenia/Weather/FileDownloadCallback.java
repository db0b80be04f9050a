package com.elmenia.Weather;

import com.a.a.b.g;

import java.io.File;

/**
 * The object handed to a is cast to File, so any other type throws ClassCastException.
 */
class FileDownloadCallback implements g{
	
		/**
		 * Failures are ignored.
		 */
		public void onLoadFailed(Exception e,File f){
		
		}

		@Override
		public void a(Exception e,Object o){
			onLoadFailed(e,(File)o);
		}
	}
