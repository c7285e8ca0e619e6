/*
 * Builds one video-detail request and reports its outcome to an item-detail listener. The
 * inherited request flow gets its network task from createNetTask and its parser from
 * createParser. It then calls back onDataReceived, onErrorReceived or onNetworkError, and each of
 * these turns the outcome into one onSuccess or onFailed call. With no listener set, every
 * callback returns without parsing anything, so setListener has to be called before the response
 * comes back.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.constants.ErrorConstants;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.RawRequest;
import com.zendalia.data.content.raw.RawResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;

public class VideoDetailRequest extends RawRequest<HjVideoDetail> {

	private Context appContext = null;
	private String videoId = "1";
	private IHjRequestItemDetailListener<HjVideoDetail> listener = null;
	private int detailType = 0;

	public VideoDetailRequest(Context context, String videoId, int detailType) {
		// Keeps the application context rather than the caller's context, so the request does not
		// hold on to a short-lived context such as an activity.
		appContext = context.getApplicationContext();
		this.videoId = videoId;
		this.detailType = detailType;
	}

	/**
	 * listener is used to process the request's result
	 * 
	 * @param itemListener
	 */
	public void setListener(
			IHjRequestItemDetailListener<HjVideoDetail> itemListener) {
		listener = itemListener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		// videoId and detailType are only handed on here; the task builds the actual call from
		// them.
		return new VideoDetailTask(appContext, videoId, detailType);
	}

	@Override
	protected RawResponseParser<HjVideoDetail> createParser() {
		return new VideoDetailParser(appContext);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			// mResponseParser is the inherited parser field. A null result counts as a parse
			// failure and is reported with the HTTP status code and the parse-error constants.
			HjVideoDetail info = mResponseParser.parseSuccessResponse(response);
			if (info != null) {
				listener.onSuccess(info);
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
			// If the error body parses, the server's own code and message are passed on; otherwise
			// the network-error constants are used with the real status code.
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
			// A status of 0 marks that no HTTP response arrived at all.
			listener.onFailed(0,
					ErrorConstants.CODE_NETWORK_ERROR,
					ErrorConstants.MSG_NETWORK_ERROR);
		}
	}

}
