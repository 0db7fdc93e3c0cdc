/*
 * Shows short or long Android toasts from either a string resource id or literal text; each call
 * builds a new Toast and shows it at once.
 */
package com.telvivo.mzgs.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

/** msg or toast 消息提示 */
public class Msgs {

	/** toast 短消息 */
	public static void shortToast(@NonNull Context ctxt, @StringRes int resId) {
		// Toast.makeText needs a thread with a Looper, normally the main thread, or it throws.
		Toast.makeText(ctxt,  resId, Toast.LENGTH_SHORT).show();
	}
	public static void shortToast(@NonNull Context ctxt, CharSequence info) {
		Toast.makeText(ctxt,  info, Toast.LENGTH_SHORT).show();
	}

	/** toast 长消息 */
	public static void longToast(@NonNull Context ctxt, @StringRes  int resId) {
		Toast.makeText(ctxt,  resId, Toast.LENGTH_LONG).show();
	}
	public static void longToast(@NonNull Context ctxt, CharSequence info) {
		Toast.makeText(ctxt,  info, Toast.LENGTH_LONG).show();
	}
}
