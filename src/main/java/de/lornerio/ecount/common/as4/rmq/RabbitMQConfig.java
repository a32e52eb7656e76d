/*
 * Holds the RabbitMQ connection settings (broker addresses, credentials, virtual host) and a table
 * mapping AS4 service-type names to routing keys under one fixed exchange. The constructor fills
 * in default routing keys for USERMESSAGE, REQUEST and CONFIRM, and the addEndpoint methods
 * overwrite or extend them. getEndPointExport picks the routing key for a message's service type
 * and builds a RabbitMQEndpoint from it.
 */
package de.lornerio.ecount.common.as4.rmq;

import com.rabbitmq.client.Address;

import de.lornerio.ecount.common.as4.AS4Data;
import de.lornerio.ecount.common.as4.AS4ServiceTyp;
import de.lornerio.util.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

/**
 * 
 * Centralt Konfiguration f√ºr die zu verwebenden RabbitMQ Endpunkten bzw. Queues/Exchanges.
 * 
 *
 */
public class RabbitMQConfig {
	
	/**
	 * Only ever appended to: each setHostPort and setHostPortList call adds entries, so calling
	 * both gives their combined list.
	 */
	private List<Address> address=new ArrayList<Address>();
	private String user;
	private String pass;
	private String virtualHost;
	private final String exchange;
	
	
	/**
	 * Keyed by AS4ServiceTyp names, so addEndpoint with the same name replaces a default routing
	 * key.
	 */
	private Map<String,String> endPointsExport=new HashMap<String, String>(); 

	public RabbitMQConfig(String exchange) {
		this.exchange=exchange;
		setupBasicExportEndpoints();
	}
	
	public String getUser() {
		return user;
	}
	public boolean hasUser() {
		return user!=null;
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;

	}
	public boolean hasPass() {
		return pass!=null;
	}
	
	public String getVirtualHost() {
		return virtualHost;
	}
	public void setVirtualHost(String virtualHost) {
		this.virtualHost = virtualHost;
	}


	/**
	 * Schreibe Grundkonfiguration der Endpunte
	 * 
	 */
	private void setupBasicExportEndpoints() {
		this.endPointsExport.put(AS4ServiceTyp.USERMESSAGE.getName(), "as4-sender");
		this.endPointsExport.put(AS4ServiceTyp.REQUEST.getName(), "as4-sender-request-switch");
		this.endPointsExport.put(AS4ServiceTyp.CONFIRM.getName(),"as4-sender-confirm-switch");
	}

	

	/**
	 * Auswahl des Endpunkts anhand der AS4 Daten
	 */
	public RabbitMQEndpoint getEndPointExport(AS4Data data) {		
		final AS4ServiceTyp serviceTyp = data.getServiceTyp();
		Optional<String> senderIdForDynRouting=Optional.ofNullable(data.getSenderId());

		if (serviceTyp != null) {
			// The lookup key is the service type's name, the same key that
			// setupBasicExportEndpoints and addEndpoint use.
			String routingKeyRaw= endPointsExport.get(serviceTyp.getName());
			
			// A "<SENDER_ID>" placeholder is matched literally and replaced by the sender id. For
			// example, with a custom key "out.<SENDER_ID>" and a null sender id, the routing key
			// is "out.unknown". The default keys contain no placeholder.
			return new RabbitMQEndpoint(exchange,routingKeyRaw.replaceAll(Pattern.quote("<SENDER_ID>"), senderIdForDynRouting.orElse("unknown")));
		}
		
		
		// Callers get null, not an endpoint, when the data carries no service type.
		return null;
	}
	
	
	
	
	/**
	 * Benutzerdefinierten Endpunkt hinzufuegen
	 */
	public void addEndpoint(String as4Service,String routingKey) {
		// Calls where either argument fails StringTools.isNotNull are ignored, keeping the
		// existing mapping.
		if (StringTools.isNotNull(as4Service)&& StringTools.isNotNull(routingKey)) {
			endPointsExport.put(as4Service, routingKey);
		}
	
	}
	
	/**
	 *  Benutzerdefinierten Endpunkt hinzufuegen fuer USERMESSAGE 
	 */
	public void addEndpointUserMessage(String routingKey) {
		this.addEndpoint(AS4ServiceTyp.USERMESSAGE.getName(),routingKey);
	
	}
	
	/**
	 * Benutzerdefinierten Endpunkt hinzufuegen fuer REQUEST 
	 */
	public void addEndpointRequestSwitch(String routingKey) {
		this.addEndpoint(AS4ServiceTyp.REQUEST.getName(),routingKey);
	
	}
	
	
	/**
	 * Benutzerdefinierten Endpunkt hinzufuegen fuer CONFIRM 
	 */
	public void addEndpointConfirmSwitch(String routingKey) {
		this.addEndpoint(AS4ServiceTyp.CONFIRM.getName(),routingKey);
	}
	
	
	public void setHostPort(String host,int port) {
		// Hosts that fail StringTools.isNull's check are skipped without adding anything.
		if (StringTools.isNull(host)) {
			return;
		}
		this.address.add(new Address(host, port));
		
	}
	
	public void setHostPortList(String hostPortList) {
		if (hostPortList!=null) {
			final String[] split = hostPortList.split(",");
			for (String s : split) {
				// For example, "a:5672,b" yields a with port 5672 and b with the Address default
				// port. Entries with more than one colon are skipped.
				String[] hostPort = s.split(":");			
				if (hostPort.length==1) {
					// only host, no port
					this.address.add(new Address(hostPort[0]));					
				} else if (hostPort.length==2) {
					final String host=hostPort[0];
					// A non-numeric port throws NumberFormatException, and entries already added
					// stay in the list.
					final int port=Integer.parseInt(hostPort[1]);
					this.address.add(new Address(host, port));
					
					
				}
				
			}
		}
	}

	public List<Address> getAddress() {
		return address;
	}
	
	
	
	public static void main(String[] args) {
		System.out.println(AS4ServiceTyp.USERMESSAGE.getName());
	}
	
	
	
}
