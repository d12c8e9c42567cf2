/*
 * Deletes one payment record on the server from a background thread, sending the stored uid and
 * type with the payment id given to the constructor. On the main thread, a res of "1" calls
 * onSuccess and shows a short toast, and any other reply calls onFailure. setCallback must be
 * called before execute, since both outcomes use the callback.
 */
package com.quatarex.jiutao.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.model.BaseBackInfo;
import com.quatarex.jiutao.net.NetworkClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayDeleteTask extends AsyncTask<String,Void, BaseBackInfo> {

	private PayDeleteCallback callback;
	private String payId;

	public PayDeleteTask(String payId){
		this.payId = payId;
	}

	@Override
	protected BaseBackInfo doInBackground(String... params) {
		return requestPayDelete(params);
	}

	@Override
	protected void onPostExecute(BaseBackInfo result) {
		handleResult(result);
	}

	protected BaseBackInfo requestPayDelete(String... params){
		NetworkClient client=new NetworkClient();
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair(AppConfig.actionKey,"UserCenter"));
		paramsList.add(new BasicNameValuePair(AppConfig.methodKey,"payDel"));
		paramsList.add(new BasicNameValuePair("uid",MyApplication.prefs.getString("uid")));
		paramsList.add(new BasicNameValuePair("type",MyApplication.prefs.getString("type")));
		paramsList.add(new BasicNameValuePair("pay_id",payId));

		String result = client.postForm("http://app.example/App/Index/HandleAction", paramsList);

		boolean error=false;
		BaseBackInfo info = new BaseBackInfo();
		// A reply that is null, empty, "[]" or contains an HTML tag keeps the default
		// BaseBackInfo. Only a JSON syntax error switches to the empty-string instance.
		if(result!=null&&!result.equals("")&& !"[]".equals(result) && result.indexOf("<html>")==-1){

			Gson gson = new Gson();
			try {
				info = gson.fromJson(result, BaseBackInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				error=true;
			}

		}
		if(error){
			info = new BaseBackInfo("","");
		}
		return info;
	}

	protected void handleResult(BaseBackInfo backInfo) {
		// Only the exact code "1" counts as deleted. Null, empty or other codes call onFailure.
		if(!TextUtils.isEmpty(backInfo.getRes()) && backInfo.getRes().equals("1")){
			callback.onSuccess(backInfo.getRes());
			if(backInfo.getRes().equals("1")){
				// Shown for 2000 ms through ToastUtil, after the callback has run.
				ToastUtil.showToast(MyApplication.getInstance(), "删除成功",2000);
			}
		}else{
			callback.onFailure();
		}
		super.onPostExecute(backInfo);
	}

	public void setCallback(PayDeleteCallback callback){
		this.callback = callback;
	}
}
