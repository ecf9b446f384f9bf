// Stand-in for the maker's view library: the plain text field used in the app's dialogs.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditView extends EditText {
    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
