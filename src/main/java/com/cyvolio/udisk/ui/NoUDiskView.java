/*
 * Layout container that fills itself with the no_udisk_view layout as soon as it is built,
 * whichever constructor is used.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvolio.udisk.R;

public class NoUDiskView extends RelativeLayout {

	
	private Context context;
	
	public NoUDiskView(Context context) {
		super(context);
		
		this.context = context;
		inflateView();
		
	}

	public NoUDiskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		inflateView();
	}

	public NoUDiskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		inflateView();
	}

	private void inflateView() {
		
		// Inflating with this view as the parent attaches the layout's contents as children, so
		// the returned root needs no further handling; each constructor stores context before this
		// runs.
		ViewGroup root = (ViewGroup) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.no_udisk_view, this);
	}

}
