// Stand-in for dexmaker's com.android.dx.stock.ProxyBuilder (com.linkedin.dexmaker:dexmaker): it makes a
// subclass of a class at run time as dex and loads it, which a JVM can't, and java.lang.reflect.Proxy
// can't subclass an abstract class. The app builds it only for PrintDocumentAdapter's
// LayoutResultCallback and WriteResultCallback (PrintActivity), so those two get hand-written
// subclasses that send every callback to the InvocationHandler, as the generated proxy would.
package com.android.dx.stock;

import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

public final class ProxyBuilder<T> {

    private final Class<T> baseClass;
    private InvocationHandler handler;

    private ProxyBuilder(Class<T> baseClass) {
        this.baseClass = baseClass;
    }

    public static <T> ProxyBuilder<T> forClass(Class<T> clazz) {
        return new ProxyBuilder<>(clazz);
    }

    public ProxyBuilder<T> handler(InvocationHandler handler) {
        this.handler = handler;
        return this;
    }

    public T build() throws IOException {
        if (handler == null) {
            throw new IllegalArgumentException("handler == null");
        }
        if (baseClass == PrintDocumentAdapter.LayoutResultCallback.class) {
            return baseClass.cast(new LayoutResultCallbackProxy(handler));
        }
        if (baseClass == PrintDocumentAdapter.WriteResultCallback.class) {
            return baseClass.cast(new WriteResultCallbackProxy(handler));
        }
        // Any other base class fails here in this stub. Dexmaker's ProxyBuilder instead generates
        // a proxy subclass at run time for any non-final class it can subclass.
        throw new UnsupportedOperationException("No proxy of " + baseClass.getName() + " on this JVM");
    }

    private static void call(InvocationHandler handler, Object proxy, Class<?> type, String name,
                             Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = type.getMethod(name, parameterTypes);
            handler.invoke(proxy, method, args.length == 0 ? null : args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new UndeclaredThrowableException(t);
        }
    }

    /**
     * Only the three callback methods below reach the handler. Here equals, hashCode and toString
     * keep Object's behaviour, whereas dexmaker's generated proxy also sends those to the
     * InvocationHandler.
     */
    private static final class LayoutResultCallbackProxy extends PrintDocumentAdapter.LayoutResultCallback {
        private final InvocationHandler handler;

        LayoutResultCallbackProxy(InvocationHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
            call(handler, this, PrintDocumentAdapter.LayoutResultCallback.class, "onLayoutFinished",
                    new Class<?>[]{PrintDocumentInfo.class, boolean.class}, info, changed);
        }

        @Override
        public void onLayoutFailed(CharSequence error) {
            call(handler, this, PrintDocumentAdapter.LayoutResultCallback.class, "onLayoutFailed",
                    new Class<?>[]{CharSequence.class}, error);
        }

        @Override
        public void onLayoutCancelled() {
            call(handler, this, PrintDocumentAdapter.LayoutResultCallback.class, "onLayoutCancelled",
                    new Class<?>[0]);
        }
    }

    private static final class WriteResultCallbackProxy extends PrintDocumentAdapter.WriteResultCallback {
        private final InvocationHandler handler;

        WriteResultCallbackProxy(InvocationHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onWriteFinished(PageRange[] pages) {
            call(handler, this, PrintDocumentAdapter.WriteResultCallback.class, "onWriteFinished",
                    new Class<?>[]{PageRange[].class}, (Object) pages);
        }

        @Override
        public void onWriteFailed(CharSequence error) {
            call(handler, this, PrintDocumentAdapter.WriteResultCallback.class, "onWriteFailed",
                    new Class<?>[]{CharSequence.class}, error);
        }

        @Override
        public void onWriteCancelled() {
            call(handler, this, PrintDocumentAdapter.WriteResultCallback.class, "onWriteCancelled",
                    new Class<?>[0]);
        }
    }
}
