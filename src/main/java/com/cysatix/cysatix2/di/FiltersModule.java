/*
 * Supplies one PipesContainer per filters component. The container is a lazily filled map of
 * BehaviorRelays keyed by class simple name, each seeded with Optional.empty() so a new subscriber
 * always receives a current value.
 */
package com.cysatix.cysatix2.di;

import com.annimon.stream.Optional;
import com.jakewharton.rxrelay2.BehaviorRelay;

import java.util.HashMap;
import java.util.Map;

public class FiltersModule {

    static PipesContainer providePipesContainer() {
        return new PipesContainer();
    }


    public static class PipesContainer {
        public Map<String, Object> pipes = new HashMap<>();

        /**
         * Calling pipe(String.class) twice returns the same relay, stored under the key "String".
         */
        public final <T> BehaviorRelay<Optional<T>> pipe(Class<T> clazz) {
            String key = clazz.getSimpleName();
            if (!pipes.containsKey(key)) {
                pipes.put(key, BehaviorRelay.createDefault(Optional.empty()));
            }
            return (BehaviorRelay<Optional<T>>) pipes.get(key);
        }
    }
}
