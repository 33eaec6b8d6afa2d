// Stand-in for the FL SaaS SDK's Optional: a value that may be absent.
package com.fl.saas.common.util.feature;

import java.util.function.Consumer;

public final class Optional<T> {
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> ofNullable(T value) {
        return new Optional<>(value);
    }

    public void ifPresent(Consumer<? super T> action) {
        if (value != null) {
            action.accept(value);
        }
    }
}
