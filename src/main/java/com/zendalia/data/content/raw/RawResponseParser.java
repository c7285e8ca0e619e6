package com.zendalia.data.content.raw;

import com.zendalia.data.constants.DataUtils;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RawResponseParser<T> {

    /**
     * @return the answer's model, or null when the body does not parse
     */
    public T parseSuccessResponse(HttpResponse response) {
        try {
            return parse(DataUtils.parseJson(response));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @return the server's error body, or null when there is none
     */
    public HjErrorResponseModel parseErrorResponse(HttpResponse response) {
        try {
            JSONObject json = DataUtils.parseJson(response);
            HjErrorResponseModel model = new HjErrorResponseModel();
            model.errorCode = json.getInt("error_code");
            model.errorMessage = json.getString("error_message");
            return model;
        } catch (JSONException e) {
            return null;
        }
    }

    protected abstract T parse(JSONObject json) throws JSONException;
}
