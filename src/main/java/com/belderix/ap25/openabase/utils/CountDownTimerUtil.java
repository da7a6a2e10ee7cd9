/*
 * Runs a countdown on a TextView, usually a button. It disables the view and shows the remaining
 * seconds on each tick. On finish it restores the original text, size, background and enabled
 * state. The original values are captured in the four-argument constructor, so a view's prior look
 * is taken from the moment the timer is built.
 */
package com.belderix.ap25.openabase.utils;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.util.TypedValue;
import android.widget.TextView;

public class CountDownTimerUtil extends CountDownTimer {

	private TextView mTvCountDown;//倒数text
	private String btnText;//被显示的文本
	/**
	 * When true, the tick text keeps the original label, such as "Send(59s)"; when false only
	 * "59s" is shown.
	 */
	private boolean remianText = false;//是否显示剩余文本
	private float preCountDownTextsize;//之前的文本大小
	private float countTextSizeDip = 15;//默认倒数的文本大小
	@DrawableRes
	private int countDownBackgroundRes = -1;//倒计时背景
	private Drawable preCountDownBackground;

	public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	/**
	 *
	 * @param millisInFuture millisInFuture: 表示以毫秒为单位 倒计时的总数
	 * @param countDownInterval countDownInterval: 表示 间隔 多少毫秒 调用一次 onTick 方法
	 * @param mTvCountDown
	 */
	public CountDownTimerUtil(long millisInFuture, long countDownInterval, TextView mTvCountDown, @DrawableRes int countDownBackgroundRes) {
		super(millisInFuture, countDownInterval);
		this.btnText = mTvCountDown.getText().toString();
		// getTextSize returns pixels, which is why onFinish restores it with the pixel unit and
		// not dip.
		this.preCountDownTextsize = mTvCountDown.getTextSize();
		this.preCountDownBackground = mTvCountDown.getBackground();
		this.mTvCountDown = mTvCountDown;
		this.countDownBackgroundRes = countDownBackgroundRes;
	}

	public CountDownTimerUtil(long millisInFuture, long countDownInterval, TextView mTvCountDown) {
		// Passing -1 leaves the background unchanged while counting.
		this(millisInFuture, countDownInterval, mTvCountDown, -1);
	}


	@Override
	public void onTick(long millisUntilFinished) {
		mTvCountDown.setEnabled(false);
		mTvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, countTextSizeDip);
		if (-1 != countDownBackgroundRes) {
			mTvCountDown.setBackgroundResource(countDownBackgroundRes);
		}
		// The cast applies to millisUntilFinished before the division, so 59,500 ms becomes 59 and
		// shows "59s"; values above the int range would wrap.
		String countTime = String.valueOf((int) millisUntilFinished / 1000) + "s";
		mTvCountDown.setText(remianText ? btnText + "(" + countTime + ")" : countTime);
	}

	@Override
	public void onFinish() {
		mTvCountDown.setBackground(preCountDownBackground);
		mTvCountDown.setText(btnText);
		mTvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, preCountDownTextsize);
		mTvCountDown.setEnabled(true);
	}

	public boolean isRemianText() {
		return remianText;
	}

	public void setRemianText(boolean remianText) {
		this.remianText = remianText;
	}

	public float getCountTextSizeDip() {
		return countTextSizeDip;
	}

	public void setCountTextSizeDip(float countTextSizeDip) {
		this.countTextSizeDip = countTextSizeDip;
	}
}
