/*
 * Wraps the components a registrar returns so that each named one runs inside a ComponentTrace
 * entry. a() copies getComponents() into a new list in the same order. Each component whose i() is
 * non-null is replaced by what t() returns when given a lambda that calls runWithTrace.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import q7.c_2;
import q7.e_2;
import q7.j_2;

public class ComponentRegistrarImpl implements j_2 {
    /**
     * The finally block pops even when h().a throws, so each push is matched by exactly one pop.
     */
    private static Object runWithTrace(String name, c_2 component, e_2 container) {
        try {
            ComponentTrace.push(name);
            return component.h().a(container);
        } finally {
            ComponentTrace.pop();
        }
    }

    @Override
    public List<c_2<?>> a(ComponentRegistrar componentRegistrar) {
        List<c_2<?>> componentsInRegistrar = new ArrayList<>();
        for (c_2<?> component : componentRegistrar.getComponents()) {
            final String name = component.i();
            if (name != null) {
                // The lambda needs an effectively final reference to the unwrapped component,
                // because component itself is reassigned on the next line.
                final c_2<?> original = component;
                component = component.t((container) -> runWithTrace(name, original, container));
            }
            componentsInRegistrar.add(component);
        }
        return componentsInRegistrar;
    }
}
