package de.lornerio.util.localization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Localization resource initialization helper class.<br>
 * The class registers message classes, passes them to registered message class consumers
 * and registers message formatters.
 *
 */
public class MlResourceInitializationHelper {
    private MlResourceInitializationHelper() {
        // the class cannot be instantiated
    }

    private static final Object LOCK = new Object();
    /**
     * Identity sets match classes and consumers by reference. A lambda must be unregistered with
     * the same instance that was registered, and registering the same instance twice stores it
     * once.
     */
    private static final Set<Class<?>> MESSAGE_CLASSES = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<Consumer<Class<?>>> MESSAGE_CLASS_PROCESSORS = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Registers given message class.
     *
     * @param messagesClass messages class
     */
    public static void registerMessagesClass(final Class<?> messagesClass) {
        // With assertions disabled, a null is not rejected here.
        assert (messagesClass != null);
        final List<Consumer<Class<?>>> processors;
        synchronized (LOCK) {
            MESSAGE_CLASSES.add(messagesClass);
            // The consumers are copied under the lock and run outside it, so a consumer may
            // register or unregister without deadlock or concurrent modification.
            processors = new ArrayList<>(MESSAGE_CLASS_PROCESSORS);
        }
        // Every call notifies all current consumers, even for a class that is already registered.
        processors.forEach(c -> c.accept(messagesClass));
    }

    /**
     * Unregisters given message class.
     *
     * @param messagesClass message class
     */
    public static void unregisterMessageClass(final Class<?> messagesClass) {
        assert (messagesClass != null);
        synchronized (LOCK) {
            // Existing consumers are not notified of the removal.
            MESSAGE_CLASSES.remove(messagesClass);
        }
    }

    /**
     * Registers consumer of message classes.
     * If there are message classes already registered the consumer will be invoked immediately for them.
     *
     * @param consumer the consumer
     */
    public static void registerMessageClassConsumer(final Consumer<Class<?>> consumer) {
        assert (consumer != null);
        final List<Class<?>> messageClasses;
        synchronized (LOCK) {
            MESSAGE_CLASS_PROCESSORS.add(consumer);
            // The add and the copy happen under one lock. A class registered concurrently
            // therefore reaches this consumer exactly once, either here or through
            // registerMessagesClass.
            messageClasses = new ArrayList<>(MESSAGE_CLASSES);
        }
        messageClasses.forEach(consumer);
    }

    /**
     * Unregisters consumer of message classes. The consumer would not be notified any more.
     *
     * @param consumer the consumer
     */
    public static void unregisterMessageClassConsumer(final Consumer<Class<?>> consumer) {
        assert (consumer != null);
        synchronized (LOCK) {
            MESSAGE_CLASS_PROCESSORS.remove(consumer);
        }
    }

    /**
     * Registers given message formatter.
     *
     * @param formatter message formatter
     */
    public static void registerMessageFormatter(final IMessageFormatter formatter) {
        Tools.addFormatter(formatter);
    }

    /**
     * Unregisters given message formatter.
     *
     * @param formatter message formatter
     */
    public static void unregisterMessageFormatter(final IMessageFormatter formatter) {
        Tools.removeFormatter(formatter);
    }
}
