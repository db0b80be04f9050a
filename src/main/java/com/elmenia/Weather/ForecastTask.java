/*
 * Scrapes a three-day forecast page in the background and shows it as rows on TomorrowActivity.
 * onPreExecute shows a wait dialog and finds the row container, doInBackground fills store with
 * three four-item arrays, and onPostExecute dismisses the dialog and either builds one row per day
 * or shows an error layout. The strings "0x1" and "0x0" carry success or failure between the
 * phases.
 */
package com.elmenia.Weather;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elmenia.support.Constants;
import com.elmenia.support.CustomImageLoader;
import com.elmenia.support.CustomTextView;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class ForecastTask extends AsyncTask{
Dialog waitDialog;
StringArrayHolder store;
final TomorrowActivity activity;
LinearLayout container;
ForecastTask(final TomorrowActivity activity){
	super();	
	this.activity=activity;store=new StringArrayHolder(activity);
}
// Returns "0x1" when the three-day forecast was parsed, "0x0" otherwise
protected String fetchForecast(final String... urls)
{
	Document page=null;
	String resp="0x0";
	// Any connection or read failure returns "0x0" before parsing begins, so page is non-null from
	// here on.
	try{
	// urls[0] is the page URL.
	page=	Jsoup.connect(urls[0]).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").timeout(Constants.connectTimeout).get();
	}catch(FileNotFoundException e){e.printStackTrace();return "0x0";}catch(AndroidRuntimeException e){e.printStackTrace();return "0x0";}catch(IOException e){e.printStackTrace();return "0x0";}
	try{
	String daysHtml=page.getElementsByClass("3-days").html();
	if(daysHtml==null){return "0x0";}
	Document	days=Jsoup.parse(daysHtml);if(days==null){return "0x0";}
	Elements imgs=days.getElementsByTag("img");
	if(imgs!=null){
	for(int i=0;i<3;i++){
		String[] items=new String[4];
		for(int x=0;x<3;x++){
				// items[0] to items[2] are the texts of the first three children of the i-th "day"
				// element, which showForecast reads as date, temperature pair and icon text.
				items[x]=page.getElementsByClass("day").get(i).child(x).text();
		}
		// The i-th img in the "3-days" block is taken as the i-th day's icon; the rewrite below
		// turns .../icons/12.png (fn "/12.png") into .../icons/set1/1264.png, and on an exception
		// keeps the plain src.
		items[3]=imgs.get(i).absUrl("src");
		// point the icon url at the 64px variant in the /set1/ folder
		try{String fn=items[3].substring(items[3].lastIndexOf("/"), items[3].length());items[3]=items[3].replace(fn, "/set1/" +(fn.substring(1,fn.length())).replace(".png","64.png").replace(".PNG","64.PNG"));}catch(NullPointerException exp){items[3]=imgs.get(i).absUrl("src");}catch(IndexOutOfBoundsException exp){items[3]=imgs.get(i).absUrl("src");}
		store.setList(i, items);
	}
	// Set only after all three days are stored; a missing day or image throws, leaves "0x0" and
	// may leave earlier days already in store.
	resp ="0x1";
	}
	}catch(NullPointerException e){e.printStackTrace();resp ="0x0";}catch(IndexOutOfBoundsException e){e.printStackTrace();resp ="0x0";}catch(RuntimeException e){e.printStackTrace();resp="0x0";}
	return resp;
}
protected void showForecast(final String response){
super.onPostExecute(response);
	waitDialog.dismiss();
if(response.equalsIgnoreCase("0x0")){ activity.showErrorLayout(new String[]{Constants.localizedMessage1,Constants.localizedMessage3});return;}
else{
	activity.shareText.setVisibility(View.VISIBLE);
	container.removeAllViews();
for(int i=0;i<3;i++){
	String[] item=store.getList(i);
	final LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View itm=inflater.inflate(R.layout.tommrow_item,null);
	((CustomTextView)itm.findViewById(R.id.txtDate)).setText(item[0]);
	((CustomTextView)itm.findViewById(R.id.txtIcon)).setText(item[2]);
	// item[1] holds both temperatures: it is split on one separator character, a fixed label is
	// stripped from each half and the rest trimmed, giving the minimum first and the maximum
	// second.
	String[] temps=item[1].split("ب");
	temps[0]=temps[0].replace("نزمترین پلە","");
	temps[1]=temps[1].replace("ەرزترین پلە","");
	temps[0]=temps[0].trim();
	temps[1]=temps[1].trim();
	((CustomTextView)itm.findViewById(R.id.txtMin)).setText(temps[0]+"°");
	((CustomTextView)itm.findViewById(R.id.txtMax)).setText(temps[1]+"°");
	final CustomImageLoader img=(CustomImageLoader)itm.findViewById(R.id.img_temp);
	img.setUrl(item[3]);
	img.loadImage();
	itm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
	container.addView(itm);	
}
}
}



@Override
protected Object doInBackground(Object[] params)
{
	return fetchForecast((String[])params);
}

@Override
protected void onPostExecute(Object result)
{
	showForecast((String) result);	
}

@Override
protected void onPreExecute()
{
	super.onPreExecute();
	// The container is looked up here on the UI thread, before doInBackground runs, because
	// showForecast adds the rows to it.
	container=(LinearLayout)activity.findViewById(R.id.main);
	waitDialog=new Dialog(activity);
	waitDialog.setCancelable(true);
	waitDialog.setCanceledOnTouchOutside(false);
	waitDialog.setTitle(activity.getString(R.string.wait));
	waitDialog.setOnKeyListener(new BackKeyListener(this));
	
	waitDialog.setOnCancelListener(new DialogCancelListener(this));
	waitDialog.show();
}
	
}
