package com.zaltevik.shopenweb.AD;

/**
 * EventBus event: the stored lists changed and the screens showing them reload.
 */
public class FreshData {
    private boolean fresh;

    /**
     * The flag is fixed here and never changed afterwards.
     */
    public FreshData(boolean fresh) {
        this.fresh = fresh;
    }
}
