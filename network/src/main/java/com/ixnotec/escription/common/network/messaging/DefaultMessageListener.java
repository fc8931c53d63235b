package com.ixnotec.escription.common.network.messaging;

import com.ixnotec.escription.common.logging.EscriptionLogger;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;
import org.springframework.jms.listener.SessionAwareMessageListener;

/**
 * This listener is used as Spring's message listener for Escription templates. It will route the message to each
 * specialized MessageObservers. If no observer perfectly matches the messageType, it is skipped.
 * 
 */
public class DefaultMessageListener implements SessionAwareMessageListener<Message> {

    private final static Logger log = EscriptionLogger.getApplicationLogger();

    // Springwired
    private Map<String, MessageObserver> observers = new HashMap<String, MessageObserver>();

    /**
     * Called by Spring based on the configured MessageListener listener interface.
     */
    public void onMessage(Message message, Session session) throws JMSException {

        try {

            String output = verifyMessageType(message, session);
            if (output == null) {
                // no default implementation
                return;
            }

            log.info("Received message correlationId=" + message.getJMSCorrelationID() + ", messageId="
                    + message.getJMSMessageID() + ", redelivery=" + message.getJMSRedelivered());
            if (log.isTraceEnabled()) {
                log.trace("Received message payload: " + output + ", message:" + message);
            }

            callObserver((ObjectMessage) message, session);
        }

        catch (Exception e) {
            log.error("Message listener error, not acknowledging message:" + message, e);
            // will rollback JMS session and not commit message to broker - will get redelivered
            session.rollback();
        }
    }

    /**
     * Provides JMS exception handling interface and logs any exceptions found.
     */
    public void onException(JMSException e) {
        log.error("JMS/broker error linked exception:" + e.getLinkedException(), e);

    }

    /**
     * verifies the message is an ObjectMessage and returns its payload as text, or null if it was not handled
     * 
     * @throws JMSException
     */
    protected String verifyMessageType(Message message, Session session) throws JMSException {

        String output = null;

        if (message instanceof ObjectMessage) {
            output = ((ObjectMessage) message).getObject().toString();
            return output;
        }

        else if (message instanceof TextMessage) {
            // Text messages are only logged for debugging and then committed.
            log.debug("Received test text message:" + ((TextMessage) message).getText());
            session.commit();
            return null;
        }

        // if neither of the above, which handle known messages, it must be a known bad message, either a user posted
        // test message or a non-implemented message type from an app. This must be rolled back
        else {
            log.debug("Unsupported message type=" + message.getClass());
            session.rollback();
            return null;
        }

    }

    /**
     * provides the dispatch to the appropriate messageType specific observers. A missing messageType results in a
     * session rollback.
     * 
     * @param message
     * @param session
     * @throws JMSException
     */
    protected void callObserver(ObjectMessage message, Session session) throws JMSException {
        String messageType = message.getStringProperty(MessagingConstants.MESSAGE_TYPE_PROPERTY);
        int userPriority = message.getIntProperty(MessagingConstants.USER_PRIORITY_PROPERTY);

        if (messageType == null) {
            log.info("No messageType property found for messageId=" + message.getJMSMessageID()
                    + ", no observer processed");

            // no messageType, so roll back the session and leave the message on the queue
            session.rollback();
            return;
        }

        // observers are registered via setObservers, e.g. from the Spring XML context
        for (final Map.Entry<String, MessageObserver> observerEntry : getObservers().entrySet()) {
            log.trace("Checking observer match for registration key=" + observerEntry.getKey());

            if (observerEntry.getKey().equals(messageType)) {
                MessageObserver observer = observerEntry.getValue();
                if (log.isDebugEnabled()) {
                    log.debug("Matched observer " + observer.getClass().getName() + ", messageType=" + messageType
                            + ", messageId" + message.getJMSMessageID());
                }

                try {
                    observer.receiveMessage(message.getObject(), getMessageProperties(message),
                            userPriority);
                }

                catch (Exception e) {
                    log.warn("Observer " + observer.getClass().getName() + " failed, leaving on queue messageId"
                            + message.getJMSMessageID(), e);
                    session.rollback();
                    return;
                }
                session.commit();
                return;

            }
        }

        log.debug("No observer matched for messageType=" + messageType);
    }

    /**
     * creates a name value map representing the published (client supplied) properties on the incoming message. The
     * prime special case this addresses are correlation ID's so that the observer can filter responses and services.
     * 
     * @param message
     * @return
     * @throws JMSException
     */
    private Map<String, String> getMessageProperties(Message message) throws JMSException {
        Enumeration<String> names = message.getPropertyNames();
        if (names == null) {
            return Collections.EMPTY_MAP;
        }
        Map<String, String> properties = new HashMap<String, String>();

        while (names.hasMoreElements()) {
            String name = names.nextElement();
            if (log.isTraceEnabled()) {
                log.trace("MessageID=" + message.getJMSMessageID() + ", property name=" + name + ", value="
                        + message.getStringProperty(name));
            }

            properties.put(name, message.getStringProperty(name));
        }

        return properties;
    }

    /**
     * Gets the registered observers
     * 
     * @return observers
     */
    public Map<String, MessageObserver> getObservers() {
        return this.observers == null ? Collections.EMPTY_MAP : this.observers;
    }

    /**
     * Sets the registered observers
     * 
     * @param observers
     */
    public void setObservers(Map<String, MessageObserver> observers) {
        this.observers = observers;
    }

}
