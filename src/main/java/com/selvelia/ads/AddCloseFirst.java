/*
 * Runnable that calls addClose on the AdWebView held by the given CloseScheduler each time it
 * runs, and keeps no other state.
 */
package com.selvelia.ads;

/**
 * Wrapper for the first addClose call
 *
 */
final class AddCloseFirst implements Runnable
{
    final CloseScheduler scheduler;
    
    AddCloseFirst(final CloseScheduler scheduler) {
        super();
        this.scheduler = scheduler;
    }
    
    @Override
    public final void run() {
        this.scheduler.adWebView.addClose();
    }
}
