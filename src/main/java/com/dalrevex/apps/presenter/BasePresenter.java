/*
 * Keeps a view, its context and the last bound data. bind tags the view with the presenter and
 * runs the subclass's view setup on the first call only. It then hands the data to the subclass on
 * every call.
 */
package com.dalrevex.apps.presenter;

import android.content.Context;
import android.view.View;

abstract class BasePresenter {
	protected Context context;
	protected View view;
	private boolean initialized = false;
	protected Object data;
	
	public BasePresenter(View view) {
		if (view == null) {
			throw new IllegalArgumentException("view can not be null in Preseter!");
		}
		this.context = view.getContext();
        this.view = view;
    }
	
	public void bind(Object data) {
		view.setTag(this);
        this.data=data;
        if (!initialized || view == null) {
        	initialized = true;
            onInitView(view);
        }
        onDataBound(data);
    }
	
	public View getView() {
		return view;
	}
	
	protected abstract void onInitView(View view);
	protected abstract void onDataBound(Object data);
}
