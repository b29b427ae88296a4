package com.greencopper.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the state of a screen in place of its content: state 668 shows the error title, state 669
 * the loading text.
 */
public class StatefulView extends TextView {

    private String errorTitle;
    private String loadingText;
    private int state;

    public StatefulView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
        setState(state);
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        setState(state);
    }

    public void setState(int state) {
        this.state = state;
        setText(state == 668 ? errorTitle : state == 669 ? loadingText : null);
    }
}
