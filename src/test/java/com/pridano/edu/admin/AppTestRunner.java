/*
 * A Robolectric runner used by all these tests that changes only two things. It keeps the app's
 * packages under android.edu., android.im. and android.network. out of instrumentation. It also
 * makes sure a default uncaught-exception handler exists before any test runs.
 */
package com.pridano.edu.admin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric instruments every class under "android.", the app's own packages there too, and
 * gives each such interface a marker interface; Retrofit then refuses the app's service
 * interfaces ("API interfaces must not extend other interfaces"). This runner leaves the app's
 * packages that hold them as compiled. It also gives the JVM the default uncaught-exception
 * handler that Android's runtime always installs, which AppConfig.onCreate wraps.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // The handler is set only when none exists, so one installed earlier in the same JVM is
        // kept; the handler set here just prints the stack trace.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> throwable.printStackTrace());
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default class-loader configuration for this method and only adds the
        // three package exclusions to it.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("android.edu.")
                .doNotInstrumentPackage("android.im.")
                .doNotInstrumentPackage("android.network.")
                .build();
    }
}
