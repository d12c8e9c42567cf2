/*
 * Asks the server, on a background thread, to change one payment record's status, sending the
 * stored uid and type with the given payment id. On the main thread, a reply whose res equals "1"
 * calls the listener's onSuccess and shows a short toast. Any other reply calls onFailure. Call
 * setListener before execute, because both outcomes use the listener.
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

public class ChangePayStatusTask extends AsyncTask<String, Void, BaseBackInfo>{

	private PayStatusCallback listener;
	private String payId;
	
	public ChangePayStatusTask(String payId){
		this.payId = payId;
	}
	
	@Override
	protected BaseBackInfo doInBackground(String... params) {
		return requestChangePayStatus(params);
	}
	
	@Override
	protected void onPostExecute(BaseBackInfo result) {
		handleResult(result);
	}
	
	protected BaseBackInfo requestChangePayStatus(String... params){
		NetworkClient client=new NetworkClient();
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair(AppConfig.actionKey,"UserCenter"));
		paramsList.add(new BasicNameValuePair(AppConfig.methodKey,"changePayStatus"));
		paramsList.add(new BasicNameValuePair("uid",MyApplication.prefs.getString("uid")));
		paramsList.add(new BasicNameValuePair("type",MyApplication.prefs.getString("type")));
		paramsList.add(new BasicNameValuePair("pay_id",payId));
	    String result = client.postForm("http://app.example/App/Index/HandleAction", paramsList);
	    boolean error=false;
		BaseBackInfo info = new BaseBackInfo();
		// A null, empty, "[]" or HTML reply skips parsing and keeps the default-constructed
		// BaseBackInfo. Only a JSON syntax error switches to the instance built from two empty
		// strings.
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
		// Success requires res to be exactly "1", and isEmpty keeps a null res away from equals.
		// For example, a reply with res "0", or with no res at all, goes to onFailure.
		if(!TextUtils.isEmpty(backInfo.getRes()) && backInfo.getRes().equals("1")){
			listener.onSuccess(backInfo.getRes());
			if(backInfo.getRes().equals("1")){
				// The toast is shown for 2000 ms through ToastUtil, after the listener has already
				// run.
				ToastUtil.showToast(MyApplication.getInstance(), "修改成功",2000);
			}
		}else{
			listener.onFailure();
		}
		super.onPostExecute(backInfo);
	}
	
	public void setListener(PayStatusCallback listener){
		this.listener = listener;
	}
}
