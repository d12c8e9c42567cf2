/*
 * Runs a bidding request off the main thread. doInBackground posts a form with the stored uid and
 * type plus the category, price and markups given to the constructor, then parses the JSON reply
 * into a BiddingInfo. onPostExecute hands that object to the callback on the main thread. Call
 * setCallback before execute, because handleResult invokes the callback directly.
 */
package com.quatarex.jiutao.utils;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.model.BiddingInfo;
import com.quatarex.jiutao.net.NetworkClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BiddingTask extends AsyncTask<String,Void, BiddingInfo> {

	private BiddingCallback callback;

	private String catId;

	private String price;

	private String markups;

	public BiddingTask(String catId, String price, String markups){
		this.catId = catId;
		this.price = price;
		this.markups = markups;
	}

	@Override
	protected BiddingInfo doInBackground(String... params) {
		return fetchBiddingInfo(params);
	}

	@Override
	protected void onPostExecute(BiddingInfo result) {
		handleResult(result);
	}

	/**
	 * The varargs passed to execute do not reach the request; every form value comes from the
	 * fields or from the stored preferences.
	 */
	protected BiddingInfo fetchBiddingInfo(String... params){
		NetworkClient client=new NetworkClient();
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair(AppConfig.actionKey,"Auction"));
		paramsList.add(new BasicNameValuePair(AppConfig.methodKey,"AuctionShow"));
		paramsList.add(new BasicNameValuePair("uid",MyApplication.prefs.getString("uid")));
		paramsList.add(new BasicNameValuePair("type",MyApplication.prefs.getString("type")));
		paramsList.add(new BasicNameValuePair("cat_id",catId));
		paramsList.add(new BasicNameValuePair("price",price));
		paramsList.add(new BasicNameValuePair("markups",markups));


		String result = client.postForm("http://app.example/App/Index/HandleAction", paramsList);

		boolean error=false;
		BiddingInfo info = new BiddingInfo();
		// A reply that is null, empty, an empty JSON array or contains an HTML tag is treated as a
		// failure and is never given to Gson.
		if(result!=null&&!result.equals("")&& !"[]".equals(result) && result.indexOf("<html>")==-1){

			Gson gson = new Gson();
			try {
				info = gson.fromJson(result, BiddingInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				error=true;
			}

		}else{
			error=true;
		}
		// Any failure, whether an unusable reply or a JSON syntax error, replaces the result with
		// a fresh empty BiddingInfo, so these cases never return null.
		if(error){
			info = new BiddingInfo();
		}
		return info;
	}

	/**
	 * Runs on the main thread through onPostExecute, and the callback runs before the superclass
	 * hook.
	 */
	protected void handleResult(BiddingInfo biddingInfo){
		callback.onBiddingResult(biddingInfo);
		super.onPostExecute(biddingInfo);
	}

	public void setCallback(BiddingCallback callback){
		this.callback = callback;
	}
}
