/*
 * Protocol choices for secure connections as named Enum constants.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class SSLProtocols extends Enum
	{

		/**
		 * Default takes 1 and the named protocols follow with values 2 to 6, so no constant has
		 * value 0.
		 */
		public static final SSLProtocols Default = new SSLProtocols("Default", 1);
		public static final SSLProtocols SSL2 = new SSLProtocols("SSL2", 2);
		public static final SSLProtocols SSL3 = new SSLProtocols("SSL3", 3);
		public static final SSLProtocols TLS11 = new SSLProtocols("TLS11", 4);
		public static final SSLProtocols TLS12 = new SSLProtocols("TLS12", 5);
		public static final SSLProtocols TLS13 = new SSLProtocols("TLS13", 6);

		protected SSLProtocols(String name,
				int value)
		{
			super(name, value);
		}
	}
