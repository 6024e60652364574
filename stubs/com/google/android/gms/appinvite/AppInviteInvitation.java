/*
 * Stand-in for App Invites: builds the invite screen's Intent with what was set on it, and reads
 * the ids of the invitations sent from the screen's result.
 */
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class AppInviteInvitation {

	/** The ids of the invitations sent, in the invite screen's result. */
	public static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.INVITATION_IDS";

	public static final class IntentBuilder {
		private final Intent intent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");

		public IntentBuilder(CharSequence title) {
			intent.putExtra("title", title);
		}

		public IntentBuilder setMessage(CharSequence message) {
			intent.putExtra("message", message);
			return this;
		}

		public IntentBuilder setDeepLink(Uri deepLink) {
			intent.putExtra("deep_link", deepLink);
			return this;
		}

		public IntentBuilder setEmailHtmlContent(String htmlContent) {
			intent.putExtra("email_html_content", htmlContent);
			return this;
		}

		public IntentBuilder setEmailSubject(String subject) {
			intent.putExtra("email_subject", subject);
			return this;
		}

		public Intent build() {
			return intent;
		}
	}

	/** The ids sent, or none when the screen did not end with RESULT_OK. */
	public static String[] getInvitationIds(int resultCode, Intent result) {
		if (resultCode != Activity.RESULT_OK || result == null || !result.hasExtra(EXTRA_INVITATION_IDS)) {
			return new String[0];
		}
		return result.getStringArrayExtra(EXTRA_INVITATION_IDS);
	}
}
