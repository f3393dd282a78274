/*
 * Builds a static screen from layout_smyq with an immersive layout, the middle title "扫码验券" and a
 * back button that finishes the host activity. It sends no requests, and onClick acts on no view
 * ids.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.R;

public class SmyqFragment  extends BaseHttpFragment implements View.OnClickListener{


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		this.setLayoutId(R.layout.layout_smyq);
		View v = super.onCreateView(inflater, container, savedInstanceState);


		this.setImmerseLayout(true);
		
		initMiddleTitle("扫码验券");
		initBack(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});

		return v;
	}



	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		
		switch (id) {

		
		}
	}
}
