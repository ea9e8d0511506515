/*
 * Holds one favorite route as three mutable strings (transit system, route and route days), each
 * set by the constructor and later replaced only through its own setter.
 */
package com.prinovik.schednyc;

public class FavoriteRoute {
	
	private String transitSystem;
	private String route;
	private String routeDays;
	
	public FavoriteRoute(String transitSystem, String route, String routeDays) {
		this.transitSystem = transitSystem;
		this.route = route;
		this.routeDays = routeDays;
	}
	
	public String getTransitSystem() {
		return this.transitSystem;
	}
	
	public String getRoute() {
		return this.route;
	}

	public String getRouteDays() {
		return this.routeDays;
	}
	
	public void setTransitSystem(String newTransitSystem) {
		this.transitSystem = newTransitSystem;
	}
	
	public void setRoute(String newRoute) {
		this.route = newRoute;
	}
	
	public void setRouteDays(String newRouteDays) {
		this.routeDays = newRouteDays;
	}
}
