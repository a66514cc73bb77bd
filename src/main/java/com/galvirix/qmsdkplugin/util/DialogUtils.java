/*
 * Builds preconfigured AlertDialog builders and a ProgressDialog. Each Builder method starts from
 * createBuilder and adds a message or an item list, an optional title and fixed confirm or cancel
 * labels. No method calls show(), so callers can still change the result and must display it
 * themselves.
 */
package com.galvirix.qmsdkplugin.util;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.Html;
import android.text.TextUtils;

public class DialogUtils {

	public static AlertDialog.Builder createBuilder(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		return builder;
	}

	public static ProgressDialog createProgressDialog(Context context,
			CharSequence message) {
		ProgressDialog processDialog = new ProgressDialog(context);
		// A null or empty message is skipped, leaving the dialog without message text.
		if (!TextUtils.isEmpty(message)) {
			processDialog.setMessage(message);
		}
		return processDialog;
	}

	public static Builder createConfirmDialog(Context context, String message,
			DialogInterface.OnClickListener listener) {
		Builder builder = createBuilder(context);
		builder.setMessage(message);
		builder.setPositiveButton("确定", listener);
		return builder;
	}

	public static Builder createMessageDialog(Context context, String message) {
		// A null listener gives a single button that only dismisses the dialog, since AlertDialog
		// buttons dismiss on click.
		return createConfirmDialog(context, message, null);
	}

	public static Builder createHtmlConfirmDialog(Context context,
			String content, DialogInterface.OnClickListener listener) {
		Builder builder = createBuilder(context);
		// content is parsed as HTML, so its tags render as formatting instead of appearing as
		// text.
		builder.setMessage(Html.fromHtml(content));
		builder.setPositiveButton("确定", listener);
		builder.setNegativeButton("取消", null);
		return builder;
	}

	public static Builder createConfirmCancelDialog(Context context,
			String message, DialogInterface.OnClickListener confirmListener,
			DialogInterface.OnClickListener cancelListener) {
		Builder builder = createBuilder(context);
		builder.setMessage(message);
		builder.setPositiveButton("确定", confirmListener);
		builder.setNegativeButton("取消", cancelListener);
		return builder;
	}

	public static Builder createListDialog(Context context, String title,
			String[] items, OnClickListener clickListener,
			OnClickListener cancelClickListener) {
		Builder builder = createBuilder(context);
		builder.setItems(items, clickListener);

		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}

		// The cancel label is placed on the positive button, so cancelClickListener is called with
		// DialogInterface.BUTTON_POSITIVE as its which argument.
		builder.setPositiveButton("取消", cancelClickListener);
		return builder;
	}

	public static Builder createItemsDialog(Context context, String title,
			String[] items, DialogInterface.OnClickListener clickListener) {
		Builder builder = createBuilder(context);
		builder.setItems(items, clickListener);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setPositiveButton("取消", null);
		return builder;
	}

	public static Builder createUntitledItemsDialog(Context context,
			String[] items, DialogInterface.OnClickListener listener) {
		// The empty title fails the isEmpty check in createItemsDialog, so no title is set.
		return createItemsDialog(context, "", items, listener);
	}

	public static Builder createSingleChoiceDialog(Context context,
			String title, String[] items, int defaultItem,
			DialogInterface.OnClickListener clickListener) {
		Builder builder = createBuilder(context);
		// defaultItem is the index checked when the dialog opens; -1 leaves every item unchecked.
		builder.setSingleChoiceItems(items, defaultItem, clickListener);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setNegativeButton("取消", null);
		return builder;
	}

	public static Builder createUntitledSingleChoiceDialog(Context context,
			String[] items, int defaultItem,
			DialogInterface.OnClickListener clickListener) {
		return createSingleChoiceDialog(context, "", items, defaultItem,
				clickListener);
	}
}
