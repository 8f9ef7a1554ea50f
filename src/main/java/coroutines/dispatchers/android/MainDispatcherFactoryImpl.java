package coroutines.dispatchers.android;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/** Hands on to kotlinx-coroutines-android's factory of the main-looper dispatcher. */
public final class MainDispatcherFactoryImpl implements MainDispatcherFactory {
    private final MainDispatcherFactory android = new AndroidDispatcherFactory();

    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        return android.createDispatcher(allFactories);
    }

    @Override
    public int getLoadPriority() {
        return android.getLoadPriority();
    }

    @Override
    public String hintOnError() {
        return android.hintOnError();
    }
}
