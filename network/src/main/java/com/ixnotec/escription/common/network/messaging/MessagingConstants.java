/*
 * Shared priority defaults, message property names and producer bean name suffixes for the queue
 * service and listener.
 */
package com.ixnotec.escription.common.network.messaging;

/**
 * Defines some constants for the messaging infrastructure
 * 
 */
public class MessagingConstants {

    private MessagingConstants() {
    }

    public static final int DEFAULT_LOWEST_BROKER_PRIORITY = 0;
    public static final int DEFAULT_HIGHEST_BROKER_PRIORITY = 9;
    public static final int DEFAULT_LOWEST_USER_PRIORITY = 100;
    /**
     * Inverted against the broker scale, so user priority 0 maps to broker priority 9 and user
     * priority 100 maps to 0.
     */
    public static final int DEFAULT_HIGHEST_USER_PRIORITY = 0;
    public static final String MESSAGE_TYPE_PROPERTY = "messageType";
    public static final String USER_PRIORITY_PROPERTY = "userPriority";
    public static final String SYNCHRONOUS_QUEUENAME = "SynchronousProducer";
    public static final String ASYNCHRONOUS_QUEUENAME = "AsynchronousProducer";

}
