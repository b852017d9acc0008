/*
 * Returns a new MetricsListener on each call, so each logger holds its own request trace.
 */
package android.network.metrics;

import net.logging.HttpLogging;

public class MetricsListenerFactory implements HttpLogging.LoggerFactory {
    @Override
    public HttpLogging.Logger create() {
        return new MetricsListener();
    }
}
