package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class CoroutineServiceLoader {
    // Fixed list of exception handlers, used in place of a ServiceLoader lookup.
    public static Iterator loadExceptionHandlers() {
        try {
            // Each call builds a new instance; the iterator rejects remove.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // Any failure, linkage errors included, surfaces as ServiceConfigurationError, as a
            // ServiceLoader lookup would throw.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    // Fixed list of main dispatcher factories, used in place of a ServiceLoader lookup.
    public static Iterator loadMainDispatchers() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()})
                    .iterator();
        } catch (Throwable e) {
            // Same wrapping as the handler list.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
