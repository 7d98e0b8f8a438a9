/*
 * Context wrapper that answers audio service requests from the application context. Every other
 * service comes from the wrapped base context.
 */
package com.ralvenix.fwl.utils;

import android.content.Context;
import android.content.ContextWrapper;

public class WrappedContext extends ContextWrapper {
    public WrappedContext(Context baseContext) {
        super(baseContext);
    }

    public static ContextWrapper wrap(Context context) {
        return new WrappedContext(context);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
