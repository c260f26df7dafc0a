/*
 * A dialog that is centred, sized relative to the screen and cannot be cancelled by the user. It
 * inflates a layout chosen by the caller and sends clicks on caller-listed view ids to a single
 * OnCenterItemClickListener. onCreate registers the click handlers, so the dialog must be shown
 * before any clicks can reach the listener.
 */
package com.zallaro.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zallaro.teacher.R;

public class UpdataDialog extends Dialog implements View.OnClickListener{

	private  Context context;
	private OnCenterItemClickListener listener;
	private int[] listenedItems;
	private int layoutResID;

	public UpdataDialog(Context context, int layoutResID, int[] listenedItems) {
		super(context, R.style.style_dialog_select_lianxi);
		this.context = context;
		this.layoutResID = layoutResID;
		this.listenedItems = listenedItems;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		setContentView(layoutResID);
		WindowManager.LayoutParams layoutParams = UpdataDialog.this.getWindow().getAttributes();
		int screenWidth = getScreenWidth(getContext());
		int screenHeight = getScreenHeight(getContext());
		// Example: on a 1080x1920 screen the window becomes 810x1248 pixels; the int cast drops
		// any fractional pixel.
		layoutParams.width = (int) (0.75* screenWidth);
		layoutParams.height = (int) (0.65* screenHeight);
		window.setAttributes(layoutParams);
		setCanceledOnTouchOutside(false);
		// Neither the back key nor a touch outside closes the dialog, so it stays open until code
		// calls dismiss.
		setCancelable(false);
		// Each id in listenedItems must exist in layoutResID; otherwise findViewById returns null
		// and this call throws.
		for (int id : listenedItems) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/**
	 * Reads the default display's pixel size through the WindowManager; getScreenHeight below does
	 * the same for height.
	 */
	public static int getScreenWidth(Context context){
		WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	public static int getScreenHeight(Context context){
		WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks on cancel_update are swallowed here. Any other registered view is passed, with
		// this dialog, to the listener if one has been set.
		if(v.getId()!=R.id.cancel_update){
			if (listener != null) {
				listener.OnCenterItemClick(this , v);
			}
		}
	}

	public interface OnCenterItemClickListener {
		void OnCenterItemClick(UpdataDialog dialog, View view);
	}
}
