// Stand-in for the Facebook SDK 3's WebDialog (not the real SDK): show() reports at once that the
// signed-in user sent it, with a "post_id" (feed) or "request" (requests) id made from StandIn.uid().
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

import standin.StandIn;

public class WebDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final String key;
		private OnCompleteListener listener;

		Builder(String key) {
			this.key = key;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(key, listener);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super("post_id");
		}
	}

	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			super("request");
		}
	}

	private final String key;
	private final OnCompleteListener listener;

	WebDialog(String key, OnCompleteListener listener) {
		this.key = key;
		this.listener = listener;
	}

	public void show() {
		Bundle values = new Bundle();
		values.putString(key, StandIn.uid() + "_" + System.currentTimeMillis());
		listener.onComplete(values, null);
	}

	public void dismiss() {
	}
}
