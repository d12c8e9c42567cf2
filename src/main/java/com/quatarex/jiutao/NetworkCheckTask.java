/*
 * Checks connectivity in the background with one HTTP GET to a fixed web address. It records the
 * outcome and the response on the application as networkStatus "0" (connected) or "1" (failed),
 * and returns the same string. Back on the main thread, a "1" result shows the network error
 * toast.
 */
package com.quatarex.jiutao;

import android.os.AsyncTask;

import com.quatarex.jiutao.utils.ToastUtil;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

class NetworkCheckTask extends AsyncTask<String, Void, String> {
	final MyApplication app;

	public NetworkCheckTask(MyApplication app) {
		this.app = app;
	}

	@Override
	protected String doInBackground(String... params) {
		// Runs on a worker thread, so the writes to app.networkStatus and app.response happen off
		// the main thread.
		return checkConnection(params);
	}

	protected String checkConnection(String... uris) {
		try {
			// 检测网络是否连通
			HttpParams httpParams = new BasicHttpParams();
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpGet httpget = new HttpGet("http://www.baidu.com/");
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(app.params, HTTP.UTF_8);
			// Any HTTP status counts as connected and sets the status back to "0". Only an
			// exception sets it to "1".
			app.response = httpclient.execute(httpget);
			int responseCode = app.response.getStatusLine().getStatusCode();
			app.networkStatus = "0";
		} catch (Exception e) {
			app.networkStatus = "1";
			e.printStackTrace();
		} finally {
			if (app.networkStatus.equals("1")) {
				return app.networkStatus;
			}
		}
		return app.networkStatus;
	}

	@Override
	protected void onPostExecute(String network) {
		showResult(network);
	}

	protected void showResult(String network) {
		// Only a failed check is reported; "0" shows nothing.
		if (network.equals("1")) {
			ToastUtil.showToast(app.getApplicationContext(), R.string.network_error, 2000);
		}
		super.onPostExecute(network);
	}

}
