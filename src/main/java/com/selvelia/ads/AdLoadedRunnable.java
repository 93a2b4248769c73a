/*
 * Runnable that, when run, clears the controller's loadFailed flag and passes the stored content
 * to AdController.showContent, then calls the controller's load listener if one is set.
 */
package com.selvelia.ads;

final class AdLoadedRunnable implements Runnable
{
    final String adContent;
	@Override
	public final void run()
	{
			controller.loadFailed = false;
			AdController.showContent(controller, adContent);
		// The listener is called only after showContent returns, so it runs after the content has
		// been handed over.
		if(controller.loadListener != null)
		{
			controller.loadListener.onAdLoadedListener();
		}
	}
	
    final AdController controller;
	AdLoadedRunnable(AdController controller, String html)
	{
		this.controller = controller;
		adContent = html;
	}
}
