package com.talsavel.screenshot.capture;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric's runner, with the manifest's content providers installed before
 * Application.onCreate as Android does (WorkManager starts through androidx.startup's provider).
 * Each test is a new start of the app, so the WorkManager and start-up singletons of the last test
 * are dropped.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        clear(Class.forName("androidx.work.impl.WorkManagerImpl", true, loader), "sDefaultInstance", "sDelegatedInstance");
        clear(Class.forName("androidx.startup.AppInitializer", true, loader), "sInstance");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void clear(Class<?> type, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
