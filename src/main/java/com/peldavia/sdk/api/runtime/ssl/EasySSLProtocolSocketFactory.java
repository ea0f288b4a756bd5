/*
 * Supplies Apache Commons HttpClient with SSL sockets built from a JSSE SSLContext, chosen by the
 * SSLProtocols value passed in. The context and its socket factory are created on the first
 * createSocket call and reused afterwards. Every createSocket variant delegates to that one
 * factory. The variant that takes HttpConnectionParams applies the connection timeout itself: it
 * creates an unconnected socket, binds it and then connects with the timeout.
 */
package com.peldavia.sdk.api.runtime.ssl;

import com.peldavia.sdk.api.clients.SSLProtocols;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * Secure sockets that accept every certificate, as the servers use self-signed ones.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {
	private final SSLProtocols protocol;
	/**
	 * Built lazily by getFactory and then shared by all sockets of this instance. It stays null if
	 * building fails, so the next call tries again.
	 */
	private SSLSocketFactory factory;

	public EasySSLProtocolSocketFactory(SSLProtocols protocol)
	{
		this.protocol = protocol;
	}

	/**
	 * Synchronized so that two threads opening their first sockets at the same time build one
	 * context, not two.
	 */
	private synchronized SSLSocketFactory getFactory() throws IOException
	{
		if (factory == null) {
			try {
				SSLContext context = SSLContext.getInstance(contextName());
				context.init(null, new TrustManager[] { new X509TrustManager() {
					public void checkClientTrusted(X509Certificate[] chain, String authType)
					{
					}

					public void checkServerTrusted(X509Certificate[] chain, String authType)
					{
					}

					public X509Certificate[] getAcceptedIssuers()
					{
						return new X509Certificate[0];
					}
				} }, null);
				factory = context.getSocketFactory();
			} catch (GeneralSecurityException e) {
				// createSocket may only throw IOException, so security errors, such as an unknown
				// protocol name, are rethrown as an IOException carrying the message.
				throw new IOException(e.getMessage());
			}
		}
		return factory;
	}

	/**
	 * Maps SSL3, TLS11, TLS12 and TLS13 to their JSSE names. Any other value, including null, gets
	 * the generic TLS context.
	 */
	private String contextName()
	{
		if (protocol == SSLProtocols.SSL3)
			return "SSLv3";
		if (protocol == SSLProtocols.TLS11)
			return "TLSv1.1";
		if (protocol == SSLProtocols.TLS12)
			return "TLSv1.2";
		if (protocol == SSLProtocols.TLS13)
			return "TLSv1.3";
		return "TLS";
	}

	public Socket createSocket(String host, int port) throws IOException
	{
		return getFactory().createSocket(host, port);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException
	{
		return getFactory().createSocket(host, port, localAddress, localPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
			HttpConnectionParams params) throws IOException
	{
		// A null params object counts as no timeout, as does a timeout of 0; both take the plain
		// path.
		int timeout = params == null ? 0 : params.getConnectionTimeout();
		if (timeout == 0)
			return createSocket(host, port, localAddress, localPort);
		// The no-argument createSocket returns an unconnected socket, so the timeout can be passed
		// to connect; for example, 5000 makes connect give up after 5 seconds with a
		// SocketTimeoutException.
		Socket socket = getFactory().createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
	{
		return getFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equality depends on the class alone, not on the protocol; hashCode returns the class
		// hash to stay consistent with it.
		return obj != null && obj.getClass() == getClass();
	}

	@Override
	public int hashCode()
	{
		return getClass().hashCode();
	}
}
