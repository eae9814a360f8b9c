/*
 * Logs an analytics event, calls ThemeAttrs.openLearnMore with the host's context and then closes
 * the preview, in that order.
 */
package unnamed;

import android.view.View;

/**
 * Handles the preview mode's learn more button click.
 */
public class LearnMoreClickListener implements View.OnClickListener {
	public final LoginHelper host;

	public LearnMoreClickListener(LoginHelper host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Analytics.logEvent("Preview Mode: Learn More Clicked");
		ThemeAttrs.openLearnMore(host.getContext());
		host.closePreview();
	}
}
