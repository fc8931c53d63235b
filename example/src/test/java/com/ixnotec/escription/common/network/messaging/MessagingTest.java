/*
 * Exercises the messaging base class through one Spring context shared by all tests: asynchronous
 * delivery to observers chosen by message type, mapping of user priorities onto JMS priority and
 * delivery mode, synchronous request and reply matched by a selector, and the listener's commit or
 * rollback. Observers are put into the shared listener's map and never removed, so each test uses
 * its own message types to keep deliveries apart.
 */
package com.ixnotec.escription.common.network.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jms.core.JmsTemplate;

import com.ixnotec.escription.example.ExampleServiceImpl;

/**
 * The messaging jobs, run through the example's Spring wiring.
 */
public class MessagingTest {

	private static ClassPathXmlApplicationContext context;
	private static ExampleServiceImpl service;
	private static DefaultMessageListener listener;

	/**
	 * Built once for the class and closed in closeContext, so every test sees the same service,
	 * listener and templates.
	 */
	@BeforeClass
	public static void startContext() {
		context = new ClassPathXmlApplicationContext("example-context.xml");
		service = context.getBean(ExampleServiceImpl.class);
		listener = context.getBean(DefaultMessageListener.class);
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	@Test
	public void asynchronousSendReachesTheObserverOfItsMessageType() throws Exception {
		BlockingQueue<Object[]> received = new LinkedBlockingQueue<Object[]>();
		// The observer pushes payload, properties and priority into a blocking queue so the test
		// can wait for the asynchronous delivery.
		listener.getObservers().put("test.async", (payload, properties, userPriority) -> received
				.add(new Object[] { payload, properties, userPriority }));
		service.sendMessage(ExampleServiceImpl.QUEUE, "hello", "test.async", Collections.singletonMap("origin", "test"), 50);
		// Null properties and a null priority: the second delivery shows which priority the
		// listener passes when the sender gave none.
		service.sendMessage(ExampleServiceImpl.QUEUE, "plain", "test.async", null, null);

		Object[] first = received.poll(10, TimeUnit.SECONDS);
		assertEquals("hello", first[0]);
		Map<?, ?> properties = (Map<?, ?>) first[1];
		assertEquals("test", properties.get("origin"));
		// Besides the caller's own property, the observer sees the message type and the user
		// priority as string properties, so 50 arrives as "50" here and as the int 50 in the third
		// argument.
		assertEquals("test.async", properties.get(MessagingConstants.MESSAGE_TYPE_PROPERTY));
		assertEquals("50", properties.get(MessagingConstants.USER_PRIORITY_PROPERTY));
		assertEquals(50, first[2]);
		Object[] second = received.poll(10, TimeUnit.SECONDS);
		assertEquals("plain", second[0]);
		assertEquals(MessagingConstants.DEFAULT_LOWEST_USER_PRIORITY, second[2]);
	}

	@Test
	public void userPrioritiesMapInvertedOntoBrokerPriorities() throws Exception {
		BaseMessageQueueService base = service;
		// The asserted points show the inversion: user 100 gives JMS 0, user 50 gives 4 and user 0
		// gives 9.
		assertEquals(0, base.transformUserPriorityToJms(100));
		assertEquals(4, base.transformUserPriorityToJms(50));
		assertEquals(9, base.transformUserPriorityToJms(0));

		// Read back below with a selector on its own case property, so other messages on the reply
		// queue are not taken.
		service.sendMessage(ExampleServiceImpl.REPLY_QUEUE, "later", "test.none", Collections.singletonMap("case", "mapping"), 50);
		JmsTemplate synchronous = context.getBean("exampleSynchronousProducer", JmsTemplate.class);
		Message sent = synchronous.receiveSelected(ExampleServiceImpl.REPLY_QUEUE, "case = 'mapping'");
		// Priority 50 goes out at JMS priority 4 and persistent.
		assertEquals(4, sent.getJMSPriority());
		assertEquals(DeliveryMode.PERSISTENT, sent.getJMSDeliveryMode());

		// After a send with user priority 0 the synchronous template is expected to report JMS
		// priority 9 and non-persistent delivery.
		service.sendMessage(ExampleServiceImpl.QUEUE, "urgent", "test.none", null, 0);
		assertEquals(9, synchronous.getPriority());
		assertEquals(DeliveryMode.NON_PERSISTENT, synchronous.getDeliveryMode());

		// an ascending range: its lowest user priority goes through the asynchronous template
		BaseMessageQueueService ascending = new BaseMessageQueueService(0, 9, 0, 100) {};
		// This instance is built outside Spring, so the context is handed in before it sends.
		ascending.setApplicationContext(context);
		ascending.sendMessage(ExampleServiceImpl.REPLY_QUEUE, "low", "test.none", Collections.singletonMap("case", "ascending"), 0);
		// With this ascending range user priority 0 is read back at JMS priority 0, the opposite
		// end from the service's mapping above.
		assertEquals(0, synchronous.receiveSelected(ExampleServiceImpl.REPLY_QUEUE, "case = 'ascending'").getJMSPriority());

		// 101 lies above the user range and "nowhere" is no configured queue; both sends throw
		// IllegalArgumentException, as do the two constructor ranges below.
		assertThrows(IllegalArgumentException.class, () -> service.sendMessage(ExampleServiceImpl.QUEUE, "x", "test.none", null, 101));
		assertThrows(IllegalArgumentException.class, () -> service.sendMessage("nowhere", "x", "test.none", null, 50));
		assertThrows(IllegalArgumentException.class, () -> new BaseMessageQueueService(0, 9, -1, 0) {});
		assertThrows(IllegalArgumentException.class, () -> new BaseMessageQueueService(1, 9, 100, 0) {});
	}

	@Test
	public void synchronousRequestReturnsTheMatchingReplyOrNull() throws Exception {
		// A reply for another requestId is queued first, so the selector must skip it instead of
		// taking the first message.
		service.reply("other", "not for this request");
		// Relies on the context routing message type "example" to an observer that answers through
		// reply, so r1 gets "Re: ping".
		Message reply = service.sendMessage(ExampleServiceImpl.REPLY_QUEUE, "requestId = 'r1'", ExampleServiceImpl.QUEUE,
				"ping", ExampleServiceImpl.QUEUE, Collections.singletonMap(ExampleServiceImpl.REQUEST_ID, "r1"));
		assertEquals("Re: ping", ((ObjectMessage) reply).getObject());
		// Type "test.unanswered" has no observer, so no reply with r2 comes and the call returns
		// null when its wait ends.
		assertNull(service.sendMessage(ExampleServiceImpl.REPLY_QUEUE, "requestId = 'r2'", ExampleServiceImpl.QUEUE,
				"ping", "test.unanswered", Collections.singletonMap(ExampleServiceImpl.REQUEST_ID, "r2")));
	}

	@Test
	public void listenerCommitsOrRollsBackByMessageTypeAndObserver() throws Exception {
		AtomicInteger calls = new AtomicInteger();
		listener.getObservers().put("test.failing", (payload, properties, userPriority) -> {
			calls.incrementAndGet();
			throw new IllegalStateException("observer failed");
		});
		// A message whose type has no observer is taken off the queue without any observer call.
		assertFalse(leftOnQueue(session -> typed(session.createObjectMessage("x"), "test.unobserved")));
		assertEquals(0, calls.get());
		// An observer that throws makes the listener leave the message on the queue, after exactly
		// one call.
		assertTrue(leftOnQueue(session -> typed(session.createObjectMessage("x"), "test.failing")));
		assertEquals(1, calls.get());
		// A message with no type set is also left on the queue.
		assertTrue(leftOnQueue(session -> typed(session.createObjectMessage("x"), null)));
		// A text message is taken off the queue, unlike the untyped object message above.
		assertFalse(leftOnQueue(session -> session.createTextMessage("text")));
	}

	private interface MessageFactory {
		Message create(Session session) throws JMSException;
	}

	private static Message typed(Message message, String messageType) throws JMSException {
		// Every message built here carries user priority 50, so only the message type varies
		// between the cases.
		message.setIntProperty(MessagingConstants.USER_PRIORITY_PROPERTY, 50);
		message.setStringProperty(MessagingConstants.MESSAGE_TYPE_PROPERTY, messageType);
		return message;
	}

	/**
	 * Hands a message to the wired listener as its container does, in a transacted session that is committed after
	 * the listener returns, and tells whether the message is still on the queue afterwards.
	 */
	private static boolean leftOnQueue(MessageFactory factory) throws JMSException {
		ConnectionFactory connectionFactory = context.getBean(ConnectionFactory.class);
		try (Connection connection = connectionFactory.createConnection()) {
			connection.start();
			Session session = connection.createSession(true, Session.SESSION_TRANSACTED);
			Queue queue = session.createQueue("test.routing");
			session.createProducer(queue).send(factory.create(session));
			// A transacted send becomes visible only on commit, so it is committed before the
			// receive.
			session.commit();
			// The listener gets the same session, so what it does to the session decides whether
			// the following commit removes the message.
			listener.onMessage(session.createConsumer(queue).receive(5000), session);
			session.commit();
		}
		try (Connection connection = connectionFactory.createConnection()) {
			connection.start();
			// A fresh non-transacted session checks within one second whether the message is still
			// there.
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			return session.createConsumer(session.createQueue("test.routing")).receive(1000) != null;
		}
	}
}
