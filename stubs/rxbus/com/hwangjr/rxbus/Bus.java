// Stand-in for RxBus (com.hwangjr.rxbus), written from this program's calls: register/unregister
// objects, post events with or without a tag, and hasRegistered(Object), which the served 2.0.1 lacks.
// An event goes to each registered @Subscribe method that lists its tag (methods with no tags take
// the default tag) and whose parameter type accepts it, on the thread the method asks for.
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Bus {
    private final Map<Object, List<Subscriber>> registered = new IdentityHashMap<>();
    private final ExecutorService io = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rxbus-io");
        t.setDaemon(true);
        return t;
    });
    private Handler mainHandler;

    public void register(Object object) {
        if (object == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        List<Subscriber> subscribers = findSubscribers(object);
        synchronized (registered) {
            if (!registered.containsKey(object)) {
                registered.put(object, subscribers);
            }
        }
    }

    /**
     * Unregistering an object that was never registered does nothing here, whereas the library
     * throws IllegalArgumentException.
     */
    public void unregister(Object object) {
        if (object == null) {
            throw new NullPointerException("Object to unregister must not be null.");
        }
        synchronized (registered) {
            registered.remove(object);
        }
    }

    public boolean hasRegistered(Object object) {
        synchronized (registered) {
            return registered.containsKey(object);
        }
    }

    public void post(Object event) {
        post(Tag.DEFAULT, event);
    }

    /**
     * A null event is matched here and delivered to subscribers whose parameter is not primitive,
     * while the library throws NullPointerException on a null event.
     */
    public void post(String tag, Object event) {
        List<Subscriber> targets = new ArrayList<>();
        synchronized (registered) {
            for (List<Subscriber> subscribers : registered.values()) {
                for (Subscriber s : subscribers) {
                    if (s.accepts(tag, event)) {
                        targets.add(s);
                    }
                }
            }
        }
        for (Subscriber s : targets) {
            deliver(s, event);
        }
    }

    private void deliver(final Subscriber s, final Object event) {
        Runnable call = () -> {
            if (hasRegistered(s.target)) {
                s.invoke(event);
            }
        };
        switch (s.thread) {
            case NEW_THREAD:
                new Thread(call, "rxbus-new").start();
                break;
            case IO:
                io.execute(call);
                break;
            case MAIN_THREAD:
            default:
                main().post(call);
                break;
        }
    }

    private synchronized Handler main() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static List<Subscriber> findSubscribers(Object object) {
        List<Subscriber> found = new ArrayList<>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                Subscribe subscribe = m.getAnnotation(Subscribe.class);
                if (subscribe == null || m.isBridge()) {
                    continue;
                }
                if (m.getParameterTypes().length != 1) {
                    throw new IllegalArgumentException("Method " + m + " has @Subscribe annotation but requires "
                            + m.getParameterTypes().length + " arguments.  Methods must require a single argument.");
                }
                String[] tags;
                if (subscribe.tags().length == 0) {
                    tags = new String[]{Tag.DEFAULT};
                } else {
                    tags = new String[subscribe.tags().length];
                    for (int i = 0; i < tags.length; i++) {
                        tags[i] = subscribe.tags()[i].value();
                    }
                }
                // Methods of any visibility are made reachable here, while the library rejects a
                // @Subscribe method that is not public with IllegalArgumentException.
                m.setAccessible(true);
                found.add(new Subscriber(object, m, tags, subscribe.thread()));
            }
        }
        return found;
    }

    private static final class Subscriber {
        final Object target;
        final Method method;
        final String[] tags;
        final EventThread thread;
        final Class<?> type;

        Subscriber(Object target, Method method, String[] tags, EventThread thread) {
            this.target = target;
            this.method = method;
            this.tags = tags;
            this.thread = thread;
            this.type = box(method.getParameterTypes()[0]);
        }

        boolean accepts(String tag, Object event) {
            boolean tagged = false;
            for (String t : tags) {
                if (t.equals(tag)) {
                    tagged = true;
                    break;
                }
            }
            return tagged && (event == null ? !method.getParameterTypes()[0].isPrimitive() : type.isInstance(event));
        }

        void invoke(Object event) {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }

        private static Class<?> box(Class<?> c) {
            if (!c.isPrimitive()) return c;
            if (c == int.class) return Integer.class;
            if (c == boolean.class) return Boolean.class;
            if (c == long.class) return Long.class;
            if (c == double.class) return Double.class;
            if (c == float.class) return Float.class;
            if (c == short.class) return Short.class;
            if (c == byte.class) return Byte.class;
            if (c == char.class) return Character.class;
            return Void.class;
        }
    }
}
