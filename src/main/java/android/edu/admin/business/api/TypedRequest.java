/*
 * Pairs a Retrofit response with an extra payload of any type, both fixed at construction.
 */
package android.edu.admin.business.api;

import android.network.resty.domain.Entity;

import retrofit2.Response;

class TypedRequest<E extends Entity, P> {
    public final Response<E> request;
    public final P payload;

    public TypedRequest(Response<E> request, P payload) {
        this.request = request;
        this.payload = payload;
    }
}
