package com.ixnotec.escription.example;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import com.ixnotec.escription.common.network.messaging.BaseMessageQueueService;

/**
 * A caller's messaging service. Its name ends in ServiceImpl, so MethodLoggingAspect logs each of its public
 * methods.
 */
public class ExampleServiceImpl extends BaseMessageQueueService {

	public static final String QUEUE = "example";
	public static final String REPLY_QUEUE = "exampleReply";
	public static final String REQUEST_ID = "requestId";

	/**
	 * Sends a text to the example queue, its messageType the queue's name.
	 */
	public void send(String text, Integer userPriority) {
		sendMessage(QUEUE, text, QUEUE, null, userPriority);
	}

	/**
	 * Sends a text as a request and waits for the reply that carries its requestId.
	 * 
	 * @return the reply's payload, or null when none came in time
	 */
	public Serializable request(String text) throws JMSException {
		String requestId = UUID.randomUUID().toString();
		Message reply = sendMessage(REPLY_QUEUE, REQUEST_ID + " = '" + requestId + "'", QUEUE, text, QUEUE,
				Collections.singletonMap(REQUEST_ID, requestId));
		return reply == null ? null : ((ObjectMessage) reply).getObject();
	}

	/**
	 * Answers the request with the given requestId on the reply queue.
	 */
	public void reply(String requestId, String text) {
		sendMessage(REPLY_QUEUE, text, REPLY_QUEUE, Collections.singletonMap(REQUEST_ID, requestId), null);
	}
}
