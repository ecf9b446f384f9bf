/*
 * An empty FileProvider subclass that keeps all its inherited behavior under its own class name.
 */
package com.zaltevik.shopenweb.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
