/*
 * Gives the logging caller a new HttpLogger on each create() call, each one bound to the Context
 * passed to this factory.
 */
package com.pridano.edu.admin.ui.developer.http;

import android.content.Context;

import net.logging.HttpLogging.Logger;
import net.logging.HttpLogging.LoggerFactory;

public class HttpLoggerFactory implements LoggerFactory {
    private Context context;

    public HttpLoggerFactory(Context context) {
        this.context = context;
    }

    @Override
    public Logger create() {
        return new HttpLogger(context);
    }
}
