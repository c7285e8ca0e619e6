/*
 * Sends a one-off download report for a package keyword and only logs the outcome. A
 * DownloadInfoTask carries the keyword. A JSON reply with a "succ" key logs success, and any other
 * reply, HTTP error or network error logs a warning. No listener exists, so callers learn nothing
 * of the result.
 */
package com.zendalia.data.monitor.download;

import android.content.Context;

import com.zendalia.data.constants.DataLog;
import com.zendalia.data.constants.DataUtils;
import com.zendalia.data.monitor.BaseNetProcessor;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class DownloadInfoProcessor extends BaseNetProcessor {
	private static final DataLog LOGGER = DataLog
			.getLogger("HjSendDownloadInfoProcessor");

	private Context context = null;
	private String keyword = "";

	public DownloadInfoProcessor(Context context, String keyword) {
		super();
		this.context = context;
		this.keyword = keyword;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new DownloadInfoTask(context, keyword);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		JSONObject json = DataUtils.parseJson(response);
		// Key presence alone decides success; the value of "succ" is never read.
		if (json.has("succ") == true) {
			LOGGER.info("SendDownloadSuccess" + "~");
		} else
			LOGGER.warn("not really sendDownloadSuccess!!!maybe network respond error!!!");
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		// The body is read only to put it into the warning log.
		String errInfo = DataUtils.readResponse(response);
		LOGGER.warn("onErrorReceived. StatusCode = "
				+ response.getStatusLine().getStatusCode() + ";errorInfo = "
				+ errInfo);
	}

	@Override
	public void onNetworkError() {
		LOGGER.warn("onNetworkError");
	}
}
