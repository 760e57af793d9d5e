/*
 * Mutable holder for collector credentials, player and connection flags; both flags start false.
 */
package app.analytics;

import com.pritenix.collector.gold.ExoPlayerCollector;

public class CollectorState implements CollectorContract {
	public String apiKey;
	public String clientId;
	public ExoPlayerCollector player;
	public boolean connected = false;
	public boolean collectorReady = false;
}
