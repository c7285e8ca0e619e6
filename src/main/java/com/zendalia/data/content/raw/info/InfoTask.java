package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.constants.ApiUrls;
import com.zendalia.data.net.AbstractNetTask;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class InfoTask extends AbstractNetTask {
	private int infoType = 1;
	private String keyword = "";
	private String tag = "";
	private String category = "";
	private int pageSize = 10;
	private int pageNum = 1;
	private int offset = 0;
	private boolean flag = true;

	public InfoTask(Context context, int infoType, String keyword, String tag,
			String category, int pageSize, int pageNum, int offset, boolean flag) {
		super(context, ReqType.Get);
		this.infoType = infoType;
		this.keyword = URLEncoder.encode(keyword == null ? "" : keyword);
		this.tag = URLEncoder.encode(tag == null ? "" : tag);
		this.category = URLEncoder.encode(category == null ? "" : category);
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		this.offset = offset;
		this.flag = flag;
	}

	@Override
	public String getName() {
		return "HjRequestInfoTask";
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
		return String.format(ApiUrls.VIDEO_INFO, infoType, keyword, tag, category,
				getAppID(), pageNum, pageSize, offset, flag ? 1 : 0);
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {

	}

}
