package com.ixnotec.escription.common.network.messaging;

import com.ixnotec.escription.common.logging.EscriptionLogger;

import java.io.Serializable;
import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.commons.lang3.Range;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jms.JmsException;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

/**
 * This class provides common queue messaging methods and configurable priority mapping between the Springwired JMS
 * producers and the underlying JMS broker. Subtypes provide specific messaging services.
 * 
 */
public abstract class BaseMessageQueueService implements ApplicationContextAware {

    protected ApplicationContext context;
    private int highestBrokerPriority;
    private int highestUserPriority;
    private int lowestBrokerPriority;
    private int lowestUserPriority;
    private int maxBrokerPriorityValue;
    private int maxUserPriorityValue;
    private int minBrokerPriorityValue;
    private int minUserPriorityValue;
    private double priorityScaleFactor;
    private boolean priorityInversion;
    private final static Logger log = EscriptionLogger.getApplicationLogger();

    /**
     * Used by producer subtypes defining default priority mapping.
     */
    protected BaseMessageQueueService() {
        this(MessagingConstants.DEFAULT_LOWEST_BROKER_PRIORITY, MessagingConstants.DEFAULT_HIGHEST_BROKER_PRIORITY,
                MessagingConstants.DEFAULT_LOWEST_USER_PRIORITY, MessagingConstants.DEFAULT_HIGHEST_USER_PRIORITY);
    }

    /**
     * used by producer subtypes defining specific priority mapping.
     */
    protected BaseMessageQueueService(int lowestBrokerPriority, int highestBrokerPriority, int lowestUserPriority,
            int highestUserPriority) {

        this.lowestBrokerPriority = lowestBrokerPriority;
        this.highestBrokerPriority = highestBrokerPriority;
        this.lowestUserPriority = lowestUserPriority;
        this.highestUserPriority = highestUserPriority;
        initialize();

    }

