/*
 * Shows a progress layout. It is inflated with a null parent, so the root's layout parameters from
 * the XML are not applied against the container.
 */
package com.netease.epay.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.R;

public class LoadingFragment extends SdkFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.epaysdk_actv_progress, null);
	}

}
