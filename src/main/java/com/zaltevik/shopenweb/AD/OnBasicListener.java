/*
 * Callback reporting whether an action worked, together with a file path.
 */
package com.zaltevik.shopenweb.AD;

public interface OnBasicListener {
    void result(boolean whether, String filePath);
}
