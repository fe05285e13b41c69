package com.Player.web.websocket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 *  公用弹出框
 */
public class AppDialog{
	
	/**
	 * 带有提示框的弹出框 确认取消
	 * @param mContext
	 * @param mTitle 提示框标题
	 * @param mRationale 提示框内容
	 * @param mPositiveButtonText  肯定键文字
	 * @param mNegativeButtonText 否定键文字
	 * @param positiveListener 肯定键事件监听器
	 * @return
	 */
	public static AlertDialog showDialog(Context mContext, String mTitle,
			String mRationale, String mPositiveButtonText, String mNegativeButtonText,
			DialogInterface.OnClickListener positiveListener) {
		return new AlertDialog.Builder(mContext)
				.setTitle(mTitle)
				.setMessage(mRationale)
				.setPositiveButton(mPositiveButtonText, positiveListener)
				.setNegativeButton(mNegativeButtonText, null)
				.show();
	}

	/**
	 * 只有提示框的弹出框
	 * @param mContext
	 * @param mTitle 提示框标题
	 * @param mRationale 提示框内容
	 * @param mPositiveButtonText  肯定键文字
	 * @param positiveListener  肯定键事件监听器
	 * @return
	 */
	public static AlertDialog showDialog(Context mContext, String mTitle,
			String mRationale, String mPositiveButtonText,
			DialogInterface.OnClickListener positiveListener) {
		return new AlertDialog.Builder(mContext)
				.setTitle(mTitle)
				.setMessage(mRationale)
				.setPositiveButton(mPositiveButtonText, positiveListener)
				.show();
	}
	

	/**
	 * 带有提示框的弹出框同时有肯定键和否定键的弹出框
	 * @param mContext
	 * @param mTitle 提示框标题
	 * @param mRationale 提示框内容
	 * @param mPositiveButtonText  肯定键文字
	 * @param mNegativeButtonText 否定键文字
	 * @param positiveListener  肯定键事件监听器
	 * @param negativeListener 否定键事件监听器
	 * @return
	 */
	public static AlertDialog showDialog(Context mContext, String mTitle,
			String mRationale, String mPositiveButtonText,
			String mNegativeButtonText,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		return new AlertDialog.Builder(mContext)
				.setTitle(mTitle)
				.setMessage(mRationale)
				.setPositiveButton(mPositiveButtonText, positiveListener)
				.setNegativeButton(mNegativeButtonText, negativeListener)
				.show();
	}
	
	
}
