/*
 * Runnable that calls addClose on the scheduler's AdWebView each time it runs; it matches
 * AddCloseFirst except for which call it wraps.
 */
package com.selvelia.ads;

/**
 * Wrapper for the second addClose call
 *
 */
final class AddCloseSecond implements Runnable
{
    final CloseScheduler scheduler;
    
    AddCloseSecond(final CloseScheduler scheduler) {
        super();
        this.scheduler = scheduler;
    }
    
    @Override
    public final void run() {
        this.scheduler.adWebView.addClose();
    }
}
