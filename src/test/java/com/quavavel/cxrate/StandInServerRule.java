package com.quavavel.cxrate;

import org.junit.rules.ExternalResource;

import ratesservice.RatesServer;

/**
 * Runs the stand-in rates server (stubs/server) for each test of a Robolectric test class:
 * {@code @Rule public final StandInServerRule server = new StandInServerRule();}
 * <p>
 * Before each test it starts {@link RatesServer} on a free port of 127.0.0.1 and points the app at
 * it through the developer settings (API and connect endpoints, logo, avatar and branded prefixes;
 * mock data off); after the test it stops it. {@link #server()} gives the server, whose state tests
 * can read (reports received, requests, likes) or set (published versions). {@link #stopServer()}
 * makes it unreachable and {@link #startServer()} reachable again on the same port, with its state.
 */
public class StandInServerRule extends ExternalResource {

	private RatesServer server;

	@Override
	protected void before() {
		server = RatesServer.start(0);
		String base = "http://127.0.0.1:" + server.getPort();
		UserPrefferences.setMockData(false);
		UserPrefferences.setApiEndpoint(base + "/ws");
		UserPrefferences.setConnectEndpoint(base + "/connect/mobile");
		UserPrefferences.setLogoPrefix(base + "/logos/");
		UserPrefferences.setAvatarUrlPrefix(base + "/avatars/");
		UserPrefferences.setBrandedResourcesPrefix(base + "/branded/");
	}

	@Override
	protected void after() {
		server.stop();
	}

	public RatesServer server() {
		return server;
	}

	public void stopServer() {
		server.stop();
	}

	public void startServer() throws Exception {
		server.restart();
	}
}
