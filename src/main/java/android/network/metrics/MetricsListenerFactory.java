package android.network.metrics;

/**
 * Returns a fresh listener on each call, so no two requests share a trace.
 */
public class MetricsListenerFactory implements b.a.a_2.b_2 {
    @Override
    public b.a.a_2.a_3 a() {
        return new MetricsListener();
    }
}
