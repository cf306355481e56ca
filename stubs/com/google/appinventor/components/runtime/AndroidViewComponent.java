// Stand-in for App Inventor's AndroidViewComponent: a component shown by an Android view inside its container.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class AndroidViewComponent implements Component {
    public static final int LENGTH_PREFERRED = -1;
    public static final int LENGTH_FILL_PARENT = -2;

    protected final ComponentContainer container;

    protected AndroidViewComponent(ComponentContainer container) {
        this.container = container;
    }

    public abstract View getView();

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return container.$form();
    }

    public boolean Visible() {
        return getView().getVisibility() == View.VISIBLE;
    }

    public void Visible(boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void Width(int width) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getView().getLayoutParams();
        params.width = width == LENGTH_FILL_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : pixels(width);
        getView().setLayoutParams(params);
    }

    public void Height(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getView().getLayoutParams();
        // Every container here is vertical: filling the parent shares its free height.
        params.height = height == LENGTH_FILL_PARENT ? 0 : pixels(height);
        params.weight = height == LENGTH_FILL_PARENT ? 1 : 0;
        getView().setLayoutParams(params);
    }

    private int pixels(int length) {
        // Unlike App Inventor, which reads values of -1000 and below as percentages, this stub
        // scales every length except the two constants by display density.
        return length == LENGTH_PREFERRED ? ViewGroup.LayoutParams.WRAP_CONTENT
                : Math.round(length * getView().getResources().getDisplayMetrics().density);
    }
}
