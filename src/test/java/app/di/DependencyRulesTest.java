package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.di.component.AppComponentImpl;
import app.di.component.ConfigPersistentComponentImpl;
import app.di.internal.ScopedProvider;
import app.di.module.ApplicationModule;
import app.di.module.ApplicationModuleFactory;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.Test;

public class DependencyRulesTest {

    @Test
    public void scopedProviderKeepsTheFirstResult() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Object> scoped = ScopedProvider.create(() -> calls.incrementAndGet() + "th");
        Object first = scoped.get();
        assertSame(first, scoped.get());
        assertEquals(1, calls.get());
    }

    @Test
    public void scopedProviderRejectsARecursiveCallWithAnotherResult() {
        AtomicInteger calls = new AtomicInteger();
        Provider<?>[] scoped = new Provider<?>[1];
        scoped[0] = ScopedProvider.create(() -> {
            if (calls.incrementAndGet() == 1) {
                scoped[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, scoped[0]::get);
    }

    @Test
    public void buildersRejectMissingParts() {
        assertThrows(NullPointerException.class, () -> AppComponentImpl.builder().applicationModule(null));
        assertThrows(IllegalStateException.class, () -> AppComponentImpl.builder().build());
        assertThrows(NullPointerException.class, () -> new ApplicationModuleFactory(new ApplicationModule(null)).get());
        assertThrows(NullPointerException.class,
            () -> new ConfigPersistentComponentImpl.ApplicationComponentProvider(() -> null).get());
    }
}
