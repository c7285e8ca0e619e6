/*
 * Describes a GET call that reports a download to the stats service. The keyword is URL-encoded
 * once in the constructor and placed as the package query parameter by getURL. No body and no
 * extra headers are sent.
 */
package com.zendalia.data.monitor.download;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.net.AbstractNetTask.LaunchMode;
import com.zendalia.data.net.AbstractNetTask.ReqType;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class DownloadInfoTask extends AbstractNetTask {
	private String keyword = "";

	public DownloadInfoTask(Context context, String keyword) {
		super(context, ReqType.Get);
		// Encoding here lets getURL insert the value directly; for example "com.a b" becomes
		// "com.a+b". A null keyword throws NullPointerException.
		this.keyword = URLEncoder.encode(keyword);
	}

	@Override
	public String getName() {
		return "HjSendDownloadInfoTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected String getURL() {
		// %s is the only placeholder, so the keyword is the only part of the URL that varies.
		return String.format("http://stats.example?a=reportdownload&c=sdk&package=%s", keyword);
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}

}
