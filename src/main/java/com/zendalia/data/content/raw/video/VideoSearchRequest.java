/*
 * Runs a filtered video search and reports one page of results to a list listener. The constructor
 * values, including searchType, go to a VideoSearchTask. The reply is read with the same
 * VideoListParser that plain list requests use. A non-empty page goes to onSuccess with extraInfo,
 * an empty page goes to onEmpty, and parse, HTTP or network failures go to onFailed. All callbacks
 * do nothing until setListener has supplied a listener.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.constants.ErrorConstants;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.RawRequest;
import com.zendalia.data.content.raw.RawResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;

public class VideoSearchRequest extends RawRequest<VideoListResult> {

	private Context appContext = null;
	private String keyword = "";
	private int pageSize = 10;
	private int pageNum = 1;
	/**
	 * Like the other defaults here, these are always replaced by constructor arguments.
	 */
	private String category = "";
	private String tag = "";
	private int searchType = 0;
	private int offset = 0;
	private IHjRequestItemListListener<HjVideoListItem> listener;

	public VideoSearchRequest(Context context, String keyword, String category,
			String tag, int searchType, int pageSize, int pageNum, int offset) {
		appContext = context.getApplicationContext();
		this.keyword = keyword;
		this.category = category;
		this.tag = tag;
		this.searchType = searchType;
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		this.offset = offset;
	}

	/**
	 * listener is used to process the request's result
	 * 
	 * @param itemListener
	 */
	public void setListener(IHjRequestItemListListener<HjVideoListItem> itemListener) {
		listener = itemListener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		// searchType comes first in VideoSearchTask's argument list, ahead of the context, unlike
		// the other tasks here.
		return new VideoSearchTask(this.searchType, appContext, keyword,
				category, tag, pageSize, pageNum, offset);
	}

	@Override
	protected RawResponseParser<VideoListResult> createParser() {
		// Search results use the same parser as VideoListRequest, so both produce VideoListResult
		// pages read the same way.
		return new VideoListParser();
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			VideoListResult result = mResponseParser.parseSuccessResponse(response);
			if (result != null) {
				if (result.items.size() == 0) {
					// A successful reply with zero items goes to onEmpty rather than to onSuccess
					// with an empty list.
					listener.onEmpty();
				} else {
					// Unlike VideoListRequest, the search passes result.extraInfo through to the
					// listener.
					listener.onSuccess(result.totalCount, result.currentPage,
							result.extraInfo, result.pageSize, result.items);
				}
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.CODE_PARSE_ERROR,
						ErrorConstants.MSG_PARSE_ERROR);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			HjErrorResponseModel errModel = mResponseParser
					.parseErrorResponse(response);
			// A parsable error body supplies the server's error code and message; otherwise the
			// generic network-error constants go with the HTTP status.
			if (errModel != null) {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						errModel.errorCode, errModel.errorMessage);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.CODE_NETWORK_ERROR,
						ErrorConstants.MSG_NETWORK_ERROR);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// Status 0 stands for "no HTTP response".
			listener.onFailed(0,
					ErrorConstants.CODE_NETWORK_ERROR,
					ErrorConstants.MSG_NETWORK_ERROR);
		}
	}

}
