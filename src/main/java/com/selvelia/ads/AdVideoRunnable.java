/*
 * Runnable that, when run, passes its stored controller to AdController.showVideoAd and does
 * nothing else.
 */
package com.selvelia.ads;

final class AdVideoRunnable implements Runnable
{
    final AdController controller;
	@Override
	public final void run()
	{
	    AdController.showVideoAd(controller);
	}

		AdVideoRunnable(AdController controller)
		{
			this.controller = controller;
		}

}
