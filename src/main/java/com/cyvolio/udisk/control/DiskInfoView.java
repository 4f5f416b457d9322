/*
 * Draws a horizontal bar split into weighted coloured segments, with an optional legend row of
 * text labels. Index 0 means the container itself: its background colour and its weight sum. Other
 * indexes are ImageViews added to the container and tracked in segmentViews. Call addSegment
 * before setSegmentWeight, because weights for an index with no view are ignored.
 */
package com.cyvolio.udisk.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.udisk.R;

import java.util.HashMap;
import java.util.Map;

public class DiskInfoView extends RelativeLayout{

	private Context context;
	private LinearLayout colorMark;
	private LinearLayout spaceDetails;
	/**
	 * Holds only indexes other than 0. A repeated index adds another view to the layout, but the
	 * map keeps only the newest one.
	 */
	private Map<Integer, ImageView> segmentViews = new HashMap<Integer, ImageView>();
	
	public DiskInfoView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	
	public DiskInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	@SuppressLint("NewApi")
	public DiskInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.disk_detail, this);
		
		spaceDetails = (LinearLayout) findViewById(R.id.space_details);
		colorMark = (LinearLayout) findViewById(R.id.color_mark);
	}
	
	/** 重置图形大小*/
	public void resetSegments(){
		// Index 0 is never in the map, so the container's weight sum is left as it was.
		for (Integer index : segmentViews.keySet()) {
			setSegmentWeight(index,0);
		}
	}
	
	/** 设定某段的权重*/
	public void setSegmentWeight(int index, float weight){
		// Segment weights are shares of this sum. With a sum of 100, a segment of weight 30 takes
		// 30% of the width.
		if(index == 0){
			spaceDetails.setWeightSum(weight);
		}else{
			ImageView iv = (ImageView)segmentViews.get(index);
			if(iv != null){
				// Width 0 plus a weight lets the LinearLayout split its width by weight alone.
				LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
				iv.setLayoutParams(ivParams);
			}
		}
	}
	
	/** 通过信息添加*/
	@SuppressWarnings("deprecation")
	public void addSegment(int index, int res, int sid){
		// At index 0, res is used directly as a colour value. Otherwise it is a drawable resource
		// for the segment.
		if(index == 0){
			spaceDetails.setBackgroundColor(res);
		}else{
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundResource(res);
			spaceDetails.addView(iv);
			segmentViews.put(index, iv);
			
			// A legend label is added only for a positive sid, used as a string resource id.
			// getColor then needs res to be a colour resource.
			if(sid > 0){
				TextView tv = new TextView(getContext());
				LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				
				tvParams.rightMargin = 30;
				tv.setLayoutParams(tvParams);
				ColorDrawable md = new ColorDrawable(getContext().getResources().getColor(res));
				// setCompoundDrawables draws using the drawable's own bounds, so a 16x16 swatch is
				// set here.
				md.setBounds(0, 0, 16, 16);
				tv.setCompoundDrawables(md, null, null, null);
				tv.setCompoundDrawablePadding(10);
				tv.setText(sid);
				tv.setTextSize(11);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				colorMark.addView(tv);				
			}
		}
	}
}
