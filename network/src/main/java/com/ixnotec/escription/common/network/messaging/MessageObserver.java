package com.ixnotec.escription.common.network.messaging;

import java.io.Serializable;
import java.util.Map;

/**
 * defines the interface for any JMS message consumers that are targets of the application JMS.
 * 
 * Receiving messages should delegate long running processes to worker threads to prevent the JMS receiver from getting
 * behind other messages.
 * 
 */
public interface MessageObserver<T extends Serializable> {

    public void receiveMessage(T param, Map<String, String> properties, int userPriority) throws Exception;
}
