package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.constants.ApiUrls;
import com.zendalia.data.net.AbstractNetTask;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

class VideoSearchTask extends AbstractNetTask {
	private int searchType = 0;
	private String keyword = "";
	private String category = "";
	private String tag = "";
	private int pageSize = 10;
	private int pageNum = 1;
	private int offset = 0;

	public VideoSearchTask(int searchType, Context context, String keyword,
			String category, String tag, int pageSize, int pageNum, int offset) {
		super(context, ReqType.Get);
		this.searchType = searchType;
		this.keyword = URLEncoder.encode(keyword == null ? "" : keyword);
		this.category = URLEncoder.encode(category == null ? "" : category);
		this.tag = URLEncoder.encode(tag == null ? "" : tag);
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		this.offset = offset;
	}

	@Override
	public String getName() {
		return "HjRequestVideoSearchTask";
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
		return String.format(ApiUrls.VIDEO_SEARCH, searchType, keyword, category,
				tag, getAppID(), pageNum, pageSize, offset);
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {

	}

}
