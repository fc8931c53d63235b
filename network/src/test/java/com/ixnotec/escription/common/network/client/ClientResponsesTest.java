/*
 * Checks the JAXB classes of the client package: both packages can build a context, a sample
 * InfoResponse unmarshals into its institution and info servers and prints every field, and each
 * response made by ObjectFactory survives a marshal and unmarshal round trip.
 */
package com.ixnotec.escription.common.network.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.junit.Test;

public class ClientResponsesTest {

	/**
	 * Two InfoServer elements, so list order and the second entry can be checked.
	 */
	private static final String INFO_RESPONSE = "<InfoResponse><Institution><locationID>7</locationID>"
			+ "<institutionID>42</institutionID><directoryName>dir</directoryName><name>General</name>"
			+ "<asrHostName>asr</asrHostName><url>http://host</url><urlStem>stem</urlStem><esrtPath>/esrt</esrtPath>"
			+ "<normalsChooser>chooser</normalsChooser><normalsAdmin>admin</normalsAdmin></Institution>"
			+ "<InfoServer><infoServerID>s1</infoServerID><infoServerURL>http://s1</infoServerURL></InfoServer>"
			+ "<InfoServer><infoServerID>s2</infoServerID><infoServerURL>http://s2</infoServerURL></InfoServer>"
			+ "</InfoResponse>";

	@Test
	public void bothPackagesBuildAContext() throws JAXBException {
		// A context built from a package name needs that package's ObjectFactory or jaxb.index, so
		// a package lacking both makes the call throw.
		JAXBContext.newInstance("com.ixnotec.escription.common.network.client");
		JAXBContext.newInstance("com.ixnotec.escription.common.network.client.namespace");
	}

	@Test
	public void infoResponseUnmarshalsAndPrintsEveryField() throws JAXBException {
		InfoResponse response = (InfoResponse) JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller()
				.unmarshal(new StringReader(INFO_RESPONSE));
		InfoResponse.Institution institution = response.getInstitution();
		// The IDs are compared with the Integers 7 and 42, so those getters must give numbers, not
		// strings.
		assertEquals(Arrays.asList(7, 42, "dir", "General", "asr", "http://host", "stem", "/esrt", "chooser", "admin"),
				Arrays.asList(institution.getLocationID(), institution.getInstitutionID(),
						institution.getDirectoryName(), institution.getName(), institution.getAsrHostName(),
						institution.getUrl(), institution.getUrlStem(), institution.getEsrtPath(),
						institution.getNormalsChooser(), institution.getNormalsAdmin()));
		assertEquals(2, response.getInfoServer().size());
		assertEquals("s2", response.getInfoServer().get(1).getInfoServerID());
		assertEquals("http://s2", response.getInfoServer().get(1).getInfoServerURL());
		String printed = response.toString();
		// toString must show field=value pairs from the institution and from both info servers,
		// the first server's ID and the second one's URL.
		for (String value : new String[] { "locationID=7", "institutionID=42", "directoryName=dir", "name=General",
				"asrHostName=asr", "url=http://host", "urlStem=stem", "esrtPath=/esrt", "normalsChooser=chooser",
				"normalsAdmin=admin", "infoServerID=s1", "infoServerURL=http://s2" }) {
			assertTrue(printed, printed.contains(value));
		}
	}

	@Test
	public void factoryResponsesRoundTrip() throws JAXBException {
		ObjectFactory factory = new ObjectFactory();
		ErrorResponse error = factory.createErrorResponse();
		error.setErrorMessage("failed");
		assertEquals("failed", roundTrip(error).getErrorMessage());
		IntegerResponse integer = factory.createIntegerResponse();
		integer.setValue(-3);
		assertEquals(-3, roundTrip(integer).getValue());
		StringResponse string = factory.createStringResponse();
		string.setValue("text");
		assertEquals("text", roundTrip(string).getValue());
		BooleanResponse bool = factory.createBooleanResponse();
		bool.setValue(true);
		assertTrue(roundTrip(bool).isValue());
		MarshallableIntList ints = factory.createMarshallableIntList();
		// getItem returns the live list, so addAll fills the response directly.
		ints.getItem().addAll(Arrays.asList(1, 2));
		assertEquals(Arrays.asList(1, 2), roundTrip(ints).getItem());
		MarshallableStringList strings = factory.createMarshallableStringList();
		strings.getItem().addAll(Arrays.asList("a", "b"));
		assertEquals(Arrays.asList("a", "b"), roundTrip(strings).getItem());
		// AckResponse has no fields, so only its class can be compared after the round trip.
		assertEquals(AckResponse.class, roundTrip(factory.createAckResponse()).getClass());
	}

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(T response) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(response, xml);
		return (T) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
	}
}
