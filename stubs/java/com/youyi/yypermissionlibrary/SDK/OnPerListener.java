// Stand-in for the maker's permission library callback: whether the permission is held, and a message.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean success, String msg);
}
