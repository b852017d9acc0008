package android.edu.admin.business.api;

import android.network.resty.domain.Entity;

import d.m;

/**
 * Immutable pairing of a request with an accompanying payload.
 */
class TypedRequest<E extends Entity, P> {
    public final m<E> request;
    public final P payload;

    public TypedRequest(m<E> request, P payload) {
        this.request = request;
        this.payload = payload;
    }
}
