/*
 * Describes one GET call for a page of video-list results. The constructor URL-encodes the keyword
 * once. getURL fills the ApiUrls.VIDEO_LIST pattern with the keyword, the app ID, a fixed code,
 * the page number, page size and offset, in that order. No body and no extra headers are sent.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.constants.ApiUrls;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.net.AbstractNetTask.LaunchMode;
import com.zendalia.data.net.AbstractNetTask.ReqType;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

class VideoListTask extends AbstractNetTask {
	private String keyword = "";
	private int pageSize = 10;
	private int pageNum = 1;
	private int offset = 0;

	public VideoListTask(Context context, String keyword, int pageSize,
			int pageNum, int offset) {
		super(context, ReqType.Get);
		// URLEncoder.encode(String) uses the platform default charset and turns spaces into '+',
		// so "cat video" becomes "cat+video". A null keyword throws NullPointerException here.
		this.keyword = URLEncoder.encode(keyword);
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		this.offset = offset;
	}

	@Override
	public String getName() {
		return "HjRequestVideoListTask";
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
		// The argument order must match the placeholders in ApiUrls.VIDEO_LIST. The app ID comes
		// from the inherited getAppID.
		return String.format(ApiUrls.VIDEO_LIST, keyword, getAppID(), "20002a",
				pageNum, pageSize, offset);
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {

	}

}
