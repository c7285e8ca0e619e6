/*
 * Adds two final helpers: findView hands a name and the bound view to a helper, and
 * setClickListener sets a listener on that view.
 */
package com.dalrevex.apps.presenter;

import android.view.View;

import com.vivo.unionsdk.u;

public abstract class ViewPresenter extends BasePresenter {
	public ViewPresenter(View view) {
		super(view);
	}

	public final View findView(String name) {
		return u.a(name, view);
	}

	public final void setClickListener(final View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}
}
