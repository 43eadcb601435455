/*
 * Lets the user choose a sleep timer in minutes from five preset times or a custom entry, starting
 * with the option matching the time passed to newInstance. The check boxes act as a single choice
 * because each click unchecks all the others. On ok the chosen minutes go to the parent fragment,
 * which must implement SleepTimerHost; cancel only closes.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.SleepTimerHost;
import com.mptreepllayerrforandroidphone.R;

/**
 * 设置睡眠时间
 */
public final class SleepTimeDialog extends BaseDialogFragment implements View.OnClickListener{
	/**
	 * 各个“XX分钟”后睡眠选项
	 */
	private CheckBox[] checkBoxes;
	/**
	 * 自定义时间输入框
	 */
	private EditText customTimeInput;
	/**
	 * 默认时间
	 */
	private int defaultTime = 10;
	/**
	 * 显示选项中预设的时间选项(min)
	 */
	private int[] presetTimes =  new int[] { 10, 20, 30, 60, 90 };

	public static SleepTimeDialog newInstance(int defaultTime){
		Log.e("DialogSelectSleepTime", "1睡眠时间："+defaultTime);
		SleepTimeDialog dialog = new SleepTimeDialog();
		Bundle data = new Bundle();
		data.putInt("defaultTime", defaultTime);
		dialog.setArguments(data);
		return dialog; 
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(getArguments() != null)
			defaultTime = getArguments().getInt("defaultTime");
		Log.e("DialogSelectSleepTime", "2睡眠时间："+defaultTime);
		View view = inflater.inflate(R.layout.dialog_select_sleep_time, null);
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.sleep_item_container);
		checkBoxes = new CheckBox[7];	
		//获取7个选项
		for (int i = 0; i < checkBoxes.length; i++) {
			// Check boxes sit at every other child of the container, so box i is read from child
			// 2i, e.g. box 3 from child 6.
			checkBoxes[i] = (CheckBox) layout.getChildAt(i*2).findViewById(R.id.sleep_item_checkbox);
			checkBoxes[i].setOnClickListener(this);
		}
		// 默认选中
		int defaultCheckIndex = this.presetTimes.length;
		for (int i = 0; i < presetTimes.length; i++) {
			if (this.presetTimes[i] == this.defaultTime)
			{
				defaultCheckIndex = i;
				break;
			}
		}
		checkBoxes[defaultCheckIndex].setChecked(true);
		//获取自定义选项的时间（输入框）
		customTimeInput = (EditText) layout.getChildAt(presetTimes.length*2).findViewById(R.id.sleep_item_edittext);
		// With default 45 the input shows 45; with a preset default like 30 it shows 15 as a
		// starting value.
		customTimeInput.setText(defaultCheckIndex==presetTimes.length? defaultTime +"" : "15");
		//获取底部按钮
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		
		return view;
	}
	/**
	 * 获取用户所选择的睡眠时间（分钟）
	 */
	private int getSelectedTime() {
		//获取用户选择的选项（预设/自定义）
		int checkIndex = 0;
		// checkIndex stays 0 when no box is checked, which picks the first preset, 10 minutes.
		for (int i = 0; i < checkBoxes.length; i++) {
			if (checkBoxes[i].isChecked()) {				
				checkIndex = i;
				break;
			}
		}
		//获取时间
		int minutes = 0;
		// Index 6, the seventh box, matches neither branch, so minutes stays 0.
		if (checkIndex < presetTimes.length) //预设
			minutes = presetTimes[checkIndex];
		else if (checkIndex == presetTimes.length) //自定义
			try {
				minutes = Integer.parseInt(customTimeInput.getText().toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// Text that does not parse as a whole number, such as an empty field, falls back
				// to the first preset, 10 minutes.
				minutes = presetTimes[0];
			}
		return minutes;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_button_ok){
			dismiss();
			((SleepTimerHost)getParentFragment()).onSleepTimeSelected(getSelectedTime());
		}else if (v.getId() == R.id.dialog_button_cancel){
			dismiss();
		}else{
			for (CheckBox box : checkBoxes) {
				box.setChecked(v == box);
			}
		}
	}

}
