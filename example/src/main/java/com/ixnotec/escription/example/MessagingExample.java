/*
 * Command-line entry that loads the example Spring context, sends each argument after the first to
 * the example queue, makes one "ping" request and prints the reply, then unmarshals the file named
 * by the first argument and prints it. The logger's context identity is pushed before any send and
 * popped in finally together with closing the context, so both happen even when a request throws.
 */
package com.ixnotec.escription.example;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.ixnotec.escription.common.logging.EscriptionLogger;
import com.ixnotec.escription.common.network.client.ObjectFactory;

/**
 * The library's start, a caller's part: sends the given messages, makes one request and prints an InfoResponse
 * file.
 * 
 * Usage: MessagingExample infoResponse.xml [text[:userPriority]]...
 */
public class MessagingExample {

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("Usage: MessagingExample infoResponse.xml [text[:userPriority]]...");
			return;
		}
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
		ExampleServiceImpl service = context.getBean(ExampleServiceImpl.class);
		EscriptionLogger.pushContextIdentity("example");
		try {
			for (int i = 1; i < args.length; i++) {
				// Limit 2 splits only at the first colon: "hi:5" gives text hi and priority 5,
				// "hi" gives a null priority, and "hi:x" fails in Integer.valueOf with
				// NumberFormatException, an IllegalArgumentException, so it is reported like a
				// rejected send.
				String[] message = args[i].split(":", 2);
				try {
					service.send(message[0], message.length > 1 ? Integer.valueOf(message[1]) : null);
				} catch (IllegalArgumentException e) {
					System.out.println("Not sent '" + args[i] + "': " + e.getMessage());
				}
			}
			System.out.println("Reply: " + service.request("ping"));
			try {
				System.out.println("InfoResponse: " + JAXBContext.newInstance(ObjectFactory.class)
						.createUnmarshaller().unmarshal(new File(args[0])));
			} catch (JAXBException | IllegalArgumentException e) {
				System.out.println("Not read '" + args[0] + "': " + e);
			}
		} finally {
			EscriptionLogger.popContextIdentity();
			context.close();
		}
	}
}
