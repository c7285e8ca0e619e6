/*
 * Asks the server for a switch value and passes that value to a SwitcherListener. The inherited
 * flow runs a SwitcherTask and then calls back here. onDataReceived reads the integer "succ" field
 * and hands it to the listener. If that field is missing or not an integer, only a stack trace is
 * printed. HTTP and network errors are only logged, so the listener hears only about values that
 * were read successfully.
 */
package com.zendalia.data.monitor.switcher;

import android.content.Context;

import com.zendalia.data.constants.DataLog;
import com.zendalia.data.constants.DataUtils;
import com.zendalia.data.monitor.BaseNetProcessor;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitcherProcessor extends BaseNetProcessor {
	private static final DataLog LOGGER = DataLog
			.getLogger("HjRequestSwitcherProcessor");
	private Context context = null;
	private SwitcherListener switcherListener = null;

	public SwitcherProcessor(Context context, SwitcherListener listener) {
		super();
		this.context = context;
		this.switcherListener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new SwitcherTask(context);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		JSONObject json = DataUtils.parseJson(response);
		try {
			// getInt throws JSONException when "succ" is missing or cannot be turned into an int,
			// and in that case the listener is not called.
			int result = json.getInt("succ");
			if (switcherListener != null)
				switcherListener.onSwitchResult(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		// The error body is read only for the warning log; the listener is not told.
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