    /**
     * Spring event driven interface. Set by Spring initialization.
     */
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        this.context = context;
    }

    /**
     * Gets the highest message broker priority value.
     * 
     * @return
     */
    public int getHighestBrokerPriority() {
        return highestBrokerPriority;
    }

    /**
     * Gets the highest meaningful user priority value.
     * 
     * @return
     */
    public int getHighestUserPriority() {
        return highestUserPriority;
    }

    /**
     * Gets the lowest message broker priority values.
     * 
     * @return
     */
    public int getLowestBrokerPriority() {
        return lowestBrokerPriority;
    }

    /**
     * GetS the lowest meaningful user priority value.
     * 
     * @return
     */
    public int getLowestUserPriority() {
        return lowestUserPriority;
    }

    /**
     * Sends a message to underlying message broker using the passed context specific parameters.
     * 
     * @param queueName
     *            name of the queue that will accept this message
     * @param payload
     *            serializable blob to be sent as the message payload
     * @param messageType
     *            messageType property is used by message broker filtering
     * @param properties
     *            any additional message broker publish filters
     * @param userPriority
     *            priority of this message. Many MessageProducers run in the EDT thread so it's extremely important
     *            these be sent with a low priority so any asynchronous responses do not compete or hold-up EDT
     *            processing.
     */
    protected void sendMessage(final String queueName, final Serializable payload, final String messageType,
            final Map<String, String> properties, final Integer userPriority) throws JmsException {

        final int priority = (userPriority == null) ? lowestUserPriority : userPriority;

        // will throw exception if user priority isn't between hi and lo
        validateUserPriority(priority);
        // gets the JMS producer template based on this queue name,
        // will throw exception if unrecognized queue name is
        // used
        final JmsTemplate template = getProducerTemplate(queueName, priority);
        // transform the user application priority into a broker specific priority value
        int jmsPriority = transformUserPriorityToJms(priority);
        // The template beans are shared, so the priority and delivery mode set here must stay until this send is done.
        synchronized (template) {
            // sets the actual broker priority
            template.setPriority(jmsPriority);
            // synchronous producer template will be called to send a synchronous message. synchronous messages are in
            // addition
            // time critical so not delivered persistently for performance.
            // when calling send blocks until response is heard or timeout based on global JMS setting is reached

            int deliveryMode = priority == highestUserPriority ? DeliveryMode.NON_PERSISTENT : DeliveryMode.PERSISTENT;
            template.setDeliveryMode(deliveryMode);

            template.send(new MessageCreator() {
                public Message createMessage(Session session) throws JMSException {
                    final ObjectMessage message = session.createObjectMessage(payload);
                    message.setIntProperty(MessagingConstants.USER_PRIORITY_PROPERTY, priority);
                    message.setStringProperty(MessagingConstants.MESSAGE_TYPE_PROPERTY, messageType);
                    if (properties != null) {
                        for (Map.Entry<String, String> property : properties.entrySet()) {
                            message.setStringProperty(property.getKey(), property.getValue());
                        }
                    }
                    if (log.isTraceEnabled()) {
                        log.trace("Sent message queue=" + queueName + ", messageType=" + messageType
                                + " with properties=" + properties);
                    }
                    return message;
                }
            });
        }

    }

    /**
     * Sends a message to a queue and waits for a reply from the provided reply queue. using this messaging service
     * queue name and richer properties.
     * 
     * @param receiveQueueName
     * @param receiveMessageSelector
     * @param sendQueueName
     * @param payload
     * @param messageType
     * @param properties
     * @return
     * @throws JmsException
     */
    protected Message sendMessage(final String receiveQueueName, final String receiveMessageSelector,
            final String sendQueueName, final Serializable payload, final String messageType,
            final Map<String, String> properties) throws JmsException {

        // always goes as synchronous, highest user priority
        sendMessage(sendQueueName, payload, messageType, properties, highestUserPriority);

        if (log.isTraceEnabled()) {
            log.trace("Sent message, waiting for synchronouse response queue=" + receiveQueueName + ", selector="
                    + receiveMessageSelector);
        }

        final JmsTemplate template = getProducerTemplate(sendQueueName, highestUserPriority);
        Message response = null;

        try {
            response = template.receiveSelected(receiveQueueName, receiveMessageSelector);
        } catch (JmsException e) {
            log.error("Sent message but failed to receive the response", e);
            throw e;
        }

        if (response == null) {
            // special case of message timeout,
            // requests can retry.
            log.info("Synchronous response timed-out for message");
        }

        return response;
    }

    /**
     * translates the application user priority into a message broker priority. The correct scale is derived from simple
     * linear scaling. The user space is linearly scaled to the computed JMS message broker space. That space may or may
     * not be inverted.
     * 
     * Formula: jmsPriority = userPriority (lowestJMS) / (highestUser-lowestUser) (highestJMS - lowestJMS )
     * 
     * @param userPriority
     * @return
     */
    int transformUserPriorityToJms(int userPriority) {

        // high end is lower value than lower end, so a decreasing scale
        int jmsPriority;
        jmsPriority = lowestBrokerPriority;

        if (priorityInversion) {
            jmsPriority = (int) ((maxUserPriorityValue - userPriority) / priorityScaleFactor);
        }

        else {
            jmsPriority = (int) (userPriority / priorityScaleFactor);
        }

        // check to make sure didn't exceed configured maximum
        if (jmsPriority > maxBrokerPriorityValue) {
            jmsPriority = maxBrokerPriorityValue;
        }

        // make sure didn't drop below configured minimum
        if (jmsPriority < minBrokerPriorityValue) {
            jmsPriority = minBrokerPriorityValue;
        }

        return jmsPriority;
    }

    /**
     * Looks up the Spring configured template bean name based on a naming convention.
     * 
     * @param queueName
     * @return
     */
    private String getProducerTemplateName(String queueName, int userPriority) {

        if (userPriority == highestUserPriority) {
            return queueName + MessagingConstants.SYNCHRONOUS_QUEUENAME;
        }

        return queueName + MessagingConstants.ASYNCHRONOUS_QUEUENAME;
    }

    /**
     * Looks up the JMS template based on the named queue using a naming convention based on queue name.
     * 
     * @param queueName
     * @return
     */
    private JmsTemplate getProducerTemplate(String queueName, int userPriority) {

        try {
            String producerName = getProducerTemplateName(queueName, userPriority);
            log.debug("Attempting to retrieve product bean name=" + producerName);
            return (JmsTemplate) this.context.getBean(producerName);
        } catch (BeansException e) {
            throw new IllegalArgumentException("Undefined queue=" + queueName);
        }
    }

    /**
     * Called at creation time, this validates the message broker priority values and pre-computes for efficiency the
     * scaling factor and any inverse priority mapping.
     */
    private void initialize() {

        validateUserPriorityRange();
        validateBrokerPriorityRange();
        assignUserPriorityBoundaryValues();
        validateUserPriorityOrigin();
        assignBrokerPriorityBoundaryValues();
        validateBrokerPriorityOrigin();
        computePriorityScaleFactor();
        detectPriorityInversion();
    }

    /**
     * helper to assign the maximum and minimum value of the underlying message broker
     * 
     * This method requires established maximum and minimum ranges for application user priorities are already established
     * and they have zero origin.
     * 
     */
    private void assignBrokerPriorityBoundaryValues() {
        Range<Integer> intRange = Range.between(lowestBrokerPriority, highestBrokerPriority);
        minBrokerPriorityValue = intRange.getMinimum();
        maxBrokerPriorityValue = intRange.getMaximum();
    }

    /**
     * gets the boundary values for the user priority range.
     * 
     * This method required lowest and highest user priorities to already have passed user priority range validation.
     * 
     */
    private void assignUserPriorityBoundaryValues() {

        Range<Integer> intRange = Range.between(lowestUserPriority, highestUserPriority);

        minUserPriorityValue = intRange.getMinimum();
        maxUserPriorityValue = intRange.getMaximum();
    }

    /**
     * Helper to pre-compute the scaling factor.
     * 
     * This method requires both the validation of both the user and broker ranges is completed and zero origin.
     * 
     * 
     */
    private void computePriorityScaleFactor() {

        int userPriorityRange = Math.abs(highestUserPriority - lowestUserPriority) + 1;
        int brokerPriorityRange = Math.abs(highestBrokerPriority - lowestBrokerPriority) + 1;

        priorityScaleFactor = (double) userPriorityRange / brokerPriorityRange;
    }

    /**
     * helper to determine if there is user vs. broker priority inversion.
     * 
     * This method requires that the broker priority range has been validated and zero origin
     * 
     */
    private void detectPriorityInversion() {
        // inverted if exactly one is true

        boolean userInversion = highestUserPriority < lowestUserPriority;
        boolean brokerInversion = highestBrokerPriority < lowestBrokerPriority;

        if (userInversion != brokerInversion) {
            priorityInversion = true;
        }
    }

    /**
     * ensures the message broker priority band has a zero origin
     */
    private void validateBrokerPriorityOrigin() {
        boolean zeroOrigin = validateZeroOrigin(lowestBrokerPriority, highestBrokerPriority);

        if (!zeroOrigin) {
            throw new IllegalArgumentException(
                    "broker priority must have a zero origin, lowestBrokerPriority=" + lowestBrokerPriority
                            + "highestBrokerPriority=" + highestBrokerPriority);
        }
    }

    /**
     * ensures the user priority band has a zero origin
     */
    private void validateUserPriorityOrigin() {
        boolean zeroOrigin = validateZeroOrigin(lowestUserPriority, highestUserPriority);

        if (!zeroOrigin) {
            throw new IllegalArgumentException(
                    "user priority must have a zero origin, lowestUserPriority=" + lowestUserPriority
                            + "highestUserPriority=" + highestUserPriority);
        }

    }

    /**
     * ensures the user priority band is a valid range
     */
    private void validateUserPriorityRange() {
        // ranges must be non-negative
        Validate.isTrue(lowestUserPriority >= 0, "lowestUserPriority must be non-negative, value=", lowestUserPriority);
        Validate.isTrue(highestUserPriority >= 0, "highestUserPriority must be non-negative, value=",
                highestUserPriority);
    }

    /**
     * ensures the broker priority band is a valid range
     */
    private void validateBrokerPriorityRange() {

        Validate.isTrue(lowestBrokerPriority >= 0, "lowestBrokerPriority must be non-negative, value=",
                lowestBrokerPriority);
        Validate.isTrue(highestBrokerPriority >= 0, "highestBrokerPriority must be non-negative, value=",
                highestBrokerPriority);

    }

    /**
     * Ensures the current user priority value is within the bounds.
     * 
     * @param userPriority
     */
    private void validateUserPriority(int userPriority) {
        if (userPriority < minUserPriorityValue || userPriority > maxUserPriorityValue) {
            throw new IllegalArgumentException("User priority must be between " + minUserPriorityValue + " and "
                    + maxUserPriorityValue + ", input priority=" + userPriority);
        }
    }

    /**
     * Helper to determine if each range has a zero origin. Since there are no negative values for the ranges, the
     * ranges must each have a zero minimum value (ie, the interval contains 0)
     * 
     * @param lowestPriority
     * @param highestPriority
     * @return
     */
    private boolean validateZeroOrigin(int lowestPriority, int highestPriority) {
        boolean zeroOrigin = true;
        if (lowestPriority != 0 && highestPriority != 0) {
            zeroOrigin = false;
        }
        return zeroOrigin;
    }
}
