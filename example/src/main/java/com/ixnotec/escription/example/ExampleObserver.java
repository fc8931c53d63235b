/*
 * Prints each received text with its user priority and, when the properties carry a requestId,
 * answers through the service with the text prefixed by "Re: ", so setService must run before such
 * a message arrives.
 */
package com.ixnotec.escription.example;

import java.util.Map;

import com.ixnotec.escription.common.network.messaging.MessageObserver;

/**
 * Prints each text it receives and answers those that carry a requestId.
 */
public class ExampleObserver implements MessageObserver<String> {

	private ExampleServiceImpl service;

	public void receiveMessage(String text, Map<String, String> properties, int userPriority) {
		System.out.println("Observer received '" + text + "', userPriority=" + userPriority);
		String requestId = properties.get(ExampleServiceImpl.REQUEST_ID);
		if (requestId != null) {
			service.reply(requestId, "Re: " + text);
		}
	}

	public void setService(ExampleServiceImpl service) {
		this.service = service;
	}
}
