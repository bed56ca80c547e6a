/*
 * A generic envelope around backend replies: a ResponseStatus, a payload of type T, a flat error
 * list, and per-field errors keyed by name. It implements Serializable, so Java serialization of
 * an instance succeeds only if the payload and the collections are serializable too.
 */
package com.belromex.common.network.service;

import com.belromex.common.enums.ResponseStatus;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ServiceResponse<T> implements Serializable {

    private ResponseStatus status;
    private T data;
    private List<String> errors;

    /**
     * Maps a field key to the messages for that field. Like the other fields it is null until set.
     */
    private Map<String, List<String>> filedErrors;

    public ResponseStatus getStatus() {
        return status;
    }

    public ServiceResponse setStatus(ResponseStatus status) {
        this.status = status;
        return this;
    }

    public T getData() {
        return data;
    }

    public ServiceResponse setData(T data) {
        this.data = data;
        return this;
    }

    public List<String> getErrors() {
        return errors;
    }

    public ServiceResponse setErrors(List<String> errors) {
        this.errors = errors;
        return this;
    }

    public Map<String, List<String>> getFiledErrors() {
        return filedErrors;
    }

    public ServiceResponse setFiledErrors(Map<String, List<String>> filedErrors) {
        this.filedErrors = filedErrors;
        return this;
    }
}
