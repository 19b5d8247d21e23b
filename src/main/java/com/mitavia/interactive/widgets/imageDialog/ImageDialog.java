/*
 * Provides a dialog built from a fixed layout with a title, an optional message and up to two
 * buttons. Builder collects text and listeners through chained setters. create then inflates the
 * layout, applies the image dialog style, and shows or hides each button depending on what was
 * set. Button clicks only forward to the stored listeners, so a listener that should close the
 * dialog has to call dismiss itself.
 */
package com.mitavia.interactive.widgets.imageDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitavia.interactive.R;

public class ImageDialog extends Dialog {
	
	public ImageDialog(Context context) {
		super(context);
	}
	public ImageDialog(Context context, int theme) {
		super(context, theme);
	}
	@Override
	public boolean onKeyLongPress(int keyCode, @NonNull KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String positive;
		private String negative;
		/**
		 * -1 means no close button was set; create checks it only against -1 to decide whether the
		 * cancel button stays visible.
		 */
		private int close= -1;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private DialogInterface.OnClickListener closeButtonClickListener;
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 *
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 *
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// The CharSequence from getText is cast to String so it fits the String field.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			positive = positiveButtonText;
			positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
			negative = (String) context
					.getText(negativeButtonText);
			negativeButtonClickListener = listener;
			return this;
		}
		public Builder setCloseButton(int close,
									 DialogInterface.OnClickListener listener) {
			this.close = close;
			closeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
			negative = negativeButtonText;
			negativeButtonClickListener = listener;
			return this;
		}

	
		/**
		 * Builds a new dialog from the builder's current values on each call; it does not show it,
		 * so the caller still calls show.
		 */
		public ImageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final ImageDialog dialog = new ImageDialog(context, R.style.interactive_image_dialog);
			// Touches outside the dialog do not cancel it.
			dialog.setCanceledOnTouchOutside(false);
			final View layout = inflater.inflate(R.layout.interactive_image_dialog, null);
			// The -2 values are WRAP_CONTENT for both width and height.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(-2, -2));
			
		
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			// The negative text goes on the dialog_button_ok view; without negative text that view
			// is set to GONE and takes no space.
			if(negative!=null){
				((TextView)layout.findViewById(R.id.dialog_button_ok)).setText(negative);
				// Text can be set without a listener, in which case the button shows but does
				// nothing when clicked.
				if (negativeButtonClickListener != null) {
					layout.findViewById(R.id.dialog_button_ok)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// -2 is DialogInterface.BUTTON_NEGATIVE, passed together with
									// this dialog as the listener arguments.
									negativeButtonClickListener.onClick(dialog, -2);
								}
							});
				}
			}else{
				layout.findViewById(R.id.dialog_button_ok).setVisibility(View.GONE);
			}
			// The cancel button keeps whatever content the layout gives it; only its visibility
			// and its click listener are set here.
			if(close!=-1){
				if (closeButtonClickListener != null) {
					layout.findViewById(R.id.dialog_button_cancel)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									closeButtonClickListener.onClick(dialog, -2);
								}
							});
				}
			}else{
				layout.findViewById(R.id.dialog_button_cancel).setVisibility(View.GONE);
			}
			// With no message the dialog_message view is left untouched.
			if (message != null) {
				((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			}
			
			dialog.setContentView(layout);

			return dialog;
		}
	}}
