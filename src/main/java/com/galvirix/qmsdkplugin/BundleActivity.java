/*
 * Shows either the default activity_bundle layout or a view injected through setLayoutView, and
 * wires taps on text_view to TextViewClickListener.
 */
package com.galvirix.qmsdkplugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class BundleActivity extends Activity {

	private static View layoutView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (layoutView == null) {
			setContentView(R.layout.activity_bundle);
		} else {
			// A view can have only one parent, so the shared static view is detached from any
			// earlier activity before it is reused.
			if (layoutView.getParent() instanceof ViewGroup) {
				((ViewGroup) layoutView.getParent()).removeView(layoutView);
			}
			setContentView(layoutView);
		}

		// Whichever layout is shown must contain R.id.text_view, or findViewById returns null
		// here.
		findViewById(R.id.text_view).setOnClickListener(new TextViewClickListener(this));
	}

	public static void setLayoutView(View view) {
		BundleActivity.layoutView = view;
	}
}
