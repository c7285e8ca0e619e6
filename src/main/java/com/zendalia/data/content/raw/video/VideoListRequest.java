/*
 * Runs a keyword-based, paged video-list request and reports the result to a list listener. The
 * inherited flow runs a VideoListTask built from the constructor values, parses the reply with a
 * VideoListParser and then calls back here. A non-empty page goes to onSuccess, always with null
 * extra info, and an empty page goes to onEmpty. Parse, HTTP and network failures go to onFailed.
 * Without a listener, responses are ignored.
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

public class VideoListRequest extends RawRequest<VideoListResult> {

	private Context appContext = null;
	/**
	 * The constructor overwrites all of these defaults, so they never reach the task.
	 */
	private String keyword = "";
	private int pageSize = 10;
	private int pageNum = 1;
	private int offset = 0;
	private IHjRequestItemListListener<HjVideoListItem> listener;

	public VideoListRequest(Context context, String keyword, int pageSize,
			int pageNum, int offset) {
		appContext = context.getApplicationContext();
		this.keyword = keyword;
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		this.offset = offset;
	}

	/**
	 * listener is used to process the request's result
	 * 
	 * @param listListener
	 */
	public void setListener(IHjRequestItemListListener<HjVideoListItem> listListener) {
		listener = listListener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		// The keyword is passed raw; VideoListTask URL-encodes it before it goes into the URL.
		return new VideoListTask(appContext, keyword, pageSize, pageNum, offset);
	}

	@Override
	protected RawResponseParser<VideoListResult> createParser() {
		return new VideoListParser();
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			// A null result from the inherited parser is reported as a parse error together with
			// the HTTP status code.
			VideoListResult result = mResponseParser.parseSuccessResponse(response);
			if (result != null) {
				if (result.items.size() == 0) {
					listener.onEmpty();
				} else {
					// This request never forwards extraInfo; the listener receives null in that
					// position even if the parser filled it.
					listener.onSuccess(result.totalCount, result.currentPage,
							null, result.pageSize, result.items);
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
			// The server's own error code and message are used when the error body parses;
			// otherwise the generic network-error pair is used.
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
			// Status 0 means no response existed to take a code from.
			listener.onFailed(0,
					ErrorConstants.CODE_NETWORK_ERROR,
					ErrorConstants.MSG_NETWORK_ERROR);
		}
	}

}
