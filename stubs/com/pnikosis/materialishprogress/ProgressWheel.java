// Stands in for the materialish-progress library's com.pnikosis.materialishprogress.ProgressWheel:
// a plain view in its place in the layout.
package com.pnikosis.materialishprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
