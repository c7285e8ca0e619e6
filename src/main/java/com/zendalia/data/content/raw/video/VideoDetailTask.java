package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.constants.ApiUrls;
import com.zendalia.data.net.AbstractNetTask;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

class VideoDetailTask extends AbstractNetTask {
	private String videoId = "";
	private int detailType = 0;

	public VideoDetailTask(Context context, String videoId, int detailType) {
		super(context, ReqType.Get);
		this.videoId = URLEncoder.encode(videoId);
		this.detailType = detailType;
	}

	@Override
	public String getName() {
		return "HjRequestVideoDetailTask";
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
		return String.format(ApiUrls.VIDEO_DETAIL, videoId, detailType, getAppID());
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {

	}

}
